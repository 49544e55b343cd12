package io.flutter.plugins.firebase.auth;

import java.util.ArrayList;

/**
 * Decoded from a message list of two strings followed by two required flags.
 */
public final class u1328_2 {

  public String 㨲;

  public String ᄅ;

  public Boolean ㅣ;

  public Boolean ᚻ;

  public u1328_2() {
  }

  /**
   * The list needs at least four items; indexes 2 and 3 must be non-null Booleans, and the first
   * two may be null.
   */
  public static u1328_2 㨲(ArrayList list) {
    u1328_2 r = new u1328_2();
    r.㨲 = (String)list.get(0);
    r.ᄅ = (String)list.get(1);
    Boolean displayNameChanged = (Boolean)list.get(2);
    // Checked in order, so a null at index 2 is reported before index 3 is read.
    if (displayNameChanged == null) {
      throw new IllegalStateException("Nonnull field \"displayNameChanged\" is null.");
    } else {
      r.ㅣ = (Boolean)displayNameChanged;
      Boolean photoUrlChanged = (Boolean)list.get(3);
      if (photoUrlChanged == null) {
        throw new IllegalStateException("Nonnull field \"photoUrlChanged\" is null.");
      } else {
        r.ᚻ = (Boolean)photoUrlChanged;
        return r;
      }
    }
  }
}
