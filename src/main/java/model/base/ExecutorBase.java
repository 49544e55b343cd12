/*
 * Abstract ResultHolder subclass whose only addition is a constructor passing 0 upward.
 */
package model.base;

public abstract class ExecutorBase extends results.ResultHolder {
    protected ExecutorBase() {
        super(0);
    }
}
