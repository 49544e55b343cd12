/*
 * Carries the suspended state of SessionChecker.record. Unlike the other continuations, the
 * resumed value is stored in input rather than result, and invokeSuspend calls record again with a
 * null first argument so that it receives this object with its saved fields.
 */
package tabs.coroutines;

import common.SessionToken;
import coroutine.BaseContinuation;

public final class RelationContinuation extends BaseContinuation {
    public Object input;
    public int label;
    public final SessionChecker host;
    public SessionToken session;
    public SessionChecker service;
    public Object result;
    public Object extras;

    public RelationContinuation(SessionChecker sessionChecker, BaseContinuation completion) {
        super(completion);
        this.host = sessionChecker;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.input = o;
        // Flag the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.host.record(null, this);
    }
}
