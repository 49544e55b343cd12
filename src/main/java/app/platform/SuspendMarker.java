/*
 * Declares an empty marker interface with no members.
 */
package app.platform;

public interface SuspendMarker {
}
