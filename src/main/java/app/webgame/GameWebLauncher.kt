/*
 * Adapts one function-typed callback to two jobs chosen by kind. Kind 0 passes an IapClient
 * argument and the stored fields to HuaweiPlatform.runIapRequest and returns its result. Every
 * other kind waits for a LoadSuccess navigation event and then mounts a web fragment. For those
 * web kinds the stored fields are reused as strings: params is the page URL, helper the room id
 * and activity the user id, while owner is the host fragment whose view model supplies token,
 * language and user id. Fields are read with unchecked casts, so a field of the wrong type for the
 * chosen kind throws ClassCastException.
 */
package app.webgame

import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity as u37cb_2
import androidx.fragment.app.FragmentManager

import com.huawei.hms.iap.IapClient
import com.ropa.royaparty.R
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.GameOwner

import app.hotgame.HotgameFragment
import app.hotgame.HotgameWebFragment
import insets.RootInsets
import app.dorviza.DorvizaGameFragment
import app.dorviza.DorvizaWebFragment
import state.NavigationEvent as LoadResult
import state.NavigationEvent.Ready as LoadSuccess
import app.pay.PayRequest
import app.webview.WebConfig

// One callback class for several call sites; `kind` picks the body that runs.
class GameWebLauncher(
    val owner: Any?,
    val lang: String?,
    val params: Any?,
    val helper: Any?,
    val activity: Any?,
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val lang = lang
        when (kind) {
            0 -> {
                // Kind 0 casts each stored field to its IAP request type, and the result of
                // runIapRequest is returned as-is instead of Unit.
                val gameType = owner as Int?
                val request = params as PayRequest?
                val helper = helper as HuaweiPlatform?
                val activity = activity as u37cb_2?
                val paramsClient = p1 as IapClient?
                return HuaweiPlatform.runIapRequest(gameType, lang, request, helper, activity, paramsClient)
            }
            1 -> {
                val value = p1 as LoadResult?
                val web = owner as HotgameFragment
                // A null event or any event other than LoadSuccess mounts nothing, and the method
                // returns Unit.
                if (value is LoadSuccess) {
                    // A missing token is sent as an empty string rather than skipping the
                    // launch.
                    val code = web.viewModel.token ?: ""
                    // This throws NullPointerException if lang was null, while a missing room id
                    // or uid becomes an empty string.
                    val language = lang!!
                    val url = params as String
                    val roomId = helper as String? ?: ""
                    val uid = activity as String? ?: ""
                    // The fragment must still be added and have a view, because the inset is read
                    // from that view and the child fragment manager is used. Otherwise the event
                    // is dropped silently.
                    if (web.isAdded) {
                        val decor = web.view
                        if (decor != null) {
                            val safeInset = RootInsets.of(decor)
                            // Falls back to 0 when no insets are available, so statusBarHeight is
                            // always sent.
                            val topInset = safeInset?.let { it.impl.insetsOf(1) }?.top ?: 0
                            // With url game.html, appId A1, top inset 48, no token, lang en and no
                            // uid or room, the result is
                            // game.html?sdk=A1&os=android&statusBarHeight=48&token=&lang=en&uid=&roomId=,
                            // with empty values kept as empty parameters.
                            val uri: Uri = Uri.parse(url)
                                .buildUpon()
                                .appendQueryParameter("sdk", web.viewModel.appId)
                                .appendQueryParameter("os", "android")
                                .appendQueryParameter("statusBarHeight", topInset.toString())
                                .appendQueryParameter("token", code)
                                .appendQueryParameter("lang", language)
                                .appendQueryParameter("uid", uid)
                                .appendQueryParameter("roomId", roomId)
                                .build()
                            val fm: FragmentManager = web.childFragmentManager
                            val transaction = fm.beginTransaction()
                            val config = WebConfig(uri.toString())
                            config.fullscreen = true
                            config.cache = true
                            config.callback = GameOwner(web, 1)
                            // These view-model values must be non-null here. If one is null, a
                            // NullPointerException ends the launch before the transaction is
                            // committed.
                            val appId = web.viewModel.appId!!
                            val viewModelLanguage = web.viewModel.language!!
                            val userId = web.viewModel.userId!!
                            val webFragment = HotgameWebFragment()
                            webFragment.setArguments(
                                Bundle().apply {
                                    config.cache = true
                                    putParcelable("config", config)
                                    putString("PARAM_APP_ID", appId)
                                    putString("PARAM_USER_ID", userId)
                                    putString("PARAM_CODE", code)
                                    putString("PARAM_LANGUAGE", viewModelLanguage)
                                    // The currency icon URL key is present in the arguments but is
                                    // always null in this branch.
                                    putString("PARAM_CURRENCY_ICON_URL", null)
                                }
                            )
                            // commit schedules the add rather than running it at once, so the
                            // fragment appears in R.id.v_web_layout only after the transaction
                            // executes.
                            transaction.add(R.id.v_web_layout, webFragment)
                            transaction.commit()
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 0 and 1 takes this branch and expects a
                // DorvizaGameFragment owner.
                val value = p1 as LoadResult?
                val web = owner as DorvizaGameFragment
                if (value is LoadSuccess) {
                    val code = web.viewModel.token ?: ""
                    val language = lang!!
                    val url = params as String
                    val roomId = helper as String? ?: ""
                    val uid = activity as String? ?: ""
                    if (web.isAdded) {
                        val decor = web.view
                        if (decor != null) {
                            val safeInset = RootInsets.of(decor)
                            val topInset = safeInset?.let { it.impl.insetsOf(1) }?.top ?: 0
                            // Compared with kind 1, this URL leaves out the sdk parameter and
                            // writes the room key as lowercase roomid.
                            val uri: Uri = Uri.parse(url)
                                .buildUpon()
                                .appendQueryParameter("os", "android")
                                .appendQueryParameter("statusBarHeight", topInset.toString())
                                .appendQueryParameter("token", code)
                                .appendQueryParameter("lang", language)
                                .appendQueryParameter("uid", uid)
                                .appendQueryParameter("roomid", roomId)
                                .build()
                            val fm: FragmentManager = web.childFragmentManager
                            val transaction = fm.beginTransaction()
                            val config = WebConfig(uri.toString())
                            config.fullscreen = true
                            config.cache = true
                            // Callback kind 2 marks this launch as coming from the Dorviza
                            // fragment.
                            config.callback = GameOwner(web, 2)
                            // Unlike kind 1, no app id is read from the view model or put into the
                            // arguments.
                            val viewModelLanguage = web.viewModel.language!!
                            val userId = web.viewModel.userId!!
                            val webFragment = DorvizaWebFragment()
                            webFragment.setArguments(
                                Bundle().apply {
                                    config.cache = true
                                    putParcelable("config", config)
                                    putString("PARAM_USER_ID", userId)
                                    putString("PARAM_CODE", code)
                                    putString("PARAM_LANGUAGE", viewModelLanguage)
                                }
                            )
                            transaction.add(R.id.v_web_layout, webFragment)
                            transaction.commit()
                        }
                    }
                }
            }
        }
        // Every kind except 0 returns Unit, whether or not a fragment was mounted.
        return Unit
    }
}
