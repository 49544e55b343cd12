package sdk;

/**
 * The Android API level, or null off Android (read by reflection, so a plain JVM gets null).
 */
public final class SdkInfo {
   /**
    * Read once when the class loads.
    */
   public static final Integer apiLevel = readApiLevel();

   private static Integer readApiLevel() {
      try {
         Object level = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
         // An SDK_INT that is not an Integer, or is zero or negative, also gives null.
         return level instanceof Integer && (Integer) level > 0 ? (Integer) level : null;
      } catch (Throwable e) {
         return null;
      }
   }
}
