package app.http;

/* Marker interface:
 * Declares no members.
 */
public interface Marker {}
