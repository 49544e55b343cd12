// Stand-ins for Firebase components' deferred provider and lazy set under invented names.
package app.components;

import app.inject.Provider;
import app.inject.ProviderHandler;
import java.util.ArrayList;
import java.util.Set;

public class DeferredProvider {
    public static final Provider EMPTY = () -> null;
    public Provider delegate = EMPTY;
    public ProviderHandler handler;
}
