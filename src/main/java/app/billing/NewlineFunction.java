/*
 * Stateless function that ignores its argument and always returns a newline string, shared through
 * INSTANCE.
 */
package app.billing;

import kotlin.jvm.functions.Function1;

public final class NewlineFunction implements Function1<Object, Object> {
    public static final NewlineFunction INSTANCE;

    static {
        INSTANCE = new NewlineFunction();
    }

    @Override
    public final Object invoke(Object input) {
        return "\n";
    }
}
