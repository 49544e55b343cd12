/*
 * Enum of the two session kinds with their integer codes, P2P as 0 and GROUP as 1, read through
 * getRaw. getEntries returns a list built once from values().
 */
package app.push.flutter;

import app.util2.ReflectUtil;

import enums.EnumEntries;

public enum ImSessionType {
    P2P(0),
    GROUP(1);

    private static final EnumEntries $ENTRIES = ReflectUtil.enumEntries(values());
    public static final ImSessionTypeCompanion Companion = new ImSessionTypeCompanion();
    private final int raw;

    ImSessionType(int value) {
        this.raw = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getRaw() {
        return raw;
    }
}
