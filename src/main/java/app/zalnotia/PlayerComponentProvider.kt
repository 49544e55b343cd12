package app.zalnotia

import app.render.PlayerRenderer
import app.zalnotia.ZalnoTiaFlutterApi as MeshUnzipLoader

class PlayerComponentProvider(
    val player: ZalnoTiaView,
    val componentId: Int,
) : () -> Any {
    /**
     * Builds a new component on every call; id 0 gives the renderer and any other id gives the
     * loader.
     */
    override fun invoke(): Any =
        when (componentId) {
            0 -> PlayerRenderer(player.context)
            else -> MeshUnzipLoader(player.channel)
        }
}
