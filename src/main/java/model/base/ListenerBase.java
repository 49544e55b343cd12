/*
 * Abstract ResultHolder subclass whose only addition is a constructor passing 0 upward.
 */
package model.base;

public abstract class ListenerBase extends results.ResultHolder {
    protected ListenerBase() {
        super(0);
    }
}
