/*
 * Empty interface with no methods; only the type itself is used.
 */
package app.transport;

public interface Backend {
}
