/*
 * Fills a lookup array at class load: the slot at each RoundingMode ordinal receives a case number
 * from 1 to 8. Slots never assigned stay 0, which matches no case label.
 */
package math;

import java.math.RoundingMode;

/** Switch table mapping {@link RoundingMode} ordinals to case labels. */
public abstract class RoundingModeMapA {

    /**
     * Sized from the runtime enum, so the array covers every ordinal present when the class loads.
     */
    public static final int[] $SwitchMap$java$math$RoundingMode = new int[RoundingMode.values().length];

    static {
        // Each store is guarded separately, so a constant missing at runtime only leaves its own
        // slot at 0 and does not abort class initialization.
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UNNECESSARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // With UP, DOWN, CEILING, FLOOR having ordinals 0 to 3, FLOOR writes index 3, giving
            // table[3] == 2.
            $SwitchMap$java$math$RoundingMode[RoundingMode.FLOOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.CEILING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_EVEN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_UP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_DOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
