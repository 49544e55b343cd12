/*
 * Abstract ResultHolder subclass whose only addition is a constructor passing 0 upward.
 */
package model.base;

public abstract class CallbackBase extends results.ResultHolder {
    protected CallbackBase() {
        super(0);
    }
}
