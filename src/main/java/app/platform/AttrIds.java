/*
 * Exposes one static array holding five integer constants.
 */
package app.platform;

public abstract class AttrIds {
    public static final int[] ids = {2130903173,
            2130903176,
            2130904029,
            2130904342,
            2130904344};
}
