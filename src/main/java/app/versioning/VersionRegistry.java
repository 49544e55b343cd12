package app.versioning;

import java.util.HashSet;
import java.util.Set;

/**
 * LibraryVersion entries registered at run time; LibraryVersions.describe reads them under the
 * set's monitor.
 */
public final class VersionRegistry {
    /** The one registry, created on first use by the component factory. */
    public static VersionRegistry instance;

    /**
     * Callers must hold this set's monitor while changing or iterating it, as describe does.
     */
    public Set<LibraryVersion> set = new HashSet<>();
}
