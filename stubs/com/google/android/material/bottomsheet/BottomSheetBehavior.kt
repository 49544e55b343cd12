// Stand-in for Material's BottomSheetBehavior (not served): its drag helper, state, and the settle
// step that DeferredTask kind 2 continues (nothing posts it).
package com.google.android.material.bottomsheet

import u3ea3.u16bb_2

class BottomSheetBehavior {
    @JvmField var ஞ: u16bb_2? = null
    @JvmField var 㶎 = 0

    fun చ(state: Int) {
        㶎 = state
    }
}
