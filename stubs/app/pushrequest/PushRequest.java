// Stand-in under an invented name for the continuation of a Kotlin suspend function
// (PushProvider.getPushToken is one, as compiled).
package app.pushrequest;

public interface PushRequest extends kotlin.coroutines.Continuation<Object> {
}
