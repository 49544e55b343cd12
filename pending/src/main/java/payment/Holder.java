package payment;

import factory.LazyFactory;
import lazy.LazyValue;
import unnamed.CodecInitializer;

public final class Holder {
    public static final Holder instance = new Holder();
    /**
     * Created once when Holder first loads; every reader shares the same value.
     */
    public static final LazyValue lookup = LazyFactory.create(new CodecInitializer(22));
}
