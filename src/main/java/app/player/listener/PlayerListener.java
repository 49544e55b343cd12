/*
 * Declares no members of its own; it only extends BackendCallback.
 */
package app.player.listener;

import callback.BackendCallback;

public interface PlayerListener extends BackendCallback {
}
