/*
 * Abstract ResultHolder subclass whose only addition is a constructor passing 0 upward.
 */
package model.base;

public abstract class ValueBase extends results.ResultHolder {
    protected ValueBase() {
        super(0);
    }
}
