package app.random;

import java.io.Serializable;

/**
 * Carries no fields; deserializing it yields Random2.DEFAULT itself.
 */
public final class RandomDefaultHolder implements Serializable {
   public static final RandomDefaultHolder INSTANCE = new RandomDefaultHolder();

   // deserializes to the shared default instance
   private final Object readResolve() {
      return Random2.DEFAULT;
   }
}
