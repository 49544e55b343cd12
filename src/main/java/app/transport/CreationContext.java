package app.transport;

import android.content.Context;

import time.Clock;

/**
 * Bundles the Android context and two clocks that every new NetworkRequester receives.
 */
public final class CreationContext {
  public final Context context;

  public final Clock wallClock;

  public final Clock uptimeClock;

  public CreationContext(
          Context context, Clock wallClock, Clock uptimeClock) {
    this.context = context;
    this.wallClock = wallClock;
    this.uptimeClock = uptimeClock;
  }
}
