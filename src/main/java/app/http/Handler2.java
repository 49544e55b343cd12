package app.http;

/* Handler Interface:
 * Declares no members.
 */
public interface Handler2 {}
