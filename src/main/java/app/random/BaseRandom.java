/*
 * Adapts a java.util.Random supplied by subclasses through getImpl to Random2.
 */
package app.random;

import java.util.Random;

public abstract class BaseRandom extends Random2 {
   public abstract Random getImpl();

   @Override
   public final int nextInt() {
      return this.getImpl().nextInt();
   }

   @Override
   public final int nextBits(int bitCount) {
      // mask is -1 for bitCount 1 to 31 and 0 for bitCount 0, so zero bits yield 0; bitCount 3
      // keeps the top 3 bits of one nextInt, giving 0 to 7.
      int mask = -bitCount >> 31;
      return mask & this.getImpl().nextInt() >>> 32 - bitCount;
   }

   public BaseRandom() {
   }
}
