// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): a view model instance.
package app.model

interface ModelInstance
