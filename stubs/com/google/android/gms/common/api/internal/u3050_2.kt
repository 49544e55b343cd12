// Stand-in for two library classes under one invented name: Material's bottom-sheet settling tracker (its
// behavior ἶ, target state ᄅ and posted flag ㅣ; ᄅ(state) settles towards the state), and Flutter's
// KeyboardManager.PerEventCallbackBuilder (the manager ἶ, the key event ᚻ, the responders yet to reply ᄅ and
// whether one handled it ㅣ).
package com.google.android.gms.common.api.internal

import com.google.android.material.bottomsheet.BottomSheetBehavior

class u3050_2(@JvmField val ἶ: Any?, @JvmField val ᚻ: Any?, @JvmField var ᄅ: Int) {
    constructor(behavior: BottomSheetBehavior) : this(behavior, null, 0)

    @JvmField var ㅣ = false

    fun ᄅ(state: Int) {
        (ἶ as BottomSheetBehavior).చ(state)
    }
}
