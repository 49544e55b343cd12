/*
 * The four backend outcomes; declaration order fixes the ordinals, so OK is 0 and INVALID_PAYLOAD
 * is 3.
 */
package app.transport;

public enum BackendStatus {
  OK,
  TRANSIENT_ERROR,
  FATAL_ERROR,
  INVALID_PAYLOAD,
}
