/*
 * Abstract ResultHolder subclass whose only addition is a constructor passing 0 upward.
 */
package model.base;

public abstract class TaskBase extends results.ResultHolder {
    protected TaskBase() {
        super(0);
    }
}
