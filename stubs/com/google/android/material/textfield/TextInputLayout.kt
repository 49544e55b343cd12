// Stand-in for Material's TextInputLayout (not served): the inner view DispatchRunnable kind 5 lays out
// again, and the end layout whose icon view DeferredTask kind 10 clicks.
package com.google.android.material.textfield

import android.content.Context
import android.view.View
import android.widget.LinearLayout

class TextInputLayout(context: Context) : LinearLayout(context) {
    @JvmField val editText: View = View(context)
    @JvmField val ⳓ = EndLayout(context)

    class EndLayout(context: Context) {
        @JvmField val చ: View = View(context)
    }
}
