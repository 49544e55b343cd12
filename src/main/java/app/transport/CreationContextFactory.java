package app.transport;

import android.content.Context;

import time.Clock;

/**
 * Bundles the Android context and two clocks that every new CreationContext receives.
 */
public final class CreationContextFactory {
  public final Context context;

  public final Clock wallClock;

  public final Clock uptimeClock;

  /**
   * The fields are final and set only here. A null argument is stored as null.
   */
  public CreationContextFactory(
          Context context, Clock wallClock, Clock uptimeClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.uptimeClock = uptimeClock;
  }
}
