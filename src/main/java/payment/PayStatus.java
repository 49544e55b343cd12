/*
 * Enum of three payment results, each with a fixed integer raw code: SUCCESS 0, FAIL 1, CANCEL 2.
 * $ENTRIES is built once from values() and returned by getEntries.
 */
package payment;

import enums.EnumEntries;
import app.util2.ReflectUtil;

public enum PayStatus {
    SUCCESS(0),
    FAIL(1),
    CANCEL(2);

    private static final EnumEntries $ENTRIES = ReflectUtil.enumEntries(values());
    public static final ResultCompanion Companion = new ResultCompanion();
    private final int raw;

    PayStatus(int raw) {
        this.raw = raw;
    }

    public static EnumEntries getEntries() {
        return PayStatus.$ENTRIES;
    }

    public final int getRaw() {
        return this.raw;
    }
}
