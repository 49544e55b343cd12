// Stand-in for an audio plugin's focus handler under an invented name (DorvizaAudioFocusListener's
// other sources): the plugin that is not here hands it in.
package app.focus

fun interface FocusHandler {
    fun onFocusChanged(focusChange: Int)
}
