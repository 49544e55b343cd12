/*
 * Mutable holder for a name, two raw HashSets and a raw HashMap; each instance creates its own
 * non-null collections.
 */
package app.session;

import java.util.HashMap;
import java.util.HashSet;

public final class SessionState {
    public String name;
    public final HashSet openSessions = new HashSet();
    public final HashSet closedSessions = new HashSet();
    public final HashMap properties = new HashMap();
}
