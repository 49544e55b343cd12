package app.transport;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import app.core.BackendFactories;

import java.util.HashMap;

/**
 * Holds one Backend per backend name, creating it through the factory the first time it is
 * requested.
 */
public final class BackendRegistry {
  /**
   * Cache of backends keyed by name; entries are never removed, so each name creates at most one
   * backend.
   */
  public final HashMap backends = new HashMap();
  public final BackendFactories backendFactory;
  public final CreationContext creationContext;

  public BackendRegistry(Context context, CreationContext creationContext) {
    this.backendFactory = new BackendFactories(context, 22);
    this.creationContext = creationContext;
  }

  /**
   * Synchronized so two threads asking for the same new name cannot create two backends.
   */
  public synchronized Backend getBackend(String backendName) {
    if (this.backends.containsKey(backendName)) {
      return (Backend) this.backends.get(backendName);
    } else {
      CctBackendFactory factory = this.backendFactory.getFactory(backendName);
      // An unknown name returns null and caches nothing, so the next call asks the factory again.
      if (factory == null) {
        return null;
      } else {
        CreationContext context = this.creationContext;
        // Each backend gets its own NetworkRequester, tagged with the backend name.
        NetworkRequester httpClient = new NetworkRequester(context.context, context.wallClock, context.uptimeClock, backendName);
        Backend result = factory.create(httpClient);
        this.backends.put(backendName, result);
        return result;
      }
    }
  }
}
