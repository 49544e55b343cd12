package account

/** What HuaweiOdidProvider.auth() hands out: the receiver of one sign-in's result (AuthResultHandler). */
interface NetworkRequester
