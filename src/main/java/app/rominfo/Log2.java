/*
 * Static wrappers over android.util.Log and String.valueOf that keep no state, so they can be
 * called in any order. Several names share one behaviour: d and logDebug log at debug level, w and
 * warn log at warn level, and all three stack-trace methods return the same text.
 */
package app.rominfo;

import android.util.Log;
import java.util.Arrays;

/**
 * Log helpers shared by the game, download and bridge code: tagged log lines, stack traces as text
 * and an argument check.
 */
public final class Log2 {
    private Log2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Logs at info level, unlike d and logDebug.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logArgs(String tag, Object[] args) {
        Log.d(tag, Arrays.toString(args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static String getStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static String getStackTraceString(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static String stackTraceOf(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static String stringOf(Object value) {
        return String.valueOf(value);
    }

    /**
     * Throws an IllegalArgumentException with no message when expression is false.
     */
    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
