// Stand-in for a rounded-corner view library: its styleable attributes and render callback.
package roundedview

interface RenderCallback {
    fun release()
    fun get(): Any
}

object RoundedStyleable {
    @JvmField val ATTRS = intArrayOf()
}
