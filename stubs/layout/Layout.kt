// Stand-in for ConstraintLayout's solver widgets: a measured widget, its container and the dimension behaviours.
package layout

object ResizeMode {
    const val FIXED = 0
    const val WRAP_CONTENT = 1
    const val MATCH_CONSTRAINT = 2
    const val MATCH_PARENT = 3
}

open class Measure {
    @JvmField val sizes = IntArray(2)
    @JvmField val matchDefaults = IntArray(2)
    @JvmField var ratio = 0f
    @JvmField var baseline = 0
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var childState = 0

    fun widthSpec(): Int = width
    fun heightSpec(): Int = height
    fun setWidth(w: Int) { width = w }
    fun setHeight(h: Int) { height = h }
    fun setChildState(s: Int) { childState = s }
}

open class WidgetContainer : Measure() {
    class Flags { @JvmField var dirty = false }

    @JvmField var left = 0
    @JvmField var top = 0
    @JvmField var pending = 0
    @JvmField val children = ArrayList<Any>()
    @JvmField val flags = Flags()

    fun invalidate() { flags.dirty = true }
}
