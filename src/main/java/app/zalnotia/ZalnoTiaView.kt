/*
 * Hosts a video player as a Flutter platform view and talks to Dart over message channels whose
 * names carry the view id as a suffix. One messenger carries calls out to the Dart API; on the
 * other, the init block binds every host method to a numbered PlayerCommandHandler or ApiHandler,
 * installs an animation listener and sets aspect-fill mode. Loading stores either a packaged asset
 * path or a file, configures looping and split mode, then reports readiness to Dart. Playback
 * starts through startAnimation, and dispose runs once: it stops playback, clears the host channel
 * handlers and drops queued main-thread work.
 */
package app.zalnotia

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterAssets
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import app.push.IgnoredResultCallback
import app.messaging2.PluginHandler as PlayerEventListener
import app.messaging.MultiChannelMessenger
import androidx.core.os.HandlerCompat
import app.render.PlayerRenderer
import app.video.view.ScaleType
import io.flutter.plugin.platform.PlatformView
import java.io.File
import workmanager.impl.GameDownloadHandler

class ZalnoTiaView(
    val context:Context,
    val viewId: Int,
    binaryMessenger: BinaryMessenger,
    val flutterAssets: FlutterAssets
) : PlatformView, ZalnoTiaFlutterHostApi {
    /**
     * Starts false, so logDebug drops every line until something sets this.
     */
    var debugEnabled:Boolean = false
    /**
     * 主线程Handler
     */
    val mainHandler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())
    /**
     * PlayerRenderer
     */
    val playerView: Lazy<PlayerRenderer> = lazy {
        // Built on first access through getPlayerView; the init block already triggers this when
        // it installs the listener.
        PlayerRenderer(context)
    }

    /**
     * Pigeon通道
     */
    val flutterApiMessenger: MultiChannelMessenger = MultiChannelMessenger(
        binaryMessenger,
        viewId.toString()
    )

    /**
     * ZalnoTia
     */
    val flutterApi: Lazy<ZalnoTiaFlutterApi> = lazy {
        // Created on first use and shares the outgoing messenger above.
        ZalnoTiaFlutterApi(
            flutterApiMessenger
        )
    }

    /**
     * Pigeon通道，用于宿主API
     */
    val hostApiMessenger: MultiChannelMessenger

    override fun getView(): View {
        logDebug("getView")
        // Each call installs a new GameDownloadHandler as the resource fetcher, then returns the
        // same renderer instance.
        getPlayerView().setFetchResource(GameDownloadHandler(this))
        return getPlayerView()
    }

    /**
     * 释放
     *
     */
    override fun dispose() {
        logDebug("dispose isDisposed:${isDisposed}")
        // The flag makes every dispose after the first a no-op.
        if (isDisposed) return
        isDisposed = true
        getPlayerView().stopPlay()
        val messenger = hostApiMessenger
        // For each name in the messenger's delegate list, the handler for name/cache is set to
        // null on the object in channelName. A debug line is logged when the messenger's enabled
        // field is set.
        for (name in messenger.delegate as List<String>) {
            val debug = messenger.enabled
            val suffix = messenger.cache
            if (debug) {
                Log.d("PigeonMultiChannel", "dispose channel:$name/$suffix")
            }
            val channelName = "$name/$suffix"
            (messenger.channelName as BinaryMessenger).setMessageHandler(channelName, null)
        }
        // Passing null removes every queued callback and message, so nothing posted earlier runs
        // after dispose.
        mainHandler.removeCallbacksAndMessages(null)
    }
    var isDisposed:Boolean = false

    var texts: List<*>? = null
    var images: List<*>? = null

    init {
        Log.d("ZalnoTiaView", "init viewId:$viewId")
        // Must be assigned here, before any host channel below is built on it. The messenger and
        // view-id suffix are the same as for the outgoing API, but the instance is separate.
        hostApiMessenger = MultiChannelMessenger(
            binaryMessenger,
            viewId.toString()
        )

        // 注册宿主API处理器
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.setDebug", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,4))
        // Each host method is bound to a PlayerCommandHandler whose number selects the action; the numbers
        // must stay matched to the method names.
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.loadAsset", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,7))
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.loadFile", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,8))
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.isPlaying", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,9))
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.startAnimation", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,10))
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.stopAnimation", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,11))
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.pauseAnimation", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,0))
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.resumeAnimation", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,1))
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.setContentMode", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,2))
        /**
         * setText
         */
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.setText", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,3))
        /**
         * setImage
         */
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.setImage", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,5))
        /**
         * setAsyncImage
         */
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.setAsyncImage", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(ApiHandler(this, 0))
        /**
         * dispose
         */
        BasicMessageChannel(hostApiMessenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterHostApi.dispose", ZalnoTiaHostMessageCodec.hostApiCodec, null).setMessageHandler(PlayerCommandHandler(this,6))

        // 监听
        getPlayerView().setAnimListener(PlayerEventListener(this, 28))

        /**
         * 设置默认ContentMode
         */
        setContentMode(ZalnoTiaMode.SCALE_ASPECT_FILL)


    }
    /**
     * The first call creates the lazy renderer; later calls return the same instance.
     */
    fun getPlayerView(): PlayerRenderer = playerView.value

    fun getFlutterApi(): ZalnoTiaFlutterApi = flutterApi.value

    override fun setContentMode(contentMode: ZalnoTiaMode) {
        logDebug("setContentMode contentMode:$contentMode")
        // Only SCALE_ASPECT_FIT maps to FIT_CENTER. Every other mode, including the aspect fill
        // set in init, becomes CENTER_CROP.
        getPlayerView().setScaleType(if (contentMode == ZalnoTiaMode.SCALE_ASPECT_FIT)
                                 ScaleType.FIT_CENTER
                                 else ScaleType.CENTER_CROP)
    }

    /**
     * Set by startAnimation when it stops a ready player that has a source loaded.
     */
    var isPlayStart: Boolean = false

    /**
     * loadFile clears assetName and loadAsset clears videoFile, so after any load at most one of
     * the two is non-null.
     */
    var videoFile: File? = null
    var assetName: String? = null
    //本地文件 assetName = null
    override fun loadFile(name: String, loops: Long, contentMode: ZalnoTiaMode, videoMode: VideoMode) {
        // Clearing assetName makes startAsset() play the file, because the asset is checked first.
        assetName = null
        videoFile = File(name)
        logDebug("loadFile name:$name, loops:$loops videoFile:$videoFile, contentModel:$contentMode, videoMode:$videoMode")
        // The count goes in as an Int, and a separate boolean marks endless looping for zero or
        // negative values. For example, loops 3 sets 3 and false; loops 0 sets 0 and true.
        getPlayerView().setLoop(loops.toInt())
        getPlayerView().setLoop(loops <= 0)
        setSplitType(videoMode)
        // Readiness is reported right after the settings are stored, before any playback, through
        // a callback that ignores the result.
        getFlutterApi().onLoadReady(IgnoredResultCallback(3))
    }

    override fun loadAsset(name: String, loops: Long, contentMode: ZalnoTiaMode, videoMode: VideoMode) {
        logDebug("loadFile name:$name, loops:$loops, contentModel:$contentMode, videoMode:$videoMode")
        videoFile = null
        // Turns the Flutter asset name into its packaged path; startAsset later opens that path
        // through context.assets.
        assetName = flutterAssets.getAssetFilePathByName(name)
        getPlayerView().setLoop(loops.toInt())
        getPlayerView().setLoop(loops <= 0)
        setSplitType(videoMode)
        getFlutterApi().onLoadReady(IgnoredResultCallback(3))
    }

    override fun startAnimation() {
        logDebug("startAnimation assetName:$assetName videoFile:$videoFile")
        val assetFile = assetName
        val videoFile = videoFile
        val playerEva = getPlayerView().playerEva
        // When the player is running, a pending start is set and the player is stopped; the
        // listener's onVideoDestroy then starts it again.
        if (playerEva.isReady()) {
            // The pending flag is set only when a source is loaded, so with nothing loaded a
            // running player is simply stopped.
            if (assetFile != null || videoFile != null) {
                isPlayStart = true
            }
            getPlayerView().stopPlay()
        } else {
            // When the player is not ready, playback starts at once.
            startAsset()
        }
    }

    fun startAsset() {
        logDebug("start assetName:$assetName videoFile:$videoFile")
        val assetFile = assetName
        val videoFile = videoFile
        // The asset wins if both are set; with neither set, nothing plays.
        if (assetFile != null) {
            getPlayerView().playAsset(context.assets, assetFile)
        } else if (videoFile != null) {
            getPlayerView().playFile(videoFile)
        }
    }

    fun setSplitType(videoMode: VideoMode) {
        // Maps each mode to the renderer's numeric split type: NORMAL_MP4 gives -1 and
        // SPLIT_VERTICAL gives 2, for example.
        val splitType = when(videoMode) {
            VideoMode.NORMAL_MP4 ->
             -1
            VideoMode.SPLIT_HORIZONTAL ->
             1
            VideoMode.SPLIT_HORIZONTAL_REVERSE ->
             3
            VideoMode.SPLIT_VERTICAL ->
             2
            VideoMode.SPLIT_VERTICAL_REVERSE ->
             4
             else -> 3
        }
        getPlayerView().setVideoMode(splitType)
    }

    fun logDebug(message: String) {
        if (!debugEnabled) {
            return
        }

        // Prefixes each line with the view id so that output from several views on screen can be
        // told apart.
        Log.d("ZalnoTiaView", "viewId:$viewId $message")
    }
}
