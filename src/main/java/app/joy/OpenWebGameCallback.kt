/*
 * Reacts to view-model state for JoyGameFragment: on Ready it builds the game URL from the launch
 * values plus the view model's app id and token, then adds a JoyWebFragment carrying that URL in a
 * WebConfig.
 */
package app.joy

import android.net.Uri
import android.os.Bundle
import state.NavigationEvent
import app.webview.WebConfig
import com.ropa.royaparty.R
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameOwner

class OpenWebGameCallback(
    private val safeHeight: Int,
    private val fragment: JoyGameFragment,
    private val language: String?,
    private val url: String?,
    private val gameId: String?,
    private val roomId: String?
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // Results other than Ready are ignored, so no web fragment is added for them.
        if (state !is NavigationEvent.Ready) {
            return
        }
        // A positive safe height means an embedded, fixed-height view with no progress display and
        // mini=1 in the URL; for example, 300 gives showProgress false.
        val showProgress = safeHeight <= 0
        // These throw if null; JoyGameFragment reads them with empty defaults.
        val lan = language!!
        val gameUrl = url!!
        val id = gameId!!
        val token = fragment.gameViewModel.token
        // Adding the web fragment is skipped when the host fragment is no longer attached.
        if (fragment.isAdded) {
            val uriBuilder = Uri.parse(gameUrl).buildUpon()
            uriBuilder.appendQueryParameter("appKey", fragment.gameViewModel.appId)
            uriBuilder.appendQueryParameter("token", token)
            uriBuilder.appendQueryParameter("gameId", id)
            uriBuilder.appendQueryParameter("lan", lan)
            if (roomId != null) {
                uriBuilder.appendQueryParameter("roomId", roomId)
            }
            if (!showProgress) {
                uriBuilder.appendQueryParameter("mini", "1")
            }
            val uri = uriBuilder.build()
            val transaction = fragment.childFragmentManager.beginTransaction()
            val webFragment = JoyWebFragment()
            val args = Bundle()
            val config = WebConfig(uri.toString()).apply {
                this.fullScreen = true
                this.showProgress = showProgress
                this.onReady = GameOwner(fragment, 3)
            }
            args.putParcelable("config", config)
            webFragment.arguments = args
            // Adding through the child fragment manager makes this JoyGameFragment the parent of
            // JoyWebFragment, whose view model it looks up.
            transaction.add(R.id.v_web_layout, webFragment)
            transaction.commit()
        }
    }
}
