/*
 * Routes audio focus changes to an owner whose type depends on source: for source 0 it is a
 * FocusOwner that is paused on permanent loss and is sent a report of every change, and for any
 * other source it is a FocusHandler that gets the raw change.
 */
package app.audio

import android.media.AudioManager
import app.media.FocusOwner
import app.focus.FocusHandler

class DorvizaAudioFocusListener(val owner: Any, val source: Int) :
    AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        when (source) {
            0 -> {
                // The cast throws ClassCastException when owner does not match the type that
                // source implies.
                val focusOwner = owner as FocusOwner
                // 取消焦点，停止播放
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    focusOwner.pause()
                }
                focusOwner.report("onAudioFocusChanged", focusChange)
            }

            1 -> {
                val handler = owner as FocusHandler
                handler.onFocusChanged(focusChange)
            }

            else -> {
                val handler = owner as FocusHandler
                handler.onFocusChanged(focusChange)
            }
        }
    }

}
