/*
 * Holds the suspended state of SessionChecker.check between resumptions: invokeSuspend stores the
 * value it is resumed with in result, then calls check again with a null first argument and this
 * continuation.
 */
package tabs.coroutines;

import coroutine.BaseContinuation;

public final class CheckContinuation extends BaseContinuation {
    public int label;
    public final SessionChecker host;
    public boolean flag;
    public SessionChecker service;
    public Connector client;
    public Object result;

    public CheckContinuation(SessionChecker sessionChecker, BaseContinuation completion) {
        super(completion);
        this.host = sessionChecker;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.host.check(null, this);
    }
}
