/*
 * Marker interface that adds no members to BackendCallback and only gives it this type name.
 */
package app.backend.api;

import callback.BackendCallback;

public interface BackendListener extends BackendCallback {
}
