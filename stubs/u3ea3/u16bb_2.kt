// Stand-in for ViewDragHelper under an invented name (its settle step and drag state): nothing drags here.
package u3ea3

class u16bb_2 {
    @JvmField var dragState = 0

    fun ऌ(): Boolean = false

    fun ݤ(state: Int) {
        dragState = state
    }
}
