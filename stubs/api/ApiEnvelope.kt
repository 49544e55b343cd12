// Stand-in for the library envelope whose payload is serialized.
package api

class ApiEnvelope(val payload: Any?)
