/*
 * Enum of three channels, each with a fixed integer raw code of 0, 1 or 2. $ENTRIES is built once
 * from values() and returned by getEntries.
 */
package payment;

import enums.EnumEntries;
import app.util2.ReflectUtil;

public enum Channel {
    GOOGLE(0),
    HUAWEI(1),
    APPLE(2);

    private static final EnumEntries $ENTRIES = ReflectUtil.enumEntries(values());
    public static final VendorCompanion Companion = new VendorCompanion();
    private final int raw;

    Channel(int raw) {
        this.raw = raw;
    }

    public static EnumEntries getEntries() {
        return Channel.$ENTRIES;
    }

    public final int getRaw() {
        return this.raw;
    }
}
