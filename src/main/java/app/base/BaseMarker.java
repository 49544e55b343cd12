/*
 * Empty marker interface with no members; it only serves as a shared type.
 */
package app.base;

public interface BaseMarker {
}
