// Stand-in for a drawing library's layout state: the offset config, the summed parent offset, and
// the policies ReflectUtil.newPolicyForType picks.
package drawing

import policy.Policy

class DefaultPolicy : Policy
class NullPolicy : Policy

class OffsetConfig(@JvmField var enabled: Boolean)

class DrawLayout {
    @JvmField var config: OffsetConfig? = null
    @JvmField var offset: Float = 0f
}

open class DrawContext(val layout: DrawLayout = DrawLayout()) {
    var invalidations = 0
    open fun invalidate() {
        invalidations++
    }
}
