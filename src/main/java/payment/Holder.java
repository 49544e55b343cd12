/*
 * Singleton whose static lookup is a LazyValue that LazyFactory builds from a CodecInitializer
 * constructed with 22.
 */
package payment;

import lazyfactory.LazyFactory;
import lazyvalue.LazyValue;
import unnamed.CodecInitializer;

public final class Holder {
    public static final Holder instance = new Holder();
    public static final LazyValue lookup = LazyFactory.of(new CodecInitializer(22));
}
