package app.billing;

import functions.UnaryFunction;

public final class NewlineFunction implements UnaryFunction {
    /**
     * Stateless shared instance that returns "\n" for any input, including null.
     */
    public static final NewlineFunction INSTANCE;

    static {
        NewlineFunction newlineFunction;
        INSTANCE = newlineFunction = new NewlineFunction();
    }

    @Override
    public final Object invoke(Object o0) {
        return "\n";
    }
}
