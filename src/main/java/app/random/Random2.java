/*
 * Base for the app's integer generators. Subclasses supply nextInt and nextBits, and nextInt(from,
 * until) builds a uniform value in [from, until) from them. The static initializer chooses
 * implementation once: LegacyRandom when SdkInfo.apiLevel is known and below 34, otherwise
 * PlatformRandom. DEFAULT forwards to that choice.
 */
package app.random;

import platform.PlatformRandom;
import sdk.SdkInfo;

public abstract class Random2 {
   public static final DefaultRandom DEFAULT = new DefaultRandom();
   public static final BaseRandom implementation;

   static {
      Integer apiLevel = SdkInfo.apiLevel;
      implementation = apiLevel != null && apiLevel.intValue() < 34 ? new LegacyRandom() : new PlatformRandom();
   }

   public abstract int nextInt();

   public abstract int nextBits(int bitCount);

   public int nextInt(int from, int until) {
      if (until <= from) {
         String message = "Random range is empty: [" + from + ", " + until + ").";
         throw new IllegalArgumentException(message);
      }
      int n = until - from;
      // n wraps negative only when until - from exceeds Integer.MAX_VALUE; MIN_VALUE is excluded
      // because it passes the power-of-two test below.
      if (n <= 0 && n != Integer.MIN_VALUE) {
         // the range overflows an int: draw until a value falls inside it
         int rnd;
         do {
            rnd = this.nextInt();
         } while (from > rnd || rnd >= until);
         return rnd;
      }
      int rnd;
      if ((-n & n) == n) {
         // n is a power of two
         rnd = this.nextBits(31 - Integer.numberOfLeadingZeros(n));
      } else {
         int bits;
         do {
            bits = this.nextInt() >>> 1;
            rnd = bits % n;
         } while (n - 1 + (bits - rnd) < 0);
      }
      return from + rnd;
   }
}
