package app.push.flutter;

/**
 * Has no members; ImSessionType exposes one instance of it as Companion.
 */
public final class ImSessionTypeCompanion {
}
