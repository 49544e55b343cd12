// Stand-in for Firebase components' lazy set under an invented name.
package app.components;

import app.inject.Provider;
import java.util.ArrayList;
import java.util.Set;

public class LazySet {
    public Set<Object> actual;
    public final ArrayList<Provider> providers = new ArrayList<>();
}
