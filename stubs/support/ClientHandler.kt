// Stand-in for the handler AgentWeb's default chrome client keeps (a merged class under an invented name; kind
// picks the role): the client it serves.
package support

class ClientHandler(@JvmField val client: Any?, @JvmField val kind: Int)
