// Stand-in for AgentWeb's log helper: the tag it logs under.
package webagent

object MeshUnzipLoader {
    const val logTag = "AgentWeb"
}
