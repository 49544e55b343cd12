package account

/** What HuaweiServices.auth() hands out: the receiver of one sign-in's result (AuthResultHandler). */
interface AuthResultReceiver
