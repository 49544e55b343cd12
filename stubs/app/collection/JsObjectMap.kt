// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): AgentWeb's map of script objects.
package app.collection

class JsObjectMap(initialCapacity: Int, kind: Int) : HashMap<String, Any?>(initialCapacity)
