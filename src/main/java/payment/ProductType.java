/*
 * Enum of two product types, each with a fixed integer raw code: CONSUME 0 and SUBSCRIBE 1.
 * $ENTRIES is built once from values() and returned by getEntries.
 */
package payment;

import enums.EnumEntries;
import app.util2.ReflectUtil;

public enum ProductType {
    CONSUME(0),
    SUBSCRIBE(1);

    private static final EnumEntries $ENTRIES = ReflectUtil.enumEntries(values());
    public static final ActionCompanion Companion = new ActionCompanion();
    private final int raw;

    ProductType(int raw) {
        this.raw = raw;
    }

    public static EnumEntries getEntries() {
        return ProductType.$ENTRIES;
    }

    public final int getRaw() {
        return this.raw;
    }
}
