// Stand-ins for the values the tabs/coroutines saved states hold (library not identified).
package common

class FcmIntentTask

class SessionToken

class SessionPayload

class EvaPlayerController
