package app.random;

import java.util.Random;

/**
 * Used below API 34: one java.util.Random per thread.
 */
public final class LegacyRandom extends BaseRandom {
   /**
    * Each thread gets its own Random on first use, so no instance is shared between threads.
    */
   private final ThreadLocal<Random> implStorage = ThreadLocal.withInitial(Random::new);

   @Override
   public final Random getImpl() {
      return this.implStorage.get();
   }
}
