// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): media3's DataSpec.
package app.source

class DataSpec
