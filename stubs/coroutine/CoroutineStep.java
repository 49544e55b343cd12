// Stand-in name for Kotlin's coroutine continuation base (kotlin.coroutines.jvm.internal.ContinuationImpl).
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class CoroutineStep extends ContinuationImpl {
    public CoroutineStep(Continuation<Object> completion) {
        super(completion);
    }
}
