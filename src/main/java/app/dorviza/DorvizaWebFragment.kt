/*
 * Configures a web page fragment and gives it a JavaScript bridge that drives the parent game
 * fragment's view model. onCreate fetches the DorvizaGameViewModel from the parent fragment, and
 * onConfigureSettings needs it, because gameViewModel is lateinit.
 */
package app.dorviza

import android.os.Bundle
import android.webkit.WebSettings
import androidx.lifecycle.lifecycleScope
import app.joy.JsBridge as DorvizaJsBridge
import app.webview.WebFragment
import com.lorrovia.flutter.service.platform.service_platform.lanrovik.dorviza.DorvizaGameViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import state.PageState

class DorvizaWebFragment : WebFragment() {

    lateinit var gameViewModel : DorvizaGameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        val user = args.getString("PARAM_USER_ID", "")
        val language = args.getString("PARAM_LANGUAGE", "")
        // requireParentFragment throws unless this fragment is nested inside another fragment.
        gameViewModel = findViewModel(requireParentFragment(), DorvizaGameViewModel::class.java)
    }

    override fun onConfigureSettings(webSettings: WebSettings) {
        webSettings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            // Media on the page will not start playing until the user interacts with it.
            mediaPlaybackRequiresUserGesture = true
        }
        // postValue can be called off the main thread. The second callback moves to Main through
        // lifecycleScope, so runDorvizaBlock(2) is cancelled along with the fragment's lifecycle.
        val jsInterface = DorvizaJsBridge({ gameViewModel.stateLiveData.postValue(PageState.STATE_LOADED) }, { lifecycleScope.launch(Dispatchers.Main) { runDorvizaBlock(2) } })
        // Page scripts reach the bridge by the name DorvizaAndroid; renaming it breaks those
        // calls.
        addJsInterface(jsInterface,"DorvizaAndroid")
    }
}
