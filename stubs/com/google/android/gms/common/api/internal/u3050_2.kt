// Stand-in for Material's bottom-sheet settling tracker under an invented name: its behavior, target
// state and posted flag; ᄅ(state) settles towards the state.
package com.google.android.gms.common.api.internal

import com.google.android.material.bottomsheet.BottomSheetBehavior

class u3050_2(@JvmField val ἶ: BottomSheetBehavior) {
    @JvmField var ㅣ = false
    @JvmField var ᄅ = 0

    fun ᄅ(state: Int) {
        ἶ.చ(state)
    }
}
