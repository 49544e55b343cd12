/*
 * Stores the state of a suspended ServiceHolder.resolve call, including two player controllers and
 * a session payload. When resumed, invokeSuspend saves the incoming value in result and calls
 * resolve again with a null first argument and this continuation.
 */
package tabs.coroutines;

import common.EvaPlayerController;
import common.SessionPayload;
import coroutine.BaseContinuation;

public final class SessionContinuation extends BaseContinuation {
    public EvaPlayerController first;
    public int label;
    public final ServiceHolder host;
    public SessionPayload second;
    public Object result;
    public EvaPlayerController other;

    public SessionContinuation(ServiceHolder serviceHolder, BaseContinuation completion) {
        super(completion);
        this.host = serviceHolder;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.host.resolve(null, this);
    }
}
