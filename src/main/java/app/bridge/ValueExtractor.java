/*
 * Function that casts its argument to ValueBox and returns that box's value field.
 */
package app.bridge;

import java.util.function.Function;

public final class ValueExtractor implements Function {
    @Override
    public final Object apply(Object obj) {
        ValueBox valueBox = (ValueBox) obj;
        return valueBox.value;
    }
}
