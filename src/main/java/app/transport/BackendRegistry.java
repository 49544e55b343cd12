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
  public final CreationContextFactory creationContextFactory;

  public BackendRegistry(Context context, CreationContextFactory creationContextFactory) {
    this.backendFactory = new BackendFactories(context, 22);
    this.creationContextFactory = creationContextFactory;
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
        CreationContextFactory contextFactory = this.creationContextFactory;
        // Each backend gets its own CreationContext, tagged with the backend name.
        CreationContext creationContext = new CreationContext(contextFactory.context, contextFactory.wallClock, contextFactory.uptimeClock, backendName);
        Backend result = factory.create(creationContext);
        this.backends.put(backendName, result);
        return result;
      }
    }
  }
}
