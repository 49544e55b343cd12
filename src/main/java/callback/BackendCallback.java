package callback;

/**
 * Backend callback contract that app.backend.api.BackendListener extends.
 */
public interface BackendCallback {
}
