/*
 * Builds a version header once from a fixed set of LibraryVersion entries. describe then appends
 * any versions currently held in a VersionRegistry, reading its set under that set's own lock.
 */
package app.versioning;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions {

    public final String header;
    public final VersionRegistry versions;

    public LibraryVersions(Set set, VersionRegistry versionRegistry) {
        this.header = joinVersions(set);
        this.versions = versionRegistry;
    }

    /**
     * Joins entries as name/version, separated by single spaces, in the set's iteration order.
     * Entries a/1 and b/2 give "a/1 b/2", and an empty set gives an empty string.
     */
    public static String joinVersions(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = (LibraryVersion) it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        VersionRegistry versionRegistry = this.versions;
        Set registered;
        synchronized (versionRegistry.set) {
            registered = Collections.unmodifiableSet(versionRegistry.set);
        }
        // With no registered versions, the header is returned alone, without a trailing space.
        if (registered.isEmpty()) {
            return this.header;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.header);
        sb.append(' ');
        Set registered2;
        synchronized (versionRegistry.set) {
            registered2 = Collections.unmodifiableSet(versionRegistry.set);
        }
        sb.append(joinVersions(registered2));
        return sb.toString();
    }
}
