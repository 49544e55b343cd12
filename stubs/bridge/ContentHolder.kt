// Stand-in for a view binding (fragment_web's root and its web container) and AgentWeb's URL loader holder: a parent and a content object.
package bridge

class ContentHolder(val parent: Any?, val content: Any?, val flag: Boolean)
