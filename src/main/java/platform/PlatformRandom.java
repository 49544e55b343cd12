package platform;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.random.BaseRandom;

/**
 * Used from API 34 on and off Android: the current thread's ThreadLocalRandom.
 */
public final class PlatformRandom extends BaseRandom {
   @Override
   public final Random getImpl() {
      // This is looked up on every call, so each thread gets its own generator.
      return ThreadLocalRandom.current();
   }
}
