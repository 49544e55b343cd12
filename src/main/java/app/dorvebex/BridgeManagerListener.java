/*
 * Implements StateChangeListener and only stores the DorveBexManager handed to its constructor.
 */
package app.dorvebex;

import events.StateChangeListener;

public final class BridgeManagerListener implements StateChangeListener {
    public final DorveBexManager manager;

    public BridgeManagerListener(DorveBexManager manager) {
        this.manager = manager;
    }
}
