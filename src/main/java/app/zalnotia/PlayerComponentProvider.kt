package app.zalnotia

import app.render.PlayerRenderer

class PlayerComponentProvider(
    val view: ZalnoTiaView,
    val componentId: Int,
) : () -> Any {
    /**
     * Builds a new component on every call; id 0 gives the renderer and any other id gives the
     * Flutter API.
     */
    override fun invoke(): Any =
        when (componentId) {
            0 -> PlayerRenderer(view.context)
            else -> ZalnoTiaFlutterApi(view.flutterApiMessenger)
        }
}
