package app.push.flutter;

/**
 * Has no members; ConnectionMode exposes one instance of it as Companion.
 */
public final class ConnectionModeCompanion {
}
