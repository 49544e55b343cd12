/*
 * Keeps the state of a suspended Connector.connect call between resumptions: invokeSuspend records
 * the value it is resumed with in result and calls the static connect again with the same host and
 * this continuation.
 */
package tabs.coroutines;

import common.FcmIntentTask;
import coroutine.BaseContinuation;

public final class LaunchContinuation extends BaseContinuation {
    public Object value;
    public Object result;
    public FcmIntentTask request;
    public int label;
    public final Connector host;

    public LaunchContinuation(Connector connector, BaseContinuation completion) {
        super(completion);
        this.host = connector;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return Connector.connect(this.host, this);
    }
}
