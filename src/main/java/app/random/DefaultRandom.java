/*
 * Forwards nextInt, the ranged nextInt and nextBits to the generator chosen in Random2's static
 * initializer, so a single serializable object stands in for that generator.
 */
package app.random;

import java.io.Serializable;

public final class DefaultRandom extends Random2 implements Serializable {
   // serialized as the holder, which resolves back to DEFAULT
   private final Object writeReplace() {
      return RandomDefaultHolder.INSTANCE;
   }

   @Override
   public final int nextInt() {
      return Random2.implementation.nextInt();
   }

   @Override
   public final int nextInt(int from, int until) {
      return Random2.implementation.nextInt(from, until);
   }

   @Override
   public final int nextBits(int bitCount) {
      return Random2.implementation.nextBits(bitCount);
   }
}
