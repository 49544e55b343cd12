/*
 * Builds a profile update from a four-item message list, checking that both change flags are
 * present.
 */
package io.flutter.plugins.firebase.auth;

import java.util.ArrayList;

/**
 * Decoded from a message list of two strings followed by two required flags.
 */
public final class UserProfileUpdate {

  public String displayName;

  public String photoUrl;

  public Boolean displayNameChanged;

  public Boolean photoUrlChanged;

  public UserProfileUpdate() {
  }

  public static UserProfileUpdate fromList(ArrayList list) {
    UserProfileUpdate r = new UserProfileUpdate();
    // Items 0 and 1 may be null; a list shorter than four entries fails with
    // IndexOutOfBoundsException from get.
    r.displayName = (String)list.get(0);
    r.photoUrl = (String)list.get(1);
    Boolean displayNameChanged = (Boolean)list.get(2);
    // A null flag aborts with IllegalStateException, so no partly filled object is returned.
    if (displayNameChanged == null) {
      throw new IllegalStateException("Nonnull field \"displayNameChanged\" is null.");
    } else {
      r.displayNameChanged = displayNameChanged;
      Boolean photoUrlChanged = (Boolean)list.get(3);
      if (photoUrlChanged == null) {
        throw new IllegalStateException("Nonnull field \"photoUrlChanged\" is null.");
      } else {
        r.photoUrlChanged = photoUrlChanged;
        return r;
      }
    }
  }
}
