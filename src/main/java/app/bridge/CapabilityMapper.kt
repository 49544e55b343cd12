/*
 * Adapts many unrelated interfaces to one object: each instance holds a `kind` code and a
 * `target`, and each method casts `target` to the type its own role expects, so calling a method
 * on an instance built for another role fails at that cast. The constructors set `kind` and either
 * accept a target or create one. Most overrides then forward to the target (a MediaCodec, a web
 * client, a measurement service, a settings file) or do nothing. Outside the constructors only
 * `get` reads `kind`, so the other methods depend on the caller pairing the instance with the
 * matching target. A companion function maps network capabilities to transport labels without
 * touching any instance state.
 */
package app.bridge

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.MediaCodec
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.datastore.core.CorruptionException
import app.agent.AgentHandle
import app.analytics.AnalyticsEventListener
import app.callback.StateResultCallback
import app.codec.BufferEnqueuer
import app.collection.JsObjectMap
import app.control.Resettable
import app.game.EngineLoad
import app.crash.CommonUtils
import app.crypto.CryptoData
import app.datastore.CorruptionRecovery
import app.queue.TaskQueueModule
import app.encoding.EncoderConfig
import app.encoding.JsonEncoderContext
import app.extractor.Input
import functions.UnaryFunction
import app.game.LegacyWebViewClient
import app.id3.Decoder
import app.lifecycle.Startable
import app.locale.ResourceResolver
import app.log.LogHelper
import app.rominfo.Log2
import app.media.ParsableBytes
import app.metadata.DecodeResult
import app.model.ModelInstance
import app.net.ResponseListener
import app.platform.BridgeDelegate
import app.queue.TaskQueueHolder
import app.settings.FileStore
import app.snackbar.DismissHandler
import app.source.DataSpec
import app.state.Container
import app.subtitle.CueTimeline
import app.telemetry.ServiceClient
import app.telemetry.ServiceProxy
import app.ui.ProgressListener
import app.unity.UnityGameApp
import app.view.ViewAction
import app.web.Agent
import app.web.AgentBuilder
import app.web.AgentConfig
import app.web.AgentJsBridge
import app.web.DefaultSecurityController
import app.web.LayoutController
import app.web.SecurityType
import app.web.WebCreator
import app.web.WebParentLayout
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior
import com.ropa.royaparty.R
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Locale
import org.json.JSONObject
import tech.renlefen.mgp.core.GameInfo
import tech.renlefen.mgp.core.ISudListenerGetMGInfo
import tech.renlefen.mgp.logger.SudLogger

// One class serving several roles; `kind` selects the role where members differ.
class CapabilityMapper : zzr, InstanceFactory, ValueProvider, BufferEnqueuer,
    RemoteCall<Any, Any>, CueTimeline, ProgressListener, ViewAction,
    ResponseListener, CorruptionRecovery, AnalyticsEventListener, Startable, Resettable,
    ISudListenerGetMGInfo {
    /**
     * Role code fixed at construction. The kind-only constructor uses it to choose what target to
     * create, and `get` uses it to choose between the task-queue holder and the package name.
     */
    @JvmField
    val kind: Int

    /**
     * The one delegate that every method casts to its own expected type. It is public to Java and
     * mutable, so it can be replaced after construction; for kind 26 it stays null.
     */
    @JvmField
    var target: Any? = null

    /**
     * The caller supplies both target and kind and must keep them consistent, because nothing here
     * checks that the target's type matches the kind.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 7 points the target at the settings JSON file inside the store's root directory;
     * readCachedSettings opens this File later, and the file need not exist yet.
     */
    constructor(fileStore: FileStore) {
        kind = 7
        target = File(fileStore.rootDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Builds its own target from the kind: 15 gets an insertion-ordered map for putAll, 17 a
     * Container, 26 nothing, and any other kind a 10-byte ParsableBytes, which is exactly the
     * header size readHeaderTags reads into.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> target = LinkedHashMap<String, Any?>()
            17 -> target = Container()
            // Kind 26 leaves target null, so any method that casts target to a non-null type
            // throws on such an instance.
            26 -> {
            }

            else -> target = ParsableBytes(10)
        }
    }

    /**
     * Kind 23 holds a function that handleCorruption later invokes with the corruption exception.
     */
    constructor(function: UnaryFunction) {
        kind = 23
        target = function
    }

    /**
     * Takes a parcel from the connected service proxy and hands the parcel and target to zac.zac.
     * It then passes the parcel to zad with 1 and completes the task with null; an exception from
     * zad propagates before the result is set.
     */
    override fun accept(remoteClient: Any, taskSource: Any) {
        val client = remoteClient as ServiceClient
        val completion = taskSource as TaskCompletionSource<Any?>
        val service = client.service as ServiceProxy
        val parcel = service.zaa()
        zac.zac(parcel, target as com.google.android.gms.common.internal.u138d_2)
        service.zad(1, parcel)
        completion.setResult(null)
    }

    /**
     * Delegates creation to the bridge delegate and casts the result to ModelInstance, so a
     * delegate returning any other type throws here.
     */
    override fun create(serviceClass: Class<*>?): Any {
        return (target as BridgeDelegate).create(serviceClass) as ModelInstance
    }

    override fun flush() {
    }

    /**
     * Kind 14 returns the module's task-queue holder after passing it to u1105_2.ㅣ. Every other
     * kind returns the package name of the Context held inside a TargetHolder target.
     */
    override fun get(): Any {
        when (kind) {
            14 -> {
                val holder = (target as TaskQueueModule).queueHolder as TaskQueueHolder
                android.support.v4.media.session.u1105_2.`ㅣ`(holder)
                return holder
            }

            else -> {
                val packageName = ((target as TargetHolder).target as Context).packageName
                // The result is returned as non-null Any, so a null package name throws with the
                // provider-style message instead of being returned.
                if (packageName == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return packageName
            }
        }
    }

    /**
     * Logs the failure and forwards the same code and message to the web client's error handler.
     */
    override fun onFailure(retCode: Int, retMsg: String?) {
        SudLogger.e(LegacyWebViewClient.TAG, "preload getMGInfo failure retCode=$retCode retMsg=$retMsg")
        (target as LegacyWebViewClient).onError(retCode, retMsg)
    }

    override fun onSuccess(gameInfo: GameInfo?) {
        val client = target as LegacyWebViewClient
        // A client that is not ready drops the result silently and reports no error.
        if (!client.isReady) {
            return
        }
        if (gameInfo == null) {
            client.onError(-10100, "gameInfo is null")
            return
        }
        val engine = gameInfo.engine
        val unityFrameworkType = gameInfo.unityFrameworkType
        // Only two cases are accepted: engine 1 with any framework type, or engine 5 with
        // unityFrameworkType 4. For example, engine 5 with framework type 3 falls through to the
        // unsupported-engine error with code -10100.
        if (1 == engine || (5 == engine && 4 == unityFrameworkType)) {
            SudLogger.i(LegacyWebViewClient.TAG, "preload getMGInfo success $gameInfo")
            // Loading continues through the client's primary component, using a new EngineLoad
            // built from 20, the client and the game info.
            client.primary.forwardToEngine(gameInfo.engine, EngineLoad(20, client, gameInfo))
            return
        }
        client.onError(-10100, "This sdk not support engine=" + gameInfo.engine + " of game runtime.")
    }

    override fun shutdown() {
    }

    override fun start() {
    }

    /**
     * Chooses one of the logger's writers from a 1-based level, then chooses the writer call by
     * the number of arguments.
     */
    override fun zza(level: Int, message: String?, args: List<Any?>, flagged: Boolean, secondary: Boolean) {
        // Shifts to 0-based. Level 1 maps to levelOne, 2 to the level-two writers, 4 to levelFour
        // and 5 to the level-five writers; level 3 and any value outside 1..5 use otherLevel.
        val index = level - 1
        val helper: androidx.fragment.app.u1117_2 = target as WakefulHelper
        val logger: ServiceContext = (helper.`㓔` as MeasurementService).logger
        // The logger must be initialized before any of its writer fields is read.
        MeasurementService.ensureInitialized(logger)
        val writer: BackendCallback = when (index) {
            0 -> logger.levelOne
            1 -> {
                // flagged takes precedence over secondary, so level 2 with both true picks
                // levelTwoFlagged.
                if (flagged) {
                    logger.levelTwoFlagged
                } else if (!secondary) {
                    logger.levelTwo
                } else {
                    logger.levelTwoSecondary
                }
            }

            3 -> logger.levelFour
            4 -> {
                // The same precedence applies at level 5: with flagged true, levelFiveFlagged is
                // used whatever secondary is.
                if (flagged) {
                    logger.levelFiveFlagged
                } else if (!secondary) {
                    logger.levelFive
                } else {
                    logger.levelFiveSecondary
                }
            }

            else -> logger.otherLevel
        }
        // Up to three arguments are passed separately, and the one-argument call takes the
        // argument before the message. With no arguments or more than three, only the message is
        // logged and the arguments are dropped.
        when (args.size) {
            1 -> writer.logWithArg(args[0], message)
            2 -> writer.logWithTwoArgs(message, args[0], args[1])
            3 -> writer.logWithThreeArgs(message, args[0], args[1], args[2])
            else -> writer.log(message)
        }
    }

    override fun onProgress(position: Int, fraction: Float) {
    }

    /**
     * Single-event timeline: its one event time is 0, and the check rejects any other index.
     */
    override fun getEventTime(index: Int): Long {
        Log2.check(index == 0)
        return 0L
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    /**
     * Returns the index of the next event after timeUs. Negative times get 0; times of 0 or later
     * get -1, because the only event is at 0.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return if (timeUs < 0L) 0 else -1
    }

    /**
     * Encodes value with a JSON context built from the target's encoder tables and null-skipping
     * setting, and returns whatever text was written.
     */
    fun toJson(value: Any?): String {
        val stringWriter = StringWriter()
        // An IOException during encoding is swallowed, so a failed encode returns the partial text
        // written so far, or an empty string.
        try {
            val config = target as EncoderConfig
            val encoder = JsonEncoderContext(
                stringWriter,
                config.typeEncoders,
                config.valueEncoders,
                config.defaultEncoder,
                config.skipNulls
            )
            encoder.encode(value)
            encoder.finish()
            encoder.writer.flush()
        } catch (ignored: IOException) {
        }
        return stringWriter.toString()
    }

    /**
     * Looks up a string resource by name, optionally in the locale given by a language tag.
     */
    fun getLocalizedString(name: String?, languageTag: String?): String? {
        val resolver = target as ResourceResolver
        var context: Context = resolver.context
        // With a tag, resources come from a context whose copied configuration has that locale
        // set. Without a tag, the resolver's own context and its current locale are used.
        if (languageTag != null) {
            val locale: Locale = ResourceResolver.toLocale(languageTag)
            val configuration = Configuration(resolver.context.resources.configuration)
            configuration.setLocale(locale)
            context = resolver.context.createConfigurationContext(configuration)
        }
        // The package name always comes from the base context, so the lookup targets this app's
        // resources in both cases.
        val packageName = resolver.context.packageName
        val identifier: Int = context.resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 when no string has that name, and that case yields null rather
        // than an exception.
        return if (identifier != 0) {
            context.resources.getString(identifier)
        } else {
            null
        }
    }

    // Reads consecutive ID3 headers; only the first tag is decoded, the rest are skipped.
    fun readHeaderTags(input: Input, dataSpec: DataSpec?): DecodeResult? {
        // Scratch buffer reused for each 10-byte header. The target must hold at least 10 bytes of
        // data, as the kind-only constructor provides.
        val trailingSource = target as ParsableBytes
        var result: DecodeResult? = null
        var totalHeaderSize = 0
        while (true) {
            try {
                // EOF while reading a header ends the scan normally. EOF inside a tag payload is
                // not caught here and propagates.
                input.readFully(trailingSource.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            trailingSource.setPosition(0)
            // A header whose first three bytes do not read as 4801587 ends the scan. The final
            // skip covers only whole tags, so these ten bytes are not skipped.
            if (trailingSource.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips bytes 3 to 5, so the size is read from the last four header bytes.
            trailingSource.skip(3)
            // The size is synch-safe (7 bits per byte) and excludes the 10-byte header, so a size
            // of 1000 gives a tagSize of 1010.
            val framePayloadSize = trailingSource.readSynchSafeInt()
            val tagSize = framePayloadSize + 10
            // Only the first tag is copied whole, header plus payload, and decoded. Later tags are
            // skipped but still added to totalHeaderSize.
            if (result == null) {
                val id3Data = ByteArray(tagSize)
                System.arraycopy(trailingSource.data, 0, id3Data, 0, 10)
                input.readFully(id3Data, 10, framePayloadSize, false)
                result = Decoder(dataSpec).decode(tagSize, id3Data)
            } else {
                input.skipFully(framePayloadSize, false)
            }
            totalHeaderSize += tagSize
        }
        // Resets the peek position, then skips totalHeaderSize bytes. For example, two tags of
        // 1010 and 30 bytes give a skip of 1040.
        input.peekPosition = 0
        input.skipFully(totalHeaderSize, false)
        return result
    }

    override fun onStateChanged(state: Int) {
    }

    /**
     * Passes the bundle keys to the codec unchanged.
     */
    override fun onMessage(bundle: Bundle) {
        (target as MediaCodec).setParameters(bundle)
    }

    override fun onSelected(position: Int) {
    }

    /**
     * Copies entries into the ordered map. Primitives, strings and boxed arrays are kept as they
     * are, primitive arrays are boxed, and any other type throws with the key named.
     */
    fun putAll(values: HashMap<*, *>) {
        for ((entryKey, entryValue) in values) {
            // Every key must be a String. A non-string key fails this cast partway through, and
            // entries copied before it stay in the map.
            val key = entryKey as String
            var value: Any? = entryValue
            val linkedHashMap = target as LinkedHashMap<String, Any?>
            // Null values skip the type check and are stored as null.
            if (value != null) {
                val valueType = value::class
                // Accepted as they are: Boolean, Byte, Int, Long, Float, Double, String, and the
                // boxed Array form of each.
                if (!(valueType == Boolean::class || valueType == Byte::class || valueType == Int::class ||
                        valueType == Long::class || valueType == Float::class || valueType == Double::class ||
                        valueType == String::class || valueType == Array<Boolean>::class ||
                        valueType == Array<Byte>::class || valueType == Array<Int>::class ||
                        valueType == Array<Long>::class || valueType == Array<Float>::class ||
                        valueType == Array<Double>::class || valueType == Array<String>::class)
                ) {
                    // Primitive arrays are copied element by element into a new boxed array. For
                    // example, intArrayOf(1, 2) is stored as an Array<Int?> holding 1 and 2, not
                    // as the original array.
                    val boxed: Array<*>
                    if (valueType == BooleanArray::class) {
                        val booleanArray = value as BooleanArray
                        val length = booleanArray.size
                        val copy = arrayOfNulls<Boolean>(length)
                        boxed = copy
                        for (i in 0 until length) {
                            copy[i] = booleanArray[i]
                        }
                    } else if (valueType == ByteArray::class) {
                        val byteArray = value as ByteArray
                        val length = byteArray.size
                        val copy = arrayOfNulls<Byte>(length)
                        boxed = copy
                        for (i in 0 until length) {
                            copy[i] = byteArray[i]
                        }
                    } else if (valueType == IntArray::class) {
                        val intArray = value as IntArray
                        val length = intArray.size
                        val copy = arrayOfNulls<Int>(length)
                        boxed = copy
                        for (i in 0 until length) {
                            copy[i] = intArray[i]
                        }
                    } else if (valueType == LongArray::class) {
                        val longArray = value as LongArray
                        val length = longArray.size
                        val copy = arrayOfNulls<Long>(length)
                        boxed = copy
                        for (i in 0 until length) {
                            copy[i] = longArray[i]
                        }
                    } else if (valueType == FloatArray::class) {
                        val floatArray = value as FloatArray
                        val length = floatArray.size
                        val copy = arrayOfNulls<Float>(length)
                        boxed = copy
                        for (i in 0 until length) {
                            copy[i] = floatArray[i]
                        }
                    } else {
                        // Anything that reaches this branch and is not a DoubleArray is rejected,
                        // so values such as ShortArray or Short throw IllegalArgumentException.
                        if (valueType != DoubleArray::class) {
                            throw IllegalArgumentException("Key $key has invalid type $valueType")
                        }
                        val doubleArray = value as DoubleArray
                        val length = doubleArray.size
                        val copy = arrayOfNulls<Double>(length)
                        boxed = copy
                        for (i in 0 until length) {
                            copy[i] = doubleArray[i]
                        }
                    }
                    value = boxed
                }
            }
            // A repeated key overwrites the earlier value but keeps its first insertion position,
            // as LinkedHashMap does.
            linkedHashMap[key] = value
        }
    }

    /**
     * The offset is always 0, and the frame's crypto info is passed through unchanged.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoData: CryptoData, presentationTimeUs: Long, flags: Int) {
        val cryptoInfo = cryptoData.frameworkInfo
        (target as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags)
    }

    /**
     * Forwards every response field unchanged to the handler held as target.
     */
    override fun onResponse(url: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        (target as ResponseHandler).handleResponse(url, code, error, body, headers)
    }

    /**
     * Performs the swipe-dismiss action only when the behavior allows dismissing this view;
     * otherwise it returns false.
     */
    override fun perform(view: View): Boolean {
        val swipeDismissBehavior = target as SwipeDismissBehavior<*>
        val canDismiss = swipeDismissBehavior.canSwipeDismissView(view)
        var isRtl = false
        if (canDismiss) {
            // A layout direction of 1 marks the view as right-to-left.
            if (view.layoutDirection == 1) {
                isRtl = true
            }
            val direction = swipeDismissBehavior.swipeDirection
            // Slides the view one full width off screen. It moves left for direction 0 in RTL or
            // direction 1 in LTR, and right otherwise; for example, a 300px LTR view with
            // direction 0 is offset by +300.
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
            )
            view.alpha = 0.0f
            // The listener is cast to CapabilityMapper. A null listener only skips hiding, while a
            // listener of another type fails the cast after the view is already moved and made
            // transparent.
            val listener = swipeDismissBehavior.listener as CapabilityMapper?
            listener?.hideView(view)
            return true
        }
        return false
    }

    /**
     * Fills an Agent with defaults, then overrides them from the builder. It then creates and
     * attaches the container layout and wires up URL loading, the error page, the JS binder and
     * the JS bridge object.
     */
    fun buildAgent(): AgentHandle {
        val builder = target as AgentBuilder
        // Tag type 1 requires a parent ViewGroup. Other tag types may omit it and fall back to
        // setContentView.
        if (builder.tagType == 1 && builder.parent == null) {
            throw NullPointerException("ViewGroup is null,Please check your parameters .")
        }
        val agent = Agent()
        val javaObjects = JsObjectMap(0, 0)
        agent.javaObjects = javaObjects
        agent.securityController = null
        // Set to default here and replaced by the builder's security type further down.
        agent.securityType = SecurityType.DEFAULT_CHECK
        agent.webClient = null
        agent.urlLoader = null
        agent.downloadListener = null
        agent.interceptUnknownUrl = true
        agent.urlHandleMode = -1
        agent.eventHandler = null
        val activity = builder.activity
        agent.activity = activity
        val parent = builder.parent
        val useIndicator = builder.useIndicator
        val layoutParams = builder.layoutParams
        val webView = builder.webView
        val creator: WebCreator
        // Both branches build the same creator, except that the indicator branch also sets
        // indicatorHeight to -1.
        if (useIndicator) {
            creator = WebCreator()
            creator.created = false
            creator.container = null
            creator.activity = activity
            creator.parent = parent
            creator.useIndicator = true
            creator.index = -1
            creator.layoutParams = layoutParams
            creator.indicatorHeight = -1
            creator.webView = webView
        } else {
            creator = WebCreator()
            creator.created = false
            creator.container = null
            creator.activity = activity
            creator.parent = parent
            creator.useIndicator = false
            creator.index = -1
            creator.layoutParams = layoutParams
            creator.webView = webView
        }
        agent.webCreator = creator
        agent.progressController = null
        agent.lifecycle = null
        val securityType = builder.securityType
        agent.securityType = securityType
        // The created flag limits layout attachment to once per creator; the creator here is new,
        // so this block always runs.
        if (!creator.created) {
            creator.created = true
            val group = creator.parent
            // Without a parent, the container becomes the activity's whole content view. With a
            // parent, it is added at index, or appended when index is -1, which is the case for
            // both creators built above.
            if (group == null) {
                creator.container = creator.createLayout()
                val parentLayout = creator.container as WebParentLayout
                creator.activity.setContentView(parentLayout)
            } else {
                val params: ViewGroup.LayoutParams? = creator.layoutParams
                val index = creator.index
                if (index == -1) {
                    creator.container = creator.createLayout()
                    group.addView(creator.container, params)
                } else {
                    creator.container = creator.createLayout()
                    group.addView(creator.container, index, params)
                }
            }
        }
        val loaderWebView = creator.webView
        val urlLoader = UrlLoader()
        urlLoader.handler = null
        urlLoader.webView = loaderWebView
        val mainLooper = Looper.getMainLooper()
        // The loader's handler is bound to the main looper, whatever thread builds the agent.
        urlLoader.handler = Handler(mainLooper)
        agent.urlLoader = urlLoader
        val container = creator.container
        // Only a WebParentLayout container gets a layout controller and error page. A default
        // LayoutController is used when the builder supplies none.
        if (container is WebParentLayout) {
            var controller = builder.layoutController
            if (controller == null) {
                controller = LayoutController()
            }
            container.controller = controller
            val context = container.context as Activity
            // Checking and setting bound under the controller's lock means a shared controller is
            // bound only once, even when several agents are built concurrently.
            synchronized(controller) {
                if (!controller.bound) {
                    controller.bound = true
                    controller.bind(container, context)
                }
            }
            // Clears the error view id to -1 and sets the error page layout resource;
            // setErrorView(null) leaves no custom error view.
            container.errorViewId = -1
            container.errorLayoutRes = R.layout.agentweb_error_page
            container.setErrorView(null)
        }
        val holderWebView = creator.webView
        val webViewHolder = WebViewHolder(0.toByte(), 29)
        webViewHolder.webView = holderWebView
        agent.jsBinder = webViewHolder
        agent.interceptUnknownUrl = builder.interceptUnknownUrl
        agent.webClientMiddleware = builder.webClientMiddleware
        agent.chromeClientMiddleware = builder.chromeClientMiddleware
        val jsBridge = AgentJsBridge()
        jsBridge.agentRef = null
        jsBridge.activityRef = null
        // The bridge holds the agent and the activity through weak references, so the exposed
        // object keeps neither of them alive.
        jsBridge.agentRef = WeakReference(agent)
        jsBridge.activityRef = WeakReference(activity)
        // Registered under the name agentWeb, which makes javaObjects non-empty before the
        // strict-check test.
        javaObjects.put("agentWeb", jsBridge)
        if (agent.securityController == null) {
            agent.securityController = DefaultSecurityController()
        }
        val strictCheck = SecurityType.STRICT_CHECK
        if (securityType == strictCheck && !javaObjects.isEmpty() && securityType == strictCheck) {
            val tag = AgentConfig.TAG
        }
        // The returned handle starts not ready and holds the agent.
        val handle = AgentHandle(0)
        handle.isReady = false
        handle.agent = agent
        return handle
    }

    /**
     * As in the secure variant, the offset is always 0.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    // Stores the event parameters as a URI together with the time they were stored.
    fun storePendingEvent(params: Bundle, origin: String) {
        // Stores the event only when the service is active, and only when the parameters produce a
        // non-empty URI.
        val service = target as MeasurementService
        val scheduler = service.scheduler
        MeasurementService.ensureInitialized(scheduler)
        // Must run on the worker thread; the scheduler check runs before anything is read.
        scheduler.checkOnWorkerThread()
        // An inactive service stores nothing.
        if (!service.isInactive()) {
            val uri: String?
            if (params.isEmpty) {
                uri = null
            } else {
                // An empty origin becomes the path auto. For example, an empty origin with param
                // a=1 stores auto?a=1.
                val path = if (origin.isEmpty()) "auto" else origin
                val builder = Uri.Builder()
                builder.path(path)
                for (key in params.keySet()) {
                    // Values are read with getString, so each parameter is expected to hold a
                    // String.
                    builder.appendQueryParameter(key, params.getString(key))
                }
                uri = builder.build().toString()
            }
            // Empty parameters give a null URI, so nothing is stored and any earlier pending event
            // is left in place.
            if (!TextUtils.isEmpty(uri)) {
                val prefs = service.prefs
                MeasurementService.ensureStarted(prefs)
                prefs.pendingEventUri.set(uri)
                val currentTimeMillis = System.currentTimeMillis()
                // This stored time is what hasPendingEvent and isPendingEventExpired read back.
                prefs.pendingEventTime.set(currentTimeMillis)
            }
        }
    }

    /**
     * A pending event exists only when the stored time is positive; a time of 0 or below counts as
     * none.
     */
    fun hasPendingEvent(): Boolean {
        val prefs = (target as MeasurementService).prefs
        MeasurementService.ensureStarted(prefs)
        return prefs.pendingEventTime.get() > 0L
    }

    override fun handleCorruption(exception: CorruptionException): Any? {
        // Hands the corruption exception to the wrapped function and returns its result as the
        // recovery value.
        return (target as UnaryFunction).invoke(exception)
    }

    /**
     * Returns the cached settings JSON from the target file, or null when the file is missing,
     * unreadable or not valid JSON.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        // Any exception, including invalid JSON, is logged and yields null. The stream is closed
        // in finally whether or not it was ever opened.
        try {
            val file = target as File
            if (file.exists()) {
                stream = FileInputStream(file)
                val content = CommonUtils.streamToString(stream)
                settings = JSONObject(content)
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    /**
     * Once the Unity game object is ready, sends the load-game state unless the app has already
     * been released.
     */
    fun onGameObjectReady() {
        LogHelper.log("UnityMPRealSudFSTAPPImpl", "onSudMGSDKGameObjectReady")
        val tag = UnityGameApp.TAG
        SudLogger.d(tag, "onSudMGSDKGameObjectReady")
        val app = target as UnityGameApp
        if (!app.released) {
            SudLogger.d(tag, "notifyLoadGame")
            LogHelper.log("UnityMPRealSudFSTAPPImpl", "notifyLoadGame")
            var state: String
            // If building the JSON fails, the error is logged and an empty state string is still
            // sent.
            try {
                val json = JSONObject()
                json.put("mgId", app.mgId)
                json.put("unityFrameworkType", app.unityFrameworkType)
                json.put("gamePath", app.gamePath)
                state = json.toString()
            } catch (e: Exception) {
                SudLogger.e(UnityGameApp.TAG, e.toString())
                state = ""
            }
            // Sent under the a2ms-notify-load-game key with a callback built from 2.
            app.notifyStateChange("a2ms-notify-load-game", state, StateResultCallback(2))
        }
    }

    override fun onEvent(origin: String?, name: String?, params: Bundle?) {
        // The target is cast before the origin check. Only an empty origin is accepted; the event
        // is logged as _err under origin auto with the current time.
        val empty = TextUtils.isEmpty(origin)
        val eventLogger = target as EventLogger
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        eventLogger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    fun hideView(view: View) {
        // Only a view still attached to a parent has its visibility set to 8. The dismiss handler
        // is called with 0 in either case.
        if (view.parent != null) {
            view.visibility = 8
        }
        (target as DismissHandler).dismiss(0)
    }

    /**
     * Expired means a pending event exists and its age exceeds the configured timeout. For
     * example, an event stored 10000 ms ago with a 5000 ms limit is expired, while an age exactly
     * equal to the limit is not.
     */
    fun isPendingEventExpired(): Boolean {
        if (!hasPendingEvent()) {
            return false
        }
        val service = target as MeasurementService
        val currentTimeMillis = System.currentTimeMillis()
        val prefs = service.prefs
        MeasurementService.ensureStarted(prefs)
        val elapsed = currentTimeMillis - prefs.pendingEventTime.get()
        val flag: ConfigFlag = MeasurementFlags.pendingEventTimeout
        return elapsed > service.config.getLong(null, flag)
    }

    /**
     * Single-cue list: the whole target list applies at every time from 0 onward, and nothing
     * applies before 0.
     */
    override fun getCues(timeUs: Long): List<*> {
        return if (timeUs >= 0L) target as List<*> else Collections.emptyList<Any>()
    }

    override fun waitUntilComplete() {
    }

    companion object {
        @JvmStatic
        fun getTransportNames(networkCapabilities: NetworkCapabilities?): ArrayList<String> {
            val arrayList = ArrayList<String>()
            if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
                arrayList.add("none")
                return arrayList
            }
            // Transports 1 and 5 both report wifi, which is added once. A network with several
            // transports gets several labels in this fixed order.
            if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
                arrayList.add("wifi")
            }
            if (networkCapabilities.hasTransport(3)) {
                arrayList.add("ethernet")
            }
            if (networkCapabilities.hasTransport(4)) {
                arrayList.add("vpn")
            }
            if (networkCapabilities.hasTransport(0)) {
                arrayList.add("mobile")
            }
            if (networkCapabilities.hasTransport(2)) {
                arrayList.add("bluetooth")
            }
            // A network with capability 12 but none of the listed transports is reported as other.
            if (arrayList.isEmpty() && networkCapabilities.hasCapability(12)) {
                arrayList.add("other")
            }
            if (arrayList.isEmpty()) {
                arrayList.add("none")
            }
            return arrayList
        }
    }
}
