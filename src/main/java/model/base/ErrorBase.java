/*
 * Abstract ResultHolder subclass whose only addition is a constructor passing 0 upward.
 */
package model.base;

public abstract class ErrorBase extends results.ResultHolder {
    protected ErrorBase() {
        super(0);
    }
}
