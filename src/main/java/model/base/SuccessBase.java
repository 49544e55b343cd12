/*
 * Abstract ResultHolder subclass whose only addition is a constructor passing 0 upward.
 */
package model.base;

public abstract class SuccessBase extends results.ResultHolder {
    protected SuccessBase() {
        super(0);
    }
}
