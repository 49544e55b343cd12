// Stand-in for the library singleton that unnamed/MeshUnzipLoader re-exposes (library not identified).
package unnamed

class MeshGameLoader {
    companion object {
        @JvmField val DEFAULT_INSTANCE = MeshGameLoader()
    }
}
