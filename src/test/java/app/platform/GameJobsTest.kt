/*
 * Runs the game flows end to end under Robolectric. Dart's openWebView call reaches
 * ServicePlatformPlugin, which shows a LanroVikDialogFragment holding one game fragment chosen by
 * the params' platform, and that fragment asks Dart for a game token over getGameToken. The shared
 * messenger answers that channel with whatever attach stored and records what the plugin sends, so
 * each test can script a token or an error. Mesh games come from a local MockWebServer as a zip,
 * are unzipped under filesDir and loaded from disk, while the other platforms load a URL built
 * from the params. Every check waits through until because the work hops between threads.
 */
package app.platform

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dorviza.DorvizaGameFragment
import app.hotgame.HotgameFragment
import app.joy.JoyGameFragment
import app.lanrovik.dialog.LanroVikDialogFragment
import app.webview.WebFragment
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshGameFragment
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.mesh.MeshWebFragment
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pigeon.GameTokenResult
import pigeon.ServicePlatformApi
import state.PageState
import urlutil.UrlUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The game jobs through the plugin, the game dialog and the game fragments, with "Dart" answering getGameToken. */
@RunWith(RobolectricTestRunner::class)
class GameJobsTest {
    private val host = "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginHostApi."
    private val tokenChannel = "dev.flutter.pigeon.com.digi9.flutter.service.platform.ServicePlatformPluginFlutterApi.getGameToken"
    private val messenger = DartMessenger()
    private lateinit var activity: FragmentActivity

    /**
     * Must run before any open. It stores the token reply first, then binds the plugin to the
     * engine and to a fresh activity, which the later helpers read.
     */
    private fun attach(token: Any?) {
        messenger.answers[tokenChannel] = token
        val plugin = ServicePlatformPlugin()
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, { _, _ -> true }, { it }))
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        plugin.onAttachedToActivity(ActivityPluginBinding(activity))
    }

    /** Runs the main looper (and lets okhttp and Dispatchers.IO work) until [done] or 5 s. */
    private fun until(done: () -> Boolean) {
        // The loop has a hard 5 s cap. If done never holds, it returns quietly and the assertion
        // that follows reports the failure.
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun open(url: String, params: String) {
        // The openWebView arguments by position are the URL, user id, language, a boolean, the
        // currency icon URL and the JSON params string. The reply callback is ignored.
        val args = listOf(url, "u1", "zh-Hant", true, "https://icon", params)
        messenger.dispatch(host + "openWebView", DartMessenger.received(ServicePlatformApi.codec.encodeMessage(args))) {}
        until { dialog() != null }
    }

    /**
     * lastOrNull takes the newest dialog when several are listed, and gives null until the plugin
     * has shown one.
     */
    private fun dialog() = activity.supportFragmentManager.fragments.filterIsInstance<LanroVikDialogFragment>().lastOrNull()
    /**
     * single fails the test unless the dialog holds exactly one game fragment.
     */
    private fun game(): Fragment = dialog()!!.childFragmentManager.fragments.single()
    private fun web(f: Fragment): WebFragment? = f.childFragmentManager.fragments.filterIsInstance<WebFragment>().singleOrNull()

    /**
     * Searches the view tree depth-first and returns the first WebView it finds.
     */
    private fun webView(v: View?): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }

    /** The web fragment's WebView once it loaded a URL. */
    private fun loaded(f: Fragment): WebView {
        // A WebView exists before it loads anything, so the wait is on lastLoadedUrl rather than
        // on the view itself.
        until { webView(web(f)?.view)?.let { shadowOf(it).lastLoadedUrl } != null }
        return webView(web(f)!!.view)!!
    }

    @Test
    fun gameTokenFromDartReachesTheViewModelAndAnErrorTheDialog() {
        attach(listOf(GameTokenResult("tok", 0, null)))
        open("https://joy.example/play", """{"appId":"7","platform":"joy","id":"g1","roomId":"r1","safeHeight":0}""")
        val joy = game() as JoyGameFragment
        until { joy.gameViewModel.token != null }
        assertEquals("tok", joy.gameViewModel.token)
        // The plugin's getGameToken request carried the single argument 1.
        assertEquals(listOf(1), messenger.sent.last { it[0] == tokenChannel }[1])

        // A three-element reply is the pigeon error form of code, message and details, so the next
        // fragment's token request fails with it.
        messenger.answers[tokenChannel] = listOf("code", "msg", null)
        dialog()!!.dismissNow()
        open("https://joy.example/play", """{"appId":"7","platform":"dorviza","id":"g2","roomId":"r2","safeHeight":0}""")
        // The binding is taken as soon as the dialog appears and is polled until the error shows:
        // the message appears in statusText and the retry button becomes visible.
        val b = dialog()!!.binding
        until { b.retry.visibility == View.VISIBLE }
        assertTrue(b.statusText.text.toString(), b.statusText.text.contains("msg"))
        assertEquals(View.VISIBLE, b.retry.visibility)
    }

    /**
     * Builds an archive with one entry, web-mobile/index.html, which is the path the mesh fragment
     * loads after unzipping.
     */
    private fun zip(): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("web-mobile/index.html"))
            it.write("<html>mesh</html>".toByteArray())
            it.closeEntry()
        }
    }.toByteArray()

    @Test
    fun meshGameIsDownloadedUnzippedAndLoadedOnceThenFromTheCache() {
        attach(listOf(GameTokenResult("tok", 0, null)))
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(zip())))
        // Port 0 picks any free port. The URL includes that port, so cacheName can differ from run
        // to run.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val url = server.url("/mesh.zip").toString()
        val params = """{"appId":"7","platform":"mesh","id":"g3","roomId":"r3","safeHeight":0}"""
        open(url, params)
        val mesh = game() as MeshWebFragment
        val webView = loaded(mesh)
        // The unzip target is game/mesh/ plus the URL's cache name, and the extracted file is read
        // back from there.
        val dir = File(activity.filesDir, "game/mesh/" + UrlUtils.cacheName(url))
        assertEquals("<html>mesh</html>", File(dir, "web-mobile/index.html").readText())
        val index = "file:///" + dir.canonicalPath + "/web-mobile/index.html"
        assertEquals(index, shadowOf(webView).lastLoadedUrl)
        // A download from scratch still sends a Range header, starting at byte 0.
        assertEquals("bytes=0-", server.takeRequest().getHeader("Range"))

        // The page asks for its launch values; the answer goes to the callback it names.
        val bridge = shadowOf(webView).getJavascriptInterface("NativeBridge")
        // The bridge object is fetched from the shadow, so its method is called by reflection. The
        // JSON argument names the JS callback that receives the answer.
        bridge.javaClass.getMethod("getConfig", String::class.java).invoke(bridge, """{"jsCallback":"onConfig"}""")
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:onConfig("))
        // Stripping the javascript:onConfig( wrapper leaves the JSON payload. In it appId is a
        // number, the token arrives as code, and gameMode and language are strings.
        val config = JSONObject(js.removePrefix("javascript:onConfig(").removeSuffix(")"))
        assertEquals(7, config.getInt("appId"))
        assertEquals("u1", config.getString("userId"))
        assertEquals("tok", config.getString("code"))
        assertEquals("r3", config.getString("roomId"))
        assertEquals("3", config.getString("gameMode"))
        assertEquals("1", config.getString("language"))
        assertEquals("https://icon", config.getJSONObject("gameConfig").getString("currencyIcon"))

        // A second open finds the game unzipped and asks the server for nothing.
        dialog()!!.dismissNow()
        open(url, params)
        assertEquals(index, shadowOf(loaded(game())).lastLoadedUrl)
        // A total of one request proves that the second open used the already unzipped files.
        assertEquals(1, server.requestCount)
        server.shutdown()
    }

    @Test
    fun meshDownloadResumesFromTheTmpFileAndAFailureRetries() {
        attach(listOf(GameTokenResult("tok", 0, null)))
        val server = MockWebServer()
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val url = server.url("/mesh.zip").toString()
        val id = UrlUtils.cacheName(url)
        val bytes = zip()
        // Seeds a partial download: the first 10 bytes of the archive go into the tmp file the
        // downloader resumes from.
        File(activity.filesDir, "game/mesh/tmp/$id").mkdirs()
        File(activity.filesDir, "game/mesh/tmp/$id/$id.zip.tmp").writeBytes(bytes.copyOf(10))
        // The first attempt gets a 500, so the dialog shows retry. The second attempt gets a 206
        // carrying bytes 10 onward.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setResponseCode(206).setBody(Buffer().write(bytes.copyOfRange(10, bytes.size))))
        open(url, """{"appId":"7","platform":"mesh","id":"g3","roomId":"r3","safeHeight":0}""")
        val b = dialog()!!.binding
        until { b.retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, b.retry.visibility)
        // The resume offset equals the tmp file's length, which is 10.
        assertEquals("bytes=10-", server.takeRequest().getHeader("Range"))

        b.retry.performClick()
        assertTrue(shadowOf(loaded(game())).lastLoadedUrl.endsWith("$id/web-mobile/index.html"))
        // The failed attempt left the tmp file at 10 bytes, so the retry asks from byte 10 again.
        // The 10 seeded bytes plus the 206 body rebuild the whole zip.
        assertEquals("bytes=10-", server.takeRequest().getHeader("Range"))
        server.shutdown()
    }

    /**
     * Parses the last loaded URL so each query parameter can be checked on its own.
     */
    private fun query(webView: WebView): Uri = Uri.parse(shadowOf(webView).lastLoadedUrl)

    @Test
    fun hotgameDorvizaAndJoyLoadTheirBuiltUrlWithTheirJsObject() {
        attach(listOf(GameTokenResult("tok", 0, null)))
        open("https://hot.example/g", """{"appId":"a1","platform":"hotgame","id":"1","roomId":"r4","safeHeight":0}""")
        var v = loaded(game() as HotgameFragment)
        var q = query(v)
        // With the query cleared, the URL equals the one given, which shows the parameters were
        // only appended to it.
        assertEquals("https://hot.example/g", q.buildUpon().clearQuery().build().toString())
        assertEquals(listOf("a1", "android", "0", "tok", "zh-Hant", "u1", "r4"),
            listOf("sdk", "os", "statusBarHeight", "token", "lang", "uid", "roomId").map { q.getQueryParameter(it) })
        assertNotNull(shadowOf(v).getJavascriptInterface("JsBridge"))

        dialog()!!.dismissNow()
        open("https://dorviza.example/g", """{"appId":"a1","platform":"dorviza","id":"2","roomId":"r5","safeHeight":0}""")
        v = loaded(game() as DorvizaGameFragment)
        q = query(v)
        // Dorviza sends no sdk and spells the room key in lower case as roomid.
        assertEquals(listOf(null, "android", "tok", "zh-Hant", "u1", "r5"),
            listOf("sdk", "os", "token", "lang", "uid", "roomid").map { q.getQueryParameter(it) })
        assertNotNull(shadowOf(v).getJavascriptInterface("DorvizaAndroid"))

        dialog()!!.dismissNow()
        open("https://joy.example/g", """{"appId":"a1","platform":"joy","id":"7","roomId":"r1","safeHeight":300}""")
        v = loaded(game() as JoyGameFragment)
        q = query(v)
        // Joy sends appId as appKey, the params id as gameId and the language as lan. With
        // safeHeight 300 in these params, mini comes out as 1.
        assertEquals(listOf("a1", "tok", "7", "zh-Hant", "r1", "1"),
            listOf("appKey", "token", "gameId", "lan", "roomId", "mini").map { q.getQueryParameter(it) })
        assertNotNull(shadowOf(v).getJavascriptInterface("JSBridgeService"))
    }

    @Test
    fun pageLoadedMovesTheOwningViewModelsState() {
        attach(listOf(GameTokenResult("tok", 0, null)))
        open("https://joy.example/g", """{"appId":"a1","platform":"joy","id":"7","roomId":"r1","safeHeight":0}""")
        val joy = game() as JoyGameFragment
        val v = loaded(joy)
        // Calls the client's onPageFinished directly, the way a real page load would.
        shadowOf(v).webViewClient.onPageFinished(v, shadowOf(v).lastLoadedUrl)
        until { joy.gameViewModel.stateLiveData.value == PageState.STATE_LOADED }
        assertEquals(PageState.STATE_LOADED, joy.gameViewModel.stateLiveData.value)
    }
}
