package app.bridge2

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.location.LocationManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue

import androidx.core.graphics.drawable.IconCompat

import com.facebook.FacebookException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.datatransport.runtime.scheduling.Scheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.time.UptimeClock
import com.google.android.datatransport.runtime.time.WallTimeClock
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.FirebaseMessagingService

import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugins.firebase.auth.u90c_2
import io.flutter.plugins.videoplayer.u97e_2
import io.flutter.plugins.webviewflutter.InstanceManager
import io.flutter.plugins.webviewflutter.WebViewHostApiImpl
import io.flutter.view.AccessibilityBridge

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.util.AbstractMap
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Provider
import javax.net.ssl.HttpsURLConnection

import org.json.JSONException
import org.json.JSONObject

import tech.renlefen.mgp.base.ThreadUtils
import tech.renlefen.mgp.core.GameInfo
import tech.renlefen.mgp.core.ISudFSMStateHandle

import aead.AeadVariant
import aead.AesEaxKey
import aead.AesEaxParams
import aead.AesGcmSivKey
import aead.AesGcmSivParams
import aescmac.AesCmacKey
import aescmac.AesCmacParams
import aescmac.CmacVariant
import aessiv.AesSivKey
import aessiv.AesSivParams
import aessiv.AesSivVariant
import alternateengine.AlternateEngineLoader
import annotations.EntryAnnotations
import appcontext.ContextHolder
import backgroundmessaging.BackgroundService
import bytes.KeyMaterial
import callbacks.ResultListener
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMessageCodec
import channels.ChannelLookup
import collect.ArrayCollect
import collect.Iterables
import collect.Lists
import collect.Maps
import androidx.core.content.ContextCompat
import dartcallback.CallbackInfo
import daynight.SunState
import encoding.TypedEncoder
import encoding.ValueEncoder
import primaryengine.EngineLoader
import extractor.MediaOutput
import extractor.SeekIndex
import extractor.TrackSink
import fcm.MessageData
import fonts.FontLoader
import gamecallback.GameCallback
import gamestate.GameLoader
import gamestate.PlayerListenerBridge
import inject.InstanceProvider
import layout.Measure
import layout.ResizeMode
import layout.WidgetContainer
import listener.ProgressListener
import login.ErrorInfo
import login.ExceptionHolder
import login.Level
import login.LoginHandler
import login.Request
import maps.CompactMap
import measure.MeasureState
import measurement.MeasurementFlags
import measurement.MeasurementService
import measurement.Row
import measurement.SgtmUploadCallback
import measurement.SgtmUploader
import app.bridge.TargetHolder
import app.bridge.UploadCallback
import measurement.UploadState
import measurement.UploadStatus
import measurement.UploadStatusRecord
import measurement.Uploader
import measurer.Measurer
import messaging.ImageFetcher
import messaging.InitializerProvider
import messaging.NotificationSupport
import messaging.PushMessage
import network.HttpResult
import notifications.AudioAttrs
import notifications.ExpandedPictureStyle
import notifications.ExpandedTextStyle
import notifications.NotificationBuilder
import posting.UiTask
import primaryengine.PrimaryEngineLoader
import primitives.BytesKey
import primitives.PrimitiveEntry
import protobuf.EncoderContext
import protobuf.FallbackEncoder
import app.game.GameSession as TimingLog
import resourcecompat.FontCallback
import resourcecompat.ResourceCache
import results.PendingResult
import results.ResultDispatcher
import roundedview.RenderCallback
import roundedview.RoundedStyleable
import runtime.Combined
import workmanager.impl.GameDownloadHandler as KeyHolder
import strings.StringUtils
import subtitle.CachedView
import subtitle.ParserFactory
import tasks.FetchTask
import text.StringConcat
import threading.ThreadChecks
import app.trace.GameEvent as Timing
import unnamed.Texts
import utils.SharedUtils
import webviewsupport.WebViewProxy
import work.DisplayListenerUtils
import work.WorkConstraints
import work.WorkData
import work.WorkRequest
import workspec.WorkSpec

/**
 * Implements many callback and provider interfaces so one object can be handed to unrelated APIs;
 * only the interface methods that match the role chosen by the constructor find the slot types
 * they cast to, while the others throw ClassCastException or, for the empty overrides, do nothing.
 */
open class MessageBridge : InstanceProvider, ResultListener, RenderCallback, UploadCallback, SgtmUploadCallback,
    MediaOutput, ISudFSMStateHandle, MethodChannel.MethodCallHandler, ProgressListener {

    // Selects which role this instance plays; the three slots below hold that role's state.
    @JvmField
    val kind: Int

    /**
     * First role slot, typed per constructor: a Cipher for kind 1, an AtomicBoolean for kind 25,
     * eight corner radii for kind 24, the UUID for kind 19, the base URL for kind 15, and so on.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role slot, e.g. the SecureRandom used for keys and IVs, the TypedArray read by the
     * attribute helpers, the query map for httpGet, or the WorkSpec that buildWorkRequest replaces
     * after each build.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third role slot, where null carries meaning in several roles: the key builders read null as
     * no ID requirement, getFontAttr creates a TypedValue here on first use, and
     * handleBackgroundMessage returns early while it is null.
     */
    @JvmField
    var tertiary: Any? = null

    // The Tink key builders' names for the slots (DispatchAdapter, MultiTypeHandler).
    var keyParameters: Any? get() = primary; set(value) { primary = value }
    var keyBytes: Any? get() = secondary; set(value) { secondary = value }
    /**
     * Reads tertiary with a nullable Int cast, so it returns null for an empty slot and throws
     * ClassCastException if the slot holds any other type, for example the Key of a kind 1
     * instance.
     */
    var idRequirement: Int? get() = tertiary as Int?; set(value) { tertiary = value }

    /**
     * Leaves all three slots null; any method that casts a slot to a non-null type throws until
     * the slots are assigned through the fields or the key properties.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores the arguments in their given order, so for kind 6 get() expects first to be a
     * TargetHolder and second and third to be Providers.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }

    // Same as the four-argument form, with the slots filled in rotated order.
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, rotated: Boolean) {
        this.kind = kind
        // Only the choice of this overload rotates: arguments (a, b, c) become primary = b,
        // secondary = c, tertiary = a whether rotated is true or false.
        primary = second
        secondary = third
        tertiary = first
    }

    /**
     * Kind 0: keeps the SignInStorage helper and copies its primary() and secondary() results at
     * construction time, so this instance does not see later changes in the helper; clearStorage
     * nulls the copies.
     */
    constructor(context: Context) {
        kind = 0

        val helper = SignInStorage.getInstance(context)

        primary = helper
        secondary = helper.primary()
        tertiary = helper.secondary()
    }

    constructor(context: Context, set: AttributeSet?) {
        kind = 24

        // Eight floats hold an x and a y radius for each corner, filled pairwise by
        // setCornerRadii.
        primary = FloatArray(8)

        secondary = Paint(1)

        tertiary = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        if (set != null) {
            val array = context.obtainStyledAttributes(set, RoundedStyleable.ATTRS)
            // Attribute index 2 is a shared default that each corner index falls back to, so a
            // layout setting only index 2 to 12px gets 12px on all four corners, while one that
            // also sets index 3 to 4px changes only the top-left corner to 4px.
            val dimension = array.getDimension(2, 0.0f)

            // Argument order maps index 3 to top-left, 4 to top-right, 0 to bottom-left and 1 to
            // bottom-right.
            setCornerRadii(
                array.getDimension(3, dimension),
                array.getDimension(4, dimension),
                array.getDimension(0, dimension),
                array.getDimension(1, dimension)
            )

            // Recycled right after the reads; the array must not be touched once it has been
            // returned.
            array.recycle()
        }
    }

    /**
     * Kind 1: sets up an AES/CBC cipher and a 16-byte AES key, reusing the key stored in
     * preferences when it can be unwrapped and otherwise creating, wrapping and saving a new one;
     * a keystore failure on the new-key path propagates out of the constructor.
     */
    @Throws(Exception::class)
    constructor(context: Context, keyWrapper: PlayerListenerBridge) {
        kind = 1
        secondary = SecureRandom()

        // Fixed preference name under which the Base64 text of the wrapped key is stored.
        val s = getEncodedKeyMaterial()
        val prefs = context.getSharedPreferences("FlutterSecureKeyStorage", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        // Null on first run, or after the preferences were cleared, which sends construction down
        // the new-key path.
        val string = prefs.getString(s, null)

        // Created before the lookup so the cipher slot is filled on both the early-return path and
        // the new-key path.
        primary = createCipher()

        // A stored key that fails to decode or unwrap is only logged; control falls through and a
        // fresh key replaces the stored text, so data encrypted under the old key cannot be
        // decrypted through this instance afterwards.
        if (string != null) {
            try {
                val bytes = Base64.decode(string, Base64.DEFAULT)
                tertiary = keyWrapper.unwrap(bytes)

                return
            } catch (e: Exception) {
                Log.e("StorageCipher18Impl", "unwrap key failed", e)
            }
        }

        // Sixteen random bytes from the same SecureRandom later used for IVs give a 128-bit AES
        // key.
        val bsKey = ByteArray(16)
        (secondary as SecureRandom).nextBytes(bsKey)

        val secretKeySpec = SecretKeySpec(bsKey, "AES")
        // The raw key goes into the slot before wrapping, so encrypt uses it directly while only
        // the wrapped copy is saved.
        tertiary = secretKeySpec

        // load(null) initializes the platform keystore; the key pair under the alias must already
        // exist, because a missing certificate or public key throws and nothing is saved.
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        val alias = keyWrapper.primary as String
        val certificate = keyStore.getCertificate(alias)
            ?: throw Exception(Texts.prefixed("No certificate found under alias: ", alias))

        val publicKey = certificate.publicKey
            ?: throw Exception(Texts.prefixed("No key found under alias: ", alias))

        // The wrap cipher and its parameter spec come from keyWrapper and are initialized with the
        // public key, so unwrapping later needs the matching private key held by the keystore.
        val cipher = keyWrapper.createWrapCipher()
        cipher.init(Cipher.WRAP_MODE, publicKey, keyWrapper.wrapSpec())

        val wrappedKey = cipher.wrap(secretKeySpec)
        val encodeToString = Base64.encodeToString(wrappedKey, Base64.DEFAULT)

        // apply() updates the in-memory preferences at once and writes to disk later.
        edit.putString(s, encodeToString)
        edit.apply()
    }

    /**
     * Kind 25: primary is the started flag for the background message side, false until
     * onMethodCall receives the initialized call.
     */
    constructor() {
        kind = 25
        primary = AtomicBoolean(false)
    }

    /**
     * Kind 15, used by httpGet: primary is the base URL, secondary the query parameters, and
     * tertiary a header map that starts empty.
     */
    constructor(s: String?, map: HashMap<*, *>?) {
        kind = 15
        primary = s
        secondary = map
        tertiary = HashMap<String, String>()
    }

    /**
     * Kind 14: wraps another MediaOutput, with a SparseArray that caches one CachedView per track
     * id for resolveView.
     */
    constructor(output: MediaOutput?, factory: ParserFactory?) {
        kind = 14
        primary = output
        secondary = factory
        tertiary = SparseArray<CachedView>()
    }

    /**
     * Kind 28, used by showFcmNotification: primary runs the image download, secondary serves as
     * the Context and the notification source, and tertiary holds the message parameters.
     */
    constructor(service: FirebaseMessagingService?, params: MessageData?, executor: ExecutorService?) {
        kind = 28

        primary = executor
        secondary = service
        tertiary = params
    }

    /**
     * Kind 19: starts a work request for class c with a random id, a WorkSpec naming c, and a tag
     * set whose one entry is c's name.
     */
    constructor(c: Class<*>) {
        kind = 19

        val uuid = UUID.randomUUID()
        primary = uuid

        val s = (primary as UUID).toString()
        val name = c.name

        secondary = WorkSpec(s, null, name, null, null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, null, 16777210)

        val elements = arrayOf(c.name)
        // Capacity for one element, since the set starts with exactly the class name.
        val capacity = Maps.mapCapacity(1)
        val set = LinkedHashSet<String>(capacity)

        ArrayCollect.toCollection(elements, set)

        tertiary = set
    }

    /**
     * Kind 20: wraps a Context and a TypedArray for the attribute helpers below; the owner must
     * call recycleAttributes once finished reading.
     */
    constructor(context: Context?, attributes: TypedArray?) {
        kind = 20

        primary = context
        secondary = attributes
    }

    /**
     * Kind 9: keeps the context and location manager together with a fresh SunState.
     */
    constructor(context: Context?, locationManager: LocationManager?) {
        kind = 9

        tertiary = SunState()

        primary = context
        secondary = locationManager
    }

    /**
     * Kind 7: a reusable list for collectMatchConstraintWidgets, a single MeasureState reused by
     * every measure call, and the root container that applyChildBounds invalidates.
     */
    constructor(container: WidgetContainer?) {
        kind = 7
        primary = ArrayList<Any>()
        secondary = MeasureState()
        tertiary = container
    }

    /**
     * Kind 4: registers a message handler on the flutter/accessibility channel and keeps
     * FlutterJNI in secondary for the two dispatchSemanticsAction forwarders.
     */
    constructor(executor: BinaryMessenger?, flutterJni: FlutterJNI?) {
        kind = 4

        val handler = TargetHolder(this, 5)
        val channel = BasicMessageChannel(executor, "flutter/accessibility", StandardMessageCodec.INSTANCE, null)

        primary = channel
        channel.setMessageHandler(handler)

        secondary = flutterJni
    }

    constructor(instanceManager: InstanceManager?, messenger: BinaryMessenger?, proxy: WebViewProxy?, context: Context?) {
        kind = 3

        primary = instanceManager
        secondary = messenger
        tertiary = context
    }

    /**
     * Kind 17: primary is the concurrent map searched by lookupList; secondary and tertiary keep
     * the entry and its annotations.
     */
    constructor(map: ConcurrentHashMap<*, *>?, list: ArrayList<*>?, entry: PrimitiveEntry?, entryAnnotations: EntryAnnotations?, c: Class<*>?) {
        kind = 17

        primary = map

        secondary = entry
        tertiary = entryAnnotations
    }

    /**
     * Forwards the failure to the wrapped handler first, then closes the timing record; e.g.
     * startTime 1000 and an end of 1250 give durationMs 250 before the event is added to the
     * session log held in tertiary.
     */
    override fun failure(s: String?) {
        (primary as ISudFSMStateHandle).failure(s)

        val timing = secondary as Timing
        timing.endTime = System.currentTimeMillis()
        timing.durationMs = timing.endTime - timing.startTime

        TimingLog.addTraceEvent(tertiary as TimingLog, timing)
    }

    /**
     * Provider role: kind 6 builds a JobInfoScheduler from the context and two providers; every
     * other kind takes the second branch, so its slots must hold the scheduler, uploader and
     * initializer providers or the casts throw.
     */
    override fun get(): Any {
        when (kind) {
            6 -> {
                val context = (primary as TargetHolder).target as Context
                val eventStore = (secondary as Provider<*>).get() as EventStore
                val config = (tertiary as Provider<*>).get() as SchedulerConfig

                return JobInfoScheduler(context, eventStore, config)
            }

            else -> {
                // New clock objects are made on each call, while the scheduler, uploader and
                // initializer are fetched from their providers at call time.
                val clock = WallTimeClock()
                val uptimeClock = UptimeClock()
                val scheduler = (primary as u97e_2).get() as Scheduler
                val uploader = (secondary as Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
                val initializer = (tertiary as InitializerProvider).get() as WorkInitializer

                return Combined(clock, uptimeClock, scheduler, uploader, initializer)
            }
        }
    }

    /**
     * Handles only MessagingBackground#initialized: it marks the background side started, replays
     * each queued intent through the background executor, empties the queue and answers true; any
     * other method gets notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "MessagingBackground#initialized") {
            (primary as AtomicBoolean).set(true)
            Log.i("FLTFireMsgService", "FlutterFirebaseMessagingBackgroundService started!")

            val list = BackgroundService.pendingIntents

            // Holding the queue's lock across the loop and clear() means an intent added by code
            // taking the same lock is either replayed here or added after the clear, never dropped
            // in between.
            synchronized(list) {
                for (intent in list) {
                    BackgroundService.executor.handleBackgroundMessage(intent as Intent)
                }

                BackgroundService.pendingIntents.clear()
            }

            result.success(true)
        } else {
            result.notImplemented()
        }
    }

    /**
     * Mirror of failure: forwards success to the wrapped handler, then stamps end time and
     * duration and logs the event.
     */
    override fun success(s: String?) {
        (primary as ISudFSMStateHandle).success(s)

        val timing = secondary as Timing
        timing.endTime = System.currentTimeMillis()
        timing.durationMs = timing.endTime - timing.startTime

        TimingLog.addTraceEvent(tertiary as TimingLog, timing)
    }

    /**
     * Snapshots the display listeners before and after creating the WebView platform view; the
     * difference is the set the view registered, which is re-registered through
     * DisplayListenerWrapper before the view is stored under the instance id given by Dart.
     */
    fun refreshDisplayListeners(instanceId: Long?) {
        val displayManager = (tertiary as Context).getSystemService("display") as DisplayManager

        val list = DisplayListenerUtils.snapshot(displayManager)

        val context = tertiary as Context
        val instanceManager = primary as InstanceManager
        val webView = WebViewHostApiImpl.WebViewPlatformView(context, secondary as BinaryMessenger, instanceManager)

        // Must be taken after the WebView is constructed, so listeners added by its constructor
        // appear here but not in list.
        val added = DisplayListenerUtils.snapshot(displayManager)

        // removeAll leaves only the new listeners, e.g. [A, B] before and [A, B, C] after gives
        // [C]; an empty result skips the swap.
        added.removeAll(list)

        if (!added.isEmpty()) {
            for (listener in added) {
                displayManager.unregisterDisplayListener(listener as DisplayManager.DisplayListener)
                displayManager.registerDisplayListener(
                    DisplayListenerWrapper(
                        added,
                        displayManager,
                        0
                    ),
                    null
                )
            }
        }

        // The view is registered with the instance manager last, after its listeners have been
        // swapped.
        instanceManager.addDartCreatedInstance(webView, instanceId)
    }

    /**
     * Checks that parameters and key material exist, that the key length equals the parameters'
     * size, and that an ID requirement is present exactly when the variant is not NO_PREFIX, then
     * derives the output prefix for the variant.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesSivKey(): AesSivKey {
        val params = primary as AesSivParams?

        if (params != null) {
            val built = secondary as KeyHolder?

            if (built != null) {
                // Key length is the byte count of the KeyMaterial held by the builder's delegate.
                val length = (built.delegate as KeyMaterial).data.size

                // E.g. parameters for 64-byte keys with 32 bytes of material throw Key size
                // mismatch.
                if (params.keySizeBytes == length) {
                    val variantNoPrefix = AesSivVariant.NO_PREFIX
                    val variant = params.variant

                    // ID rule: NO_PREFIX needs tertiary null, while LEGACY and TINK need an Int;
                    // either mismatch throws before any prefix is built.
                    if (variant != variantNoPrefix && tertiary == null) {
                        throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                    }

                    if (variant == variantNoPrefix && tertiary != null) {
                        throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                    }

                    if (variant == variantNoPrefix) {
                        KeyMaterial.of(ByteArray(0))
                    } else if (variant == AesSivVariant.LEGACY) {
                        // Prefix layout is one marker byte followed by the four-byte big-endian
                        // ID, ByteBuffer's default order: LEGACY uses 0, so ID 258 gives 00 00 00
                        // 01 02.
                        KeyMaterial.of(
                            ByteBuffer.allocate(5).put(0.toByte()).putInt(tertiary as Int)
                                .array()
                        )
                    } else {
                        if (variant != AesSivVariant.TINK) {
                            throw IllegalStateException("Unknown AesSivParameters.Variant: " + (primary as AesSivParams).variant)
                        }

                        // TINK uses marker 1, so ID 258 gives 01 00 00 01 02.
                        KeyMaterial.of(
                            ByteBuffer.allocate(5).put(1.toByte()).putInt(tertiary as Int)
                                .array()
                        )
                    }

                    return AesSivKey()
                } else {
                    throw GeneralSecurityException("Key size mismatch")
                }
            }
        }

        // Reached when params or key material is null; this builder throws
        // IllegalArgumentException, while the EAX, GCM-SIV and CMAC builders throw
        // GeneralSecurityException here.
        throw IllegalArgumentException("Cannot build without parameters and/or key material")
    }

    /**
     * Lists three dependencies, each of them String's class.
     */
    override fun getDependencies(): List<Class<*>> {
        return Lists.listOf(arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java))
    }

    /**
     * Stores the JSON id as the user id extra and delivers the bundle with the request from
     * tertiary; a null object stores a null id, while a missing id throws JSONException and is
     * reported as an error instead of delivered.
     */
    override fun handleJsonResponse(obj: JSONObject?) {
        val bundle = primary as Bundle
        val holder = secondary as ExceptionHolder

        try {
            bundle.putString("com.facebook.platform.extra.USER_ID", obj?.getString("id"))
            holder.deliver(tertiary as Request?, bundle)
        } catch (e: JSONException) {
            val client = holder.get()
            val request = holder.get().request
            val message = e.message

            val list = ArrayList<CharSequence>()
            list.add("Caught exception")

            if (message != null) {
                list.add(message)
            }

            // Joins with a colon and space, e.g. a message "No value for id" gives "Caught
            // exception: No value for id", and a null message leaves "Caught exception" alone.
            val s = TextUtils.join(": ", list)
            client.report(ErrorInfo(request, Level.ERROR, null, s, null))
        }
    }

    /**
     * Forwards to the FlutterJNI held by a kind 4 instance, passing the node id through unchanged.
     */
    fun dispatchSemanticsAction(i: Int, action: AccessibilityBridge.Action) {
        (secondary as FlutterJNI).dispatchSemanticsAction(i, action)
    }

    fun dispatchSemanticsActionWithArgs(i: Int, action: AccessibilityBridge.Action, serializable: Serializable?) {
        (secondary as FlutterJNI).dispatchSemanticsAction(i, action, serializable)
    }

    /**
     * Returns the TypedArray to the system; no attribute helper on this instance may run
     * afterwards.
     */
    fun recycleAttributes() {
        (secondary as TypedArray).recycle()
    }

    /**
     * Prefers the resource id: a nonzero id is resolved through ContextCompat with the stored
     * context, and the TypedArray's own value is used when the attribute is absent, holds an
     * inline color with id 0, or the lookup returns null.
     */
    fun getColorStateListAttr(i: Int): ColorStateList? {
        val ta = secondary as TypedArray

        if (ta.hasValue(i)) {
            val resourceId = ta.getResourceId(i, 0)

            if (resourceId != 0) {
                val colorStateList = ContextCompat.getColorStateList(
                    primary as Context,
                    resourceId
                )

                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }

        return ta.getColorStateList(i)
    }

    /**
     * Unlike resolveDrawable, returns null instead of asking the TypedArray when the attribute is
     * missing or has no resource id, so an inline value is ignored.
     */
    fun getDrawableAttr(i: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(i)) {
            val resourceId = (secondary as TypedArray).getResourceId(i, 0)

            if (resourceId != 0) {
                // Lookups go through the shared ResourceCache under its own monitor, so concurrent
                // callers wait on one another.
                val resourceCache = ResourceCache.instance()
                val context = primary as Context
                val drawable: Drawable?

                synchronized(resourceCache) {
                    drawable = resourceCache.delegate.getDrawable(context, resourceId, true)
                }

                return drawable
            }
        }

        return null
    }

    /**
     * Encodes one object into the stream: each call wraps the stream and the three shared encoder
     * tables in a new EncoderContext, a null object writes nothing, and the encoder is looked up
     * by exact runtime class.
     */
    @Throws(IOException::class)
    fun writeObject(stream: ByteArrayOutputStream, o: Any?) {
        val defaults = EncoderContext.DEFAULT
        val valueEncoders = secondary as HashMap<Any?, Any?>
        val hashMap = primary as HashMap<Any?, Any?>
        val fallbackEncoder = tertiary as FallbackEncoder

        val encoderContext = EncoderContext(stream, hashMap, valueEncoders, fallbackEncoder)

        if (o != null) {
            // Keyed by o.javaClass, so a subclass of a registered type is not matched and throws
            // EncodingException.
            val objectEncoder: ValueEncoder? = hashMap[o.javaClass] as TypedEncoder?

            if (objectEncoder == null) {
                val s = "No encoder for " + o.javaClass.toString()
                throw EncodingException(s)
            }

            objectEncoder.encode(o, encoderContext)
        }
    }

    /**
     * Reads a font resource id at index; an id of 0 returns null at once, and a restricted context
     * also returns null without loading.
     */
    fun getFontAttr(index: Int, style: Int, callback: FontCallback?): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(index, 0)
        val typeface: Typeface? = null

        if (resourceId == 0) {
            return null
        }

        // The TypedValue is created on the first call and kept in tertiary, so later calls reuse
        // and overwrite the same object.
        if ((tertiary as TypedValue?) == null) {
            tertiary = TypedValue()
        }

        val value = tertiary as TypedValue
        val typedValues = FontLoader.typedValues
        val context = primary as Context

        return if (!context.isRestricted) {
            FontLoader.load(context, resourceId, value, style, callback, true, false)
        } else {
            typeface
        }
    }

    /**
     * Encrypts with a fresh random IV per call and returns the IV followed by the ciphertext; e.g.
     * 20 bytes of input pad to 32 bytes of ciphertext, giving 16 + 32 = 48 bytes out, of which the
     * first 16 are the IV.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    fun encrypt(bs: ByteArray): ByteArray {
        val ivSize = getIvSize()

        val bsIv = ByteArray(ivSize)
        (secondary as SecureRandom).nextBytes(bsIv)

        val ivSpec = createIvSpec(bsIv)
        val key = tertiary as Key
        val cipher = primary as Cipher

        // The shared Cipher is re-initialized on every call with the slot key and the new IV, so
        // calls on one instance must not overlap.
        cipher.init(1, key, ivSpec)

        val doFinal = cipher.doFinal(bs)
        val bsOut = ByteArray(doFinal.size + ivSize)

        // The IV is copied to the front so a reader can take the first getIvSize() bytes back out
        // before decrypting the rest.
        System.arraycopy(bsIv, 0, bsOut, 0, ivSize)
        System.arraycopy(doFinal, 0, bsOut, ivSize, doFinal.size)

        return bsOut
    }

    /**
     * Builds a WorkRequest from the current id, spec and tags, checks the expedited rules, fills a
     * missing worker class name, then gives this builder a new UUID and a rebuilt spec so a later
     * build returns a distinct request.
     */
    fun buildWorkRequest(): WorkRequest {
        val uuid = primary as UUID
        val spec = secondary as WorkSpec
        val set = tertiary as Set<*>

        // The request is created before the checks and keeps the same spec object that the name
        // step below mutates.
        val builder = WorkRequest(uuid, spec, set)

        val c1 = (secondary as WorkSpec).constraints

        // True when any content URI trigger exists or charging, device idle or battery-not-low is
        // required; network and storage needs don't count.
        val hasUnsupportedConstraints = !(c1.contentUriTriggers.isEmpty() && !c1.requiresCharging &&
            !c1.requiresDeviceIdle && !c1.requiresBatteryNotLow)

        val spec1 = secondary as WorkSpec

        // An expedited spec throws on such constraints or on any delay above 0.
        if (spec1.expedited) {
            if (hasUnsupportedConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }

            if (spec1.delay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }

        // Derives the short name from the last dot-separated part of className, e.g.
        // a.b.SyncWorker gives SyncWorker, and a name with no dot is kept whole.
        if (spec1.workerClassName == null) {
            val list = StringUtils.split(
                spec1.className,
                arrayOf("."),
                0,
                6
            )

            val shortName = if (list.size == 1) {
                list[0] as String
            } else {
                Iterables.last(list) as String
            }

            // Names longer than 127 characters are cut to 127 with StringUtils.truncate.
            spec1.workerClassName = if (shortName.length > 127) {
                StringUtils.truncate(127, shortName)
            } else {
                shortName
            }
        }

        // A new UUID replaces the old one after the request was built, so the next build carries a
        // different id.
        val uuid1 = UUID.randomUUID()
        primary = uuid1

        val s = uuid1.toString()
        // The rebuilt spec takes the new id and new WorkData and WorkConstraints objects made from
        // the old input, output and constraints, while the other fields are carried over as read.
        val other = secondary as WorkSpec

        val state = other.state
        val emptyData = WorkData.EMPTY
        val input = WorkData(other.input)
        val output = WorkData(other.output)
        val delay = other.delay
        val noConstraints = WorkConstraints.NONE
        val constraints = WorkConstraints(other.constraints)
        val lastEnqueueTime = other.lastEnqueueTime
        val expedited = other.expedited
        val workerClassName = other.workerClassName
        val className = other.className
        val inputMergerClassName = other.inputMergerClassName
        val intervalDuration = other.intervalDuration
        val flexDuration = other.flexDuration
        val runAttemptCount = other.runAttemptCount
        val backoffPolicy = other.backoffPolicy
        val backoffDelayDuration = other.backoffDelayDuration
        val minimumRetentionDuration = other.minimumRetentionDuration
        val scheduleRequestedAt = other.scheduleRequestedAt
        val outOfQuotaPolicy = other.outOfQuotaPolicy
        val periodCount = other.periodCount
        val nextScheduleTimeOverride = other.nextScheduleTimeOverride
        val nextScheduleTimeOverrideGeneration = other.nextScheduleTimeOverrideGeneration
        val stopReason = other.stopReason

        secondary = WorkSpec(
            s, state, className, inputMergerClassName, input, output, delay, intervalDuration, flexDuration,
            constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime,
            minimumRetentionDuration, scheduleRequestedAt, expedited, outOfQuotaPolicy, periodCount,
            nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, workerClassName, 524288
        )

        return builder
    }

    /**
     * Does nothing while the loader is inactive; otherwise loads the engine for the game's engine
     * code, 1 through the primary loader and 5 through the alternate one, then reports success
     * with code 0 on the UI thread.
     */
    override fun sendResult(s: String?, result: GameCallback?) {
        val loader = tertiary as GameLoader
        if (!loader.active) {
            return
        }

        val info = primary as GameInfo
        val engine = info.engine
        val mgId = info.mgId
        val version = info.version

        val engineCallback = u90c_2(23, loader, info)
        val engines = loader.engines

        // Any other engine value loads nothing, yet the pending result below is still marked as a
        // success.
        if (1 == engine) {
            val engineLoader: EngineLoader = engines.primary as PrimaryEngineLoader
            engineLoader.load(engine, mgId, version, engineCallback)
        } else if (5 == engine) {
            val engineLoader: EngineLoader = engines.secondary as AlternateEngineLoader
            engineLoader.load(engine, mgId, version, engineCallback)
        }

        val pending = secondary as PendingResult
        pending.code = 0
        pending.message = "success"
        pending.result = result

        val tag = ResultDispatcher.tag
        val key = pending.key
        val text = pending.toString()

        // Posts the pending result's text form together with its key to the UI thread through
        // ThreadUtils.
        ThreadUtils.postUITask(UiTask(text, 0, 2, key))
    }

    /**
     * Same checks as the other key builders, but this one returns the key with its prefix: LEGACY
     * and CRUNCHY share marker 0 and TINK uses marker 1, e.g. TINK with ID 16909060 gives 01 01 02
     * 03 04.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesCmacKey(): AesCmacKey {
        val params = primary as AesCmacParams?

        if (params != null) {
            val built = secondary as KeyHolder?

            if (built != null) {
                val length = (built.delegate as KeyMaterial).data.size

                if (params.keySizeBytes == length) {
                    val variantNoPrefix = CmacVariant.NO_PREFIX
                    val variant = params.variant

                    if (variant != variantNoPrefix && tertiary == null) {
                        throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                    }

                    if (variant == variantNoPrefix && tertiary != null) {
                        throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                    }

                    val keyMaterial: KeyMaterial

                    if (variant == variantNoPrefix) {
                        keyMaterial = KeyMaterial.of(ByteArray(0))
                    } else {
                        if (variant != CmacVariant.LEGACY && variant != CmacVariant.CRUNCHY) {
                            if (variant != CmacVariant.TINK) {
                                throw IllegalStateException("Unknown AesCmacParametersParameters.Variant: " + (primary as AesCmacParams).variant)
                            }

                            keyMaterial = KeyMaterial.of(
                                ByteBuffer.allocate(5).put(1.toByte()).putInt(tertiary as Int)
                                    .array()
                            )
                        } else {
                            keyMaterial = KeyMaterial.of(
                                ByteBuffer.allocate(5).put(0.toByte()).putInt(tertiary as Int)
                                    .array()
                            )
                        }
                    }

                    return AesCmacKey(primary as AesCmacParams, keyMaterial)
                } else {
                    throw GeneralSecurityException("Key size mismatch")
                }
            }
        }

        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * Runs a blocking HTTPS GET to the base URL plus the encoded query, with both timeouts at 10
     * seconds and every header from tertiary; the status code and UTF-8 body text come back in
     * HttpResult.
     */
    @Throws(IOException::class)
    fun httpGet(): HttpResult {
        // Checked before any network work is started.
        ThreadChecks.checkBlockingThread()

        var s: String? = null
        var inputStream: InputStream? = null
        var connection: HttpsURLConnection? = null

        try {
            val url = buildQueryUrl(
                primary as String,
                secondary as HashMap<*, *>
            )
            val message = "GET Request URL: $url"

            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }

            connection = URL(url).openConnection() as HttpsURLConnection

            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"

            for ((key, value) in tertiary as HashMap<*, *>) {
                connection.addRequestProperty(key as String?, value as String?)
            }

            connection.connect()
            val responseCode = connection.responseCode
            // For error statuses HttpURLConnection throws an IOException here, so such responses
            // leave as exceptions rather than as an HttpResult, and the finally block still cleans
            // up.
            inputStream = connection.inputStream

            if (inputStream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))

                // Reads in 8192-character chunks until -1; a body with no bytes gives an empty
                // string, not null.
                val array = CharArray(8192)
                val builder = StringBuilder()

                while (true) {
                    val read = reader.read(array)

                    if (read == -1) {
                        break
                    }

                    builder.append(array, 0, read)
                }

                s = builder.toString()
            }

            return HttpResult(responseCode, s)
        } finally {
            inputStream?.close()
            connection?.disconnect()
        }
    }

    /**
     * Builds and posts the notification for one message: returns true without showing anything
     * when gcm.n.noui is present, false when the foreground check below matches, and true after
     * notify otherwise.
     */
    fun showFcmNotification(): Boolean {
        if ((tertiary as MessageData).contains("gcm.n.noui")) {
            return true
        }

        val ctx = secondary as FirebaseMessagingService

        // The foreground check runs only while the keyguard isn't in restricted input mode; if
        // this process's entry then reports importance 100 the method returns false, while a
        // locked screen goes on to build the notification.
        if (!(ctx.getSystemService("keyguard") as KeyguardManager).inKeyguardRestrictedInputMode()) {
            val myPid = android.os.Process.myPid()
            val list = (ctx.getSystemService("activity") as ActivityManager).runningAppProcesses

            if (list != null) {
                for (runningAppProcessInfo in list) {
                    if (runningAppProcessInfo.pid == myPid) {
                        if (runningAppProcessInfo.importance == 100) {
                            return false
                        }

                        break
                    }
                }
            }
        }

        // The image download starts before the notification is built so it overlaps the work
        // below, and its result is awaited near the end; a malformed URL is logged and the
        // notification goes out without an image.
        val imageUrl = (tertiary as MessageData).get("gcm.n.image")
        var task: ImageFetcher? = null

        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                task = ImageFetcher(URL(imageUrl))
            } catch (e: MalformedURLException) {
                Log.w("FirebaseMessaging", "Not downloading image, bad URL: $imageUrl")
                task = null
            }
        }

        if (task != null) {
            val service = primary as ExecutorService
            val source = TaskCompletionSource<Bitmap>()

            // Both the future and the Task are kept on the fetcher for the wait and close calls at
            // the end.
            task.future = service.submit(FetchTask(19, task, source))
            task.task = source.task
        }

        val context = secondary as FirebaseMessagingService
        val data = tertiary as MessageData
        val counter = NotificationSupport.counter
        val packageManager = context.packageManager
        val packageName = context.packageName

        var appMetaData: BaseBundle? = null

        try {
            // Reads the app's metadata bundle with flag 128; a failure is logged and Bundle.EMPTY
            // is used instead.
            val applicationInfo = packageManager.getApplicationInfo(packageName, 128)

            if (applicationInfo != null) {
                appMetaData = applicationInfo.metaData
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
        }

        val metaData: BaseBundle = appMetaData ?: Bundle.EMPTY

        var channelId: String? = data.get("gcm.n.android_channel_id")

        // Channel choice, from API 26 when the app targets 26 or higher: the message's channel if
        // it exists, else the manifest default if it exists, else the fallback channel, created
        // first when ChannelLookup.find reports none; older devices or targets get a null channel
        // id.
        run channel@{
            if (Build.VERSION.SDK_INT >= 26) {
                val targetsO = try {
                    context.packageManager.getApplicationInfo(context.packageName, 0).targetSdkVersion >= 26
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }

                if (targetsO) {
                    val systemService = context.getSystemService(NotificationManager::class.java)!!

                    if (!TextUtils.isEmpty(channelId)) {
                        if (systemService.getNotificationChannel(channelId) != null) {
                            return@channel
                        }

                        Log.w(
                            "FirebaseMessaging",
                            "Notification Channel requested ($channelId) has not been created by the app. Manifest configuration, or default, value will be used."
                        )
                    }

                    channelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id")

                    if (!TextUtils.isEmpty(channelId)) {
                        if (systemService.getNotificationChannel(channelId) != null) {
                            return@channel
                        }

                        Log.w(
                            "FirebaseMessaging",
                            "Notification Channel set in AndroidManifest.xml has not been created by the app. Default value will be used."
                        )
                    } else {
                        Log.w(
                            "FirebaseMessaging",
                            "Missing Default Notification Channel metadata in AndroidManifest. Default value will be used."
                        )
                    }

                    if (ChannelLookup.find(systemService) == null) {
                        val identifier = context.resources.getIdentifier(
                            "fcm_fallback_notification_channel_label",
                            "string",
                            context.packageName
                        )

                        // Without an fcm_fallback_notification_channel_label string resource the
                        // channel is named Misc.
                        val channelName: String = if (identifier == 0) {
                            Log.e(
                                "FirebaseMessaging",
                                "String resource \"fcm_fallback_notification_channel_label\" is not found. Using default string channel name."
                            )
                            "Misc"
                        } else {
                            context.getString(identifier)
                        }

                        systemService.createNotificationChannel(ChannelLookup.create(channelName))
                    }

                    channelId = "fcm_fallback_notification_channel"
                    return@channel
                }
            }

            channelId = null
        }

        val resources = context.resources
        val builder = NotificationBuilder(context, channelId)
        // Title and body are resolved with the resources and package name, and only non-empty
        // values are set; a body is also used as the expanded big text.
        val title = data.resolve(resources, packageName, "gcm.n.title")

        if (!TextUtils.isEmpty(title)) {
            builder.title = NotificationBuilder.escape(title)
        }

        val body = data.resolve(resources, packageName, "gcm.n.body")

        if (!TextUtils.isEmpty(body)) {
            builder.text = NotificationBuilder.escape(body)
            val style = ExpandedTextStyle(7)
            style.bigText = NotificationBuilder.escape(body)

            builder.setStyle(style)
        }

        // Icon order: named drawable, then named mipmap, then the manifest default icon, then the
        // app's own icon, then the system default, each checked with NotificationSupport.isValid.
        val iconName = data.get("gcm.n.icon")
        var identifier = 0
        var iconFound = false

        if (!TextUtils.isEmpty(iconName)) {
            identifier = resources.getIdentifier(iconName, "drawable", packageName)

            if (identifier != 0 && NotificationSupport.isValid(resources, identifier)) {
                iconFound = true
            } else {
                identifier = resources.getIdentifier(iconName, "mipmap", packageName)

                if (identifier != 0 && NotificationSupport.isValid(resources, identifier)) {
                    iconFound = true
                } else {
                    Log.w("FirebaseMessaging", "Icon resource $iconName not found. Notification will use default icon.")
                }
            }
        }

        if (!iconFound) {
            identifier = metaData.getInt("com.google.firebase.messaging.default_notification_icon", 0)

            if (identifier == 0 || !NotificationSupport.isValid(resources, identifier)) {
                try {
                    identifier = packageManager.getApplicationInfo(packageName, 0).icon
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.w("FirebaseMessaging", "Couldn't get own application info: $e")
                }
            }

            if (identifier == 0 || !NotificationSupport.isValid(resources, identifier)) {
                identifier = android.R.drawable.sym_def_app_icon
            }
        }

        builder.notification.icon = identifier
        var sound: String? = data.get("gcm.n.sound2")

        if (TextUtils.isEmpty(sound)) {
            sound = data.get("gcm.n.sound")
        }

        val parse: Uri? = if (TextUtils.isEmpty(sound)) {
            null
        } else if ("default" != sound && resources.getIdentifier(sound, "raw", packageName) != 0) {
            Uri.parse("android.resource://$packageName/raw/$sound")
        } else {
            RingtoneManager.getDefaultUri(2)
        }

        if (parse != null) {
            val notification = builder.notification
            notification.sound = parse
            // Setting a sound also sets stream type -1 and builds audio attributes with content
            // type 4 and usage 5.
            notification.audioStreamType = -1

            notification.audioAttributes = AudioAttrs.build(
                AudioAttrs.usage(
                    AudioAttrs.contentType(
                        AudioAttrs.builder(),
                        4
                    ), 5
                )
            )
        }

        // Tap target order: a click action becomes an Intent for that action limited to this
        // package; otherwise gcm.n.link_android, then gcm.n.link, becomes a VIEW Intent; otherwise
        // the app's launch intent; with none there is no content intent.
        val clickAction = data.get("gcm.n.click_action")
        val intent: Intent?

        if (!TextUtils.isEmpty(clickAction)) {
            intent = Intent(clickAction)
            intent.setPackage(packageName)
            intent.flags = 268435456
        } else {
            var link = data.get("gcm.n.link_android")

            if (TextUtils.isEmpty(link)) {
                link = data.get("gcm.n.link")
            }

            val linkUri: Uri? = if (!TextUtils.isEmpty(link)) {
                Uri.parse(link)
            } else {
                null
            }

            if (linkUri != null) {
                intent = Intent("android.intent.action.VIEW")
                intent.setPackage(packageName)
                intent.data = linkUri
            } else {
                intent = packageManager.getLaunchIntentForPackage(packageName)

                if (intent == null) {
                    Log.w("FirebaseMessaging", "No activity found to launch app")
                }
            }
        }

        val counter1 = NotificationSupport.counter
        val contentIntent: PendingIntent?

        if (intent == null) {
            contentIntent = null
        } else {
            // The extras copy the message bundle minus keys starting with google.c., gcm.n. or
            // gcm.notification., so display fields don't reach the opened activity; analytics data
            // is added only when google.c.a.e is present.
            intent.addFlags(67108864)
            val bundle = data.bundle

            val bundle1 = Bundle(bundle)

            for (key in bundle.keySet()) {
                if (key.startsWith("google.c.") || key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                    bundle1.remove(key)
                }
            }
            intent.putExtras(bundle1)

            if (data.contains("google.c.a.e")) {
                intent.putExtra("gcm.n.analytics_data", data.analyticsData())
            }

            // Each PendingIntent takes the next value of the shared counter as its request code,
            // so intents from different notifications don't match and replace each other.
            contentIntent = PendingIntent.getActivity(
                context,
                counter1.incrementAndGet(),
                intent,
                1140850688
            )
        }

        builder.contentIntent = contentIntent
        val deleteIntent: PendingIntent?

        if (!data.contains("google.c.a.e")) {
            deleteIntent = null
        } else {
            // When google.c.a.e is present, dismissal sends a RECEIVE broadcast to this package
            // carrying the dismiss Intent as wrapped_intent.
            val dismissIntent = Intent("com.google.firebase.messaging.NOTIFICATION_DISMISS").putExtras(
                data.analyticsData()
            )

            deleteIntent = PendingIntent.getBroadcast(
                context,
                counter1.incrementAndGet(),
                Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(
                    context.packageName
                ).putExtra("wrapped_intent", dismissIntent),
                1140850688
            )
        }

        if (deleteIntent != null) {
            builder.notification.deleteIntent = deleteIntent
        }

        // Color order: gcm.n.color parsed by Color.parseColor, then the manifest color resource;
        // an unparsable string or missing resource is logged and the next source is tried, and
        // with neither no color is set.
        val colorValue = data.get("gcm.n.color")
        var color: Int? = null

        if (!TextUtils.isEmpty(colorValue)) {
            try {
                color = Color.parseColor(colorValue)
            } catch (ex: IllegalArgumentException) {
                Log.w("FirebaseMessaging", "Color is invalid: $colorValue. Notification will use default color.")
            }
        }

        if (color == null) {
            val colorResource = metaData.getInt("com.google.firebase.messaging.default_notification_color", 0)

            color = if (colorResource != 0) {
                try {
                    ContextCompat.getColor(context, colorResource)
                } catch (e: Resources.NotFoundException) {
                    Log.w("FirebaseMessaging", "Cannot find the color resource referenced in AndroidManifest.")
                    null
                }
            } else {
                null
            }
        }

        if (color != null) {
            builder.color = color
        }

        // Flag 16 is set unless gcm.n.sticky is present, and local-only follows the presence of
        // gcm.n.local_only.
        builder.setFlag(16, !data.contains("gcm.n.sticky"))
        builder.localOnly = data.contains("gcm.n.local_only")
        val ticker = data.get("gcm.n.ticker")

        if (ticker != null) {
            builder.notification.tickerText = NotificationBuilder.escape(ticker)
        }

        // Priority outside -2..2, visibility outside -1..1 and a negative count are logged and
        // skipped, e.g. priority 3 leaves the builder's priority unchanged.
        var priority: Int? = data.getInt("gcm.n.notification_priority")

        if (priority != null) {
            if (priority < -2 || priority > 2) {
                Log.w(
                    "FirebaseMessaging",
                    "notificationPriority is invalid $priority. Skipping setting notificationPriority."
                )
                priority = null
            }
        } else {
            priority = null
        }

        if (priority != null) {
            builder.priority = priority
        }

        var visibility: Int? = data.getInt("gcm.n.visibility")

        if (visibility != null) {
            if (visibility < -1 || visibility > 1) {
                Log.w("NotificationParams", "visibility is invalid: $visibility. Skipping setting visibility.")
                visibility = null
            }
        } else {
            visibility = null
        }

        if (visibility != null) {
            builder.visibility = visibility
        }

        var count: Int? = data.getInt("gcm.n.notification_count")

        if (count != null) {
            if (count < 0) {
                Log.w(
                    "FirebaseMessaging",
                    "notificationCount is invalid: $count. Skipping setting notificationCount."
                )

                count = null
            }
        } else {
            count = null
        }

        if (count != null) {
            builder.number = count
        }

        // A message timestamp also turns on showWhen.
        val timestamp: Long? = data.timestamp()

        if (timestamp != null) {
            builder.showWhen = true
            builder.notification.`when` = timestamp
        }

        val vibrate = data.vibrate()

        if (vibrate != null) {
            builder.notification.vibrate = vibrate
        }

        val lights = data.lights()

        // lights holds the ARGB value, on time and off time in ms; flag bit 1 is set only when
        // both times are nonzero and other flag bits are kept, e.g. on 500 and off 0 clears bit 1.
        if (lights != null) {
            val argb = lights[0]
            val onMs = lights[1]
            val offMs = lights[2]

            val notification = builder.notification
            notification.ledARGB = argb
            notification.ledOnMS = onMs
            notification.ledOffMS = offMs
            notification.flags = (if (onMs != 0 && offMs != 0) 1 else 0) or (1.inv() and notification.flags)
        }

        // Default bits: default sound gives 1, vibrate timings 2, light settings 4; e.g. sound
        // plus lights gives 5, and because bit 4 is set, flag bit 1 is forced on below.
        var defaults = if (data.contains("gcm.n.default_sound")) 1 else 0

        if (data.contains("gcm.n.default_vibrate_timings")) {
            defaults = defaults or 2
        }

        if (data.contains("gcm.n.default_light_settings")) {
            defaults = defaults or 4
        }

        val notification = builder.notification
        notification.defaults = defaults

        if ((defaults and 4) != 0) {
            notification.flags = notification.flags or 1
        }

        val tag = data.get("gcm.n.tag")
        // Without gcm.n.tag the tag is built from uptime millis, so untagged messages get separate
        // notifications, while a repeated tag replaces the earlier notification because id 0 is
        // reused.
        val notificationTag = if (TextUtils.isEmpty(tag)) "FCM-Notification:" + SystemClock.uptimeMillis() else tag

        // Waits up to 5 seconds for the image, which on success becomes the large icon and the big
        // picture; a failed download, an interrupt or a timeout only logs, closing the fetcher on
        // interrupt and timeout and restoring the interrupt flag, and the notification is shown
        // without the image.
        if (task != null) {
            try {
                val imageTask = task.task
                Preconditions.checkNotNull(imageTask)
                val bitmap = Tasks.await(imageTask, 5L, TimeUnit.SECONDS) as Bitmap?

                builder.setBitmap(bitmap)

                val pictureStyle = ExpandedPictureStyle(7)
                val compat: IconCompat?

                if (bitmap == null) {
                    compat = null
                } else {
                    compat = IconCompat.createWithBitmap(bitmap)
                }

                pictureStyle.bigPicture = compat
                pictureStyle.bigLargeIcon = null
                pictureStyle.summaryIsSet = true

                builder.setStyle(pictureStyle)
            } catch (ex: ExecutionException) {
                Log.w("FirebaseMessaging", "Failed to download image: " + ex.cause)
            } catch (ex: InterruptedException) {
                Log.w("FirebaseMessaging", "Interrupted while downloading image, showing notification without it")
                task.close()
                Thread.currentThread().interrupt()
            } catch (ex: TimeoutException) {
                Log.w("FirebaseMessaging", "Failed to download image in time, showing notification without it")
                task.close()
            }
        }

        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Showing notification")
        }

        ((secondary as FirebaseMessagingService).getSystemService("notification") as NotificationManager)
            .notify(notificationTag, 0, builder.build())
        return true
    }

    /**
     * Copies the widget's sizes and specs into the one shared MeasureState, runs the measurer, and
     * copies the outputs back; the returned dirty flag is whatever the measurer leaves, since it
     * is cleared first.
     */
    fun measure(mode: Int, measurer: Measurer, widget: Measure): Boolean {
        val sizes = widget.sizes

        val state = secondary as MeasureState

        state.width = sizes[0]
        state.height = sizes[1]
        state.widthSpec = widget.widthSpec()
        state.heightSpec = widget.heightSpec()

        state.dirty = false
        state.mode = mode

        val width = state.width
        val matchConstraint = ResizeMode.MATCH_CONSTRAINT

        val isMatchWidth = width == matchConstraint
        val isMatchHeight = state.height == matchConstraint

        // A MATCH_CONSTRAINT side with a positive ratio and match default 4 is measured as FIXED,
        // e.g. width MATCH_CONSTRAINT, ratio 1.5 and matchDefaults[0] 4 send a FIXED width to the
        // measurer.
        val tiedWidth = isMatchWidth && widget.ratio > 0.0f
        val tiedHeight = isMatchHeight && widget.ratio > 0.0f

        val matchDefaults = widget.matchDefaults

        if (tiedWidth && matchDefaults[0] == 4) {
            state.width = ResizeMode.FIXED
        }

        if (tiedHeight && matchDefaults[1] == 4) {
            state.height = ResizeMode.FIXED
        }

        measurer.measure(widget, state)
        widget.setWidth(state.outWidth)
        widget.setHeight(state.outHeight)
        widget.baseline = state.baseline
        widget.setChildState(state.childState)

        // mode is reset to 0 so the reused state doesn't carry this call's mode into other uses.
        state.mode = 0

        return state.dirty
    }

    /**
     * Clears the SignInStorage preferences under its lock, then drops the cached primary and
     * secondary values; the method is also synchronized on this instance.
     */
    @Synchronized
    fun clearStorage() {
        val helper = primary as SignInStorage
        val lock = helper.lock

        lock.lock()
        try {
            helper.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }

        secondary = null
        tertiary = null
    }

    /**
     * Records the error on the loader, then fills the pending result with the code and callback
     * and dispatches it; a null message keeps the pending result's previous message.
     */
    override fun storeValue(code: Int, s: String?, callback: GameCallback?) {
        (tertiary as GameLoader).recordError(code, s)

        val pending = secondary as PendingResult
        pending.code = code

        if (s != null) {
            pending.message = s
        }

        pending.result = callback
        ResultDispatcher.dispatch(pending)
    }

    /**
     * AES in CBC mode with PKCS7 padding; the 16-byte IV from getIvSize matches the AES block
     * size.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun createCipher(): Cipher {
        return Cipher.getInstance("AES/CBC/PKCS7Padding")
    }

    /**
     * Handles the result of one batch upload on the worker thread: 200 or 204 with no exception
     * deletes the batch, and anything else resets it for a later retry; the finally block clears
     * busy and calls finish even if the store throws.
     */
    override fun onUploadResponse(s: String?, i: Int, e: IOException?, bs: ByteArray?, map: MutableMap<String, MutableList<String>>?) {
        val error: Any? = e

        val uploader = tertiary as Uploader
        uploader.worker().checkOnWorkerThread()
        uploader.ensureReady()

        try {
            val body = bs ?: ByteArray(0)

            val batchId = (secondary as UploadState).value
            val appId = primary as String

            if ((i == 200 || i == 204) && e == null) {
                val store = uploader.store
                Uploader.checkRegistered(store)
                store.deleteBatch(batchId)

                uploader.logger().verbose.log(
                    "Successfully uploaded batch from upload queue. appId, status",
                    appId,
                    i
                )

                var removed = false

                // After a success, removeBatch runs at once only when the upload-queue flag is on,
                // the network is connected and the store still holds pending data for this app;
                // otherwise scheduleRetry is called.
                if (uploader.config().isEnabled(null, MeasurementFlags.uploadQueueCheck)) {
                    val network = uploader.network
                    Uploader.checkRegistered(network)

                    if (network.isConnected()) {
                        val store1 = uploader.store
                        Uploader.checkRegistered(store1)

                        if (store1.hasPendingFor(appId)) {
                            uploader.removeBatch(appId)
                            removed = true
                        }
                    }
                }

                if (!removed) {
                    uploader.scheduleRetry()
                }
            } else {
                // Without an exception only the first 32 characters of the body are logged, e.g. a
                // 100-character error page logs 32 and an empty body logs an empty string; with an
                // exception the exception is logged instead.
                val text = String(body, StandardCharsets.UTF_8)
                val snippet = text.substring(0, Math.min(32, text.length))

                uploader.logger().warning.logDetailed(
                    "Network upload failed. Will retry later. appId, status, error",
                    appId,
                    i,
                    if (e == null) snippet else error
                )

                val store = uploader.store
                Uploader.checkRegistered(store)
                store.reset(batchId)

                uploader.scheduleRetry()
            }
        } finally {
            uploader.busy = false
            uploader.finish()
        }
    }

    /**
     * Reports the exception the way handleJsonResponse reports a JSONException: Caught exception,
     * joined with the message when there is one, at ERROR level against the holder's request.
     */
    override fun onError(facebookException: FacebookException?) {
        val handler: LoginHandler = secondary as ExceptionHolder

        val client = handler.get()
        val request = handler.get().request
        val s: String? = facebookException?.message

        val list = ArrayList<CharSequence>()
        list.add("Caught exception")

        if (s != null) {
            list.add(s)
        }

        val message = TextUtils.join(": ", list)
        client.report(ErrorInfo(request, Level.ERROR, null, message, null))
    }

    /**
     * Sets the final upload status for one row: 200, 204 and 304 without an exception are SUCCESS;
     * other results are BACKOFF when the code appears in the sgtmRetryCodes flag and FAILURE
     * otherwise.
     */
    override fun onSgtmUploadComplete(i: Int, e: IOException?, bs: ByteArray?) {
        val uploader = primary as SgtmUploader
        uploader.checkOnWorkerThread()

        val row = tertiary as Row
        val status: UploadStatus

        if ((i == 200 || i == 204 || i == 304) && e == null) {
            val logger = (uploader.service as MeasurementService).logger
            MeasurementService.ensureInitialized(logger)
            logger.verbose.logWith(row.id, "[sgtm] Upload succeeded for row_id")
            status = UploadStatus.SUCCESS
        } else {
            val logger = (uploader.service as MeasurementService).logger
            MeasurementService.ensureInitialized(logger)
            logger.error.logDetailed(
                "[sgtm] Upload failed for row_id. response, exception",
                row.id, i, e
            )

            // Codes are compared as strings split on commas without trimming, e.g. 429,503 with
            // status 503 gives BACKOFF and 500 gives FAILURE, but an entry written with a space
            // before 503 would not match; an IOException with status 503 also gives BACKOFF.
            val retryCodes = (MeasurementFlags.sgtmRetryCodes.get(null) as String).split(",")

            status = if (Arrays.asList(*retryCodes.toTypedArray()).contains(i.toString())) {
                UploadStatus.BACKOFF
            } else {
                UploadStatus.FAILURE
            }
        }

        val reference = secondary as AtomicReference<Any?>

        val store = (uploader.service as MeasurementService).rowStore()
        val rowId = row.id
        val code = status.value()
        val time = row.time
        val record = UploadStatusRecord(code, rowId, time)

        store.checkOnWorkerThread()
        store.checkInitialized()

        // The status record is written through StatusRecordWriter on the row store, after the
        // worker-thread and initialization checks.
        val snapshot = store.snapshot(true)

        store.execute(StatusRecordWriter(store, snapshot, record, 10, false))

        val logger = (uploader.service as MeasurementService).logger
        MeasurementService.ensureInitialized(logger)
        logger.verbose.log("[sgtm] Updated status for row_id", rowId, status)

        // Publishing under the reference's monitor and calling notifyAll wakes any thread waiting
        // on the same object for this status.
        synchronized(reference) {
            reference.set(status)
            (reference as Object).notifyAll()
        }
    }

    /**
     * Fills the radii array clockwise from top-left, so bottomRight lands in slots 4 and 5 and
     * bottomLeft in 6 and 7, with equal x and y radius per corner.
     */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        val fs = primary as FloatArray

        fs[0] = topLeft
        fs[1] = topLeft
        fs[2] = topRight
        fs[3] = topRight
        fs[4] = bottomRight
        fs[5] = bottomRight
        fs[6] = bottomLeft
        fs[7] = bottomLeft
    }

    /**
     * Resets the container origin to 0, applies the new size, then restores the old left and top
     * clamped at 0, e.g. left -5 becomes 0 and top 12 stays 12; the root then gets level as its
     * pending value and is invalidated.
     */
    fun applyChildBounds(container: WidgetContainer, level: Int, width: Int, height: Int) {
        val left = container.left
        val top = container.top

        container.left = 0
        container.top = 0
        container.setWidth(width)
        container.setHeight(height)

        container.left = if (left < 0) 0 else left
        container.top = if (top < 0) 0 else top

        val root = tertiary as WidgetContainer
        root.pending = level
        root.invalidate()
    }

    /**
     * Only type 3 outputs are wrapped and cached per id; a second call for the same id returns the
     * same CachedView without asking the delegate again, and other types go to the delegate each
     * time.
     */
    override fun resolveView(id: Int, type: Int): TrackSink {
        val delegate = primary as MediaOutput

        if (type != 3) {
            return delegate.resolveView(id, type)
        }

        val sparseArray = tertiary as SparseArray<CachedView>
        val cached = sparseArray.get(id)

        if (cached != null) {
            return cached
        }

        val cachedView = CachedView(delegate.resolveView(id, type), secondary as ParserFactory)

        sparseArray.put(id, cachedView)
        return cachedView
    }

    /**
     * Resolves a resource id through SharedUtils with the stored context, and falls back to the
     * TypedArray's own drawable when the attribute is absent or has id 0.
     */
    fun resolveDrawable(i: Int): Drawable? {
        val ta = secondary as TypedArray

        if (ta.hasValue(i)) {
            val resourceId = ta.getResourceId(i, 0)

            if (resourceId != 0) {
                return SharedUtils.getDrawable(primary as Context, resourceId)
            }
        }

        return ta.getDrawable(i)
    }

    /**
     * Forwards one background message to Dart: without a registered CallbackInfo it only logs, and
     * without the notification extra it logs an error; otherwise the message is rebuilt from its
     * parcel bytes and sent along with the saved user callback handle.
     */
    fun handleBackgroundMessage(intent: Intent) {
        if ((tertiary as CallbackInfo?) == null) {
            Log.i(
                "FLTFireBGExecutor",
                "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered."
            )
            return
        }

        val byteArrayExtra = intent.getByteArrayExtra("notification")

        if (byteArrayExtra != null) {
            val parcel = Parcel.obtain()

            try {
                // The bytes are unmarshalled and the position reset to 0 before reading; without
                // the reset createFromParcel would start at the end of the data.
                parcel.unmarshall(byteArrayExtra, 0, byteArrayExtra.size)
                parcel.setDataPosition(0)
                val map = SharedUtils.toMap(PushMessage.CREATOR.createFromParcel(parcel))
                val channel = secondary as MethodChannel

                val arguments: AbstractMap<String, Any?> = CompactMap(0)
                // userCallbackHandle is read from preferences on each message, 0 when none was
                // saved.
                arguments.put(
                    "userCallbackHandle",
                    ContextHolder.applicationContext.getSharedPreferences(
                        "io.flutter.firebase.messaging.callback", 0
                    ).getLong("user_callback_handle", 0L)
                )
                arguments.put("message", map)

                channel.invokeMethod("MessagingBackground#onMessage", arguments, null)
            } finally {
                // The parcel is recycled even when reading or the channel call throws.
                parcel.recycle()
            }
        } else {
            Log.e("FLTFireBGExecutor", "RemoteMessage byte array not found in Intent.")
        }
    }

    override fun onPageProgress(progress: Long, total: Long) {

    }

    /**
     * Attach and detach go straight to the wrapped MediaOutput.
     */
    override fun attach(index: SeekIndex) {
        (primary as MediaOutput).attach(index)
    }

    override fun detach() {
        (primary as MediaOutput).detach()
    }

    /**
     * Wraps the bytes in a BytesKey for the map lookup; a missing entry gives an immutable empty
     * list, never null.
     */
    fun lookupList(bs: ByteArray): List<*> {
        val key = BytesKey(bs)
        val list = (primary as ConcurrentHashMap<Any, Any>)[key] as List<*>?

        return list ?: Collections.emptyList<Any>()
    }

    override fun release() {

    }

    /**
     * The bytes become the CBC IV, so they must be getIvSize() bytes long.
     */
    fun createIvSpec(bs: ByteArray): AlgorithmParameterSpec {
        return IvParameterSpec(bs)
    }

    /**
     * All three slots must hold Strings, returned in slot order.
     */
    override fun getStorageKeys(): List<String> {
        val second = secondary as String
        val third = tertiary as String
        val keys = arrayOf(primary as String, second, third)

        return Lists.listOf(keys)
    }

    /**
     * Constant text used as the preference name that the kind 1 constructor reads and writes.
     */
    fun getEncodedKeyMaterial(): String {
        return "VGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK"
    }

    /**
     * Same checks and prefix rules as buildAesSivKey, for the EAX variants; missing parameters or
     * key material throw GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesEaxKey(): AesEaxKey {
        val params = primary as AesEaxParams?

        if (params != null) {
            val built = secondary as KeyHolder?

            if (built != null) {
                val length = (built.delegate as KeyMaterial).data.size

                if (params.keySizeBytes == length) {
                    val variantNoPrefix = AeadVariant.EAX_NO_PREFIX
                    val variant = params.variant

                    if (variant != variantNoPrefix && tertiary == null) {
                        throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                    }

                    if (variant == variantNoPrefix && tertiary != null) {
                        throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                    }

                    if (variant == variantNoPrefix) {
                        KeyMaterial.of(ByteArray(0))
                    } else if (variant == AeadVariant.EAX_LEGACY) {
                        KeyMaterial.of(
                            ByteBuffer.allocate(5).put(0.toByte()).putInt(tertiary as Int)
                                .array()
                        )
                    } else {
                        if (variant != AeadVariant.EAX_TINK) {
                            throw IllegalStateException("Unknown AesEaxParameters.Variant: " + (primary as AesEaxParams).variant)
                        }

                        KeyMaterial.of(
                            ByteBuffer.allocate(5).put(1.toByte()).putInt(tertiary as Int)
                                .array()
                        )
                    }

                    return AesEaxKey()
                } else {
                    throw GeneralSecurityException("Key size mismatch")
                }
            }
        }

        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    /**
     * Rebuilds the shared list with children whose width or height is MATCH_CONSTRAINT, e.g.
     * children sized FIXED/FIXED, MATCH_CONSTRAINT/FIXED and FIXED/MATCH_CONSTRAINT give a list of
     * the last two, then marks the container dirty.
     */
    fun collectMatchConstraintWidgets(container: WidgetContainer) {
        val list = primary as ArrayList<Measure>

        list.clear()
        val size = container.children.size

        for (i in 0 until size) {
            val widget = container.children[i] as Measure
            val sizes = widget.sizes
            val matchConstraint = ResizeMode.MATCH_CONSTRAINT

            if (sizes[0] == matchConstraint || sizes[1] == matchConstraint) {
                list.add(widget)
            }
        }

        container.flags.dirty = true
    }

    /**
     * 16 bytes, the AES block size, used both for IV generation and for the output layout of
     * encrypt.
     */
    fun getIvSize(): Int {
        return 16
    }

    /**
     * Same checks and prefix rules as the other AEAD builders, for the GCM-SIV variants.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesGcmSivKey(): AesGcmSivKey {
        val params = primary as AesGcmSivParams?

        if (params != null) {
            val built = secondary as KeyHolder?

            if (built != null) {
                val length = (built.delegate as KeyMaterial).data.size

                if (params.keySizeBytes == length) {
                    val variantNoPrefix = AeadVariant.GCM_SIV_NO_PREFIX
                    val variant = params.variant

                    if (variant != variantNoPrefix && tertiary == null) {
                        throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
                    }

                    if (variant == variantNoPrefix && tertiary != null) {
                        throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
                    }

                    if (variant == variantNoPrefix) {
                        KeyMaterial.of(ByteArray(0))
                    } else if (variant == AeadVariant.GCM_SIV_LEGACY) {
                        KeyMaterial.of(
                            ByteBuffer.allocate(5).put(0.toByte()).putInt(tertiary as Int)
                                .array()
                        )
                    } else {
                        if (variant != AeadVariant.GCM_SIV_TINK) {
                            throw IllegalStateException("Unknown AesGcmSivParameters.Variant: " + (primary as AesGcmSivParams).variant)
                        }

                        KeyMaterial.of(
                            ByteBuffer.allocate(5).put(1.toByte()).putInt(tertiary as Int)
                                .array()
                        )
                    }

                    return AesGcmSivKey()
                } else {
                    throw GeneralSecurityException("Key size mismatch")
                }
            }
        }

        throw GeneralSecurityException("Cannot build without parameters and/or key material")
    }

    companion object {
        @JvmField
        var sharedInstance: MessageBridge? = null

        /**
         * Holds the kind 0 instance that getInstance creates.
         */
        @JvmField
        var instance: MessageBridge? = null

        /**
         * Uses the application context and creates the instance once under the class lock, so
         * concurrent first calls share one object.
         */
        @JvmStatic
        fun getInstance(context: Context): MessageBridge {
            val applicationContext = context.applicationContext

            synchronized(MessageBridge::class.java) {
                var bridge = instance

                if (bridge == null) {
                    bridge = MessageBridge(applicationContext)
                    instance = bridge
                }

                return bridge
            }
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildQueryUrl(s: String, map: HashMap<*, *>): String {
            val builder = StringBuilder()
            val iterator = map.entries.iterator()
            // The first entry, if any, is consumed before the loop, so each following pair is
            // prefixed with "&". Values are URL-encoded as UTF-8 and a null value becomes empty:
            // {a="x y", b=null} gives "a=x+y&b=".
            if (iterator.hasNext()) {
                val entry = iterator.next()

                builder.append(entry.key as String?)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String?, "UTF-8") else "")
            }

            while (iterator.hasNext()) {
                val next = iterator.next()
                builder.append("&")
                builder.append(next.key as String?)
                builder.append("=")
                builder.append(if (next.value != null) URLEncoder.encode(next.value as String?, "UTF-8") else "")
            }

            val query = builder.toString()

            // An empty map leaves the base URL unchanged.
            if (query.isEmpty()) {
                return s
            }

            // With a ? already in the base, the query gets a leading & unless the base ends with
            // &, and the two go to StringConcat.concat; without a ?, the base, ? and query go to
            // concatWith.
            if (s.contains("?")) {
                return StringConcat.concat(s, if (!s.endsWith("&")) "&" + query else query)
            }

            return StringConcat.concatWith(s, "?", query)
        }

        /**
         * Wraps the styled attributes in a kind 20 instance with defStyleRes 0; the caller must
         * call recycleAttributes when done.
         */
        @JvmStatic
        fun obtainStyledAttributes(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): MessageBridge {
            return MessageBridge(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }
    }
}
