/*
 * Empty interface that only extends BaseCallback and declares no methods of its own.
 */
package app.push.listener;

public interface TokenListener extends BaseCallback {
}
