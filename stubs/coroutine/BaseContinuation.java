// The Kotlin standard library's ContinuationImpl (the base of a suspend function's state machine) under
// an invented name.
package coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class BaseContinuation extends ContinuationImpl {
    public BaseContinuation(BaseContinuation completion) {
        super(completion);
    }
}
