// Stand-in for a coroutine internal under an invented name: the continuation a sign-in check resumes.
package async

typealias PendingCall = kotlin.coroutines.Continuation<Boolean>
