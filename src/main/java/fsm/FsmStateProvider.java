package fsm;

import parsing.FsmStateCallback;

/**
 * Holds the callback that app.task2.JsonResultParser hands out.
 */
public final class FsmStateProvider {
    /**
     * Set once at construction to whatever callback the parser passed.
     */
    public final FsmStateCallback callback;

    public FsmStateProvider(FsmStateCallback callback) {
        this.callback = callback;
    }
}
