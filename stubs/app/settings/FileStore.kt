// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): Crashlytics' file store.
package app.settings

class FileStore(@JvmField val rootDir: Any?)
