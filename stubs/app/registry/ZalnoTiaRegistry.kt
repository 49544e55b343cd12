// Stand-in for the EVA player's stop call under an invented name.
package app.registry

import app.render.PlayerRenderer

object ZalnoTiaRegistry {
    @JvmStatic
    fun release(view: PlayerRenderer) = view.stopPlay()
}
