package app.push.flutter;

import app.util2.ReflectUtil;

import enums.EnumEntries;

/**
 * Each mode carries a fixed integer raw value: P2P is 0 and GROUP is 1.
 */
public enum ConnectionMode {
    P2P(0),
    GROUP(1);

    /**
     * The entry list is built once from values() when the class initializes.
     */
    private static final EnumEntries $ENTRIES = ReflectUtil.enumEntries(values());
    public static final ConnectionModeCompanion Companion = new ConnectionModeCompanion();
    private final int raw;

    ConnectionMode(int value) {
        this.raw = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getRaw() {
        return raw;
    }
}
