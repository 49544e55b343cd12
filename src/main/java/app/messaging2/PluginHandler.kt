/*
 * Implements many callback and helper interfaces in one class, whose behaviour depends on two
 * fields set by the constructor: `kind`, an integer that some methods branch on, and `target`, an
 * untyped object that each method casts to the type it needs. An instance only works for the
 * methods that match how it was built; any other method fails its cast with a ClassCastException.
 * Its roles include answering Flutter method-channel calls, collecting request headers, filling a
 * ContentInfo builder, turning a TOTP enrollment task result into an AttestResult, forwarding
 * loader, video and layout callbacks, storing messages in SharedPreferences, building
 * AudioAttributes and converting a Trace into a MetricProto.
 */
package app.messaging2

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.Window
import androidx.media.AudioAttributesImpl
import androidx.media.AudioAttributesImplApi21
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import anim.PlayerConfig
import auth.AttestResult
import app.backend.api.BackendListener
import app.bridge.BridgeHandler
import app.bridge.CapabilityMapper
import bridge.ContentWrapper
import callbacks.TaskResultListener
import channel.MediaCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahs
import com.google.android.gms.internal.firebase_auth_api.zzahy
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.perf.metrics.Trace
import compat.ContentInfoHelper
import content.ContentResult
import content.LayoutCallback
import counters.Counter
import app.dispatch2.DispatchTask
import dispatch.PresenceHelper
import dispatch.SessionState
import frames.ListenerHolder
import app.core.SudGameHandler
import globals.AppContext
import guard.Guard
import headers.HeaderMap
import headers.HeaderUtil
import inject.ProviderHolder
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import layout.FcmIntentTask
import layout.InsetLayoutParams
import layout.LayoutManagerHelper
import lifecycle.LifecycleCallback
import loader.MeshDownloadCallback
import loader.NetworkLog
import loader.NetworkState
import loader.Request
import media.Api29
import media.Api32
import media.AudioCapabilities
import media.Format
import media.MimeUtil
import menu.CallbackListener
import menu.Event
import menu.NavEvent
import metrics.FontConfig
import metrics.MetricBuilder
import metrics.MetricProto
import network.NetworkUpdateTask
import network.Session
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import platform.ChannelMapper
import app.zalnotia.ZalnoTiaEventTask
import app.zalnotia.ZalnoTiaView
import provider.ProviderResult
import renderer.Capabilities
import segment.SessionHandle
import service.ServiceController
import sessions.Sampler
import state.ProviderState
import sync.LoaderCallback
import sync.DashSegmentIndex
import tasks.TaskSource

/**
 * Many of these interfaces go unused by any one instance, because each override casts `target` to
 * the type its own role needs.
 */
class PluginHandler : MethodChannel.MethodCallHandler, BackendListener, NetworkState, DashSegmentIndex, MediaCallback, CallbackListener, NetworkUpdateTask, LayoutManagerHelper, LayoutCallback, LifecycleCallback, Continuation<Any?, Any?> {

  /**
   * Null until a constructor or the `preferences` getter fills it, and the getter fills it only
   * while it is still null.
   */
  var target: Any? = null

  constructor(kind: Int, flag: Boolean) {
    this.kind = kind
  }

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }
  /**
   * Read by onMethodCall (8), onDone, onAbort and onLoadError (5). Every other branch goes by the
   * type held in `target`.
   */
  var kind = 0

  /**
   * Delegates to the kind-4 constructor so that `target` holds the header container that addHeader
   * casts to. User-Agent is added before CSeq, and Session is added only when non-null.
   */
  constructor(userAgent: String, session: String?, cseq: Int) : this(4) {
    this.addHeader("User-Agent", userAgent)
    this.addHeader("CSeq", cseq.toString())
    if (session != null) {
      this.addHeader("Session", session)
    }
  }

  /**
   * Kind 24 holds the ContentInfo builder used by setLink, setFlags, setExtras and
   * toContentResult.
   */
  constructor(clip: ClipData, source: Int) {
    this.kind = 24
    this.target = ContentInfoHelper.createBuilder(clip, source)
  }

  constructor(registry: TaskSource, handler: SudGameHandler) {
    // The handler is stored before the listener is registered, so it is already in `target` if the
    // listener calls back at once.
    this.kind = 18
    this.target = handler
    // Registers a TaskResultListener over this instance while it is being constructed.
    registry.registry.zzC(TaskResultListener(this, 1))
  }

  constructor(workDatabase: WorkDatabase) {
    this.kind = 27
    this.target = workDatabase
  }

  constructor(capabilities: AudioCapabilities) {
    this.kind = 16
    // The builder starts with the content type from the capabilities, flags 0 and usage 1. The
    // SDK-gated steps then adjust it: on SDK 30, Api29 applies but Api32 does not.
    this.target = AudioAttributes.Builder()
      .setContentType(capabilities.contentType)
      .setFlags(0)
      .setUsage(1)
    val sdkInt = ChannelMapper.sdkInt
    if (sdkInt >= 29) {
      Api29.applyFlags((this.target as AudioAttributes.Builder), 1)
    }
    if (sdkInt >= 32) {
      Api32.applyPolicy((this.target as AudioAttributes.Builder), 0)
    }
    // `target` ends up holding built AudioAttributes, not a Builder, so setUsage and
    // buildAudioAttributes cannot be used on this instance.
    this.target = (this.target as AudioAttributes.Builder).build()
  }

  constructor(kind: Int) {
    this.kind = kind
    // Kind 4 gives the header container, 14 an AudioAttributes.Builder for setUsage and
    // buildAudioAttributes, 15 an empty CopyOnWriteArrayList, and 23 the ListenerHolder used by
    // removeFrameMetricsListener. Any other kind falls to the else branch.
    this.target = when (kind) {
      4 -> androidx.fragment.app.u3050_2(12)
      14 -> AudioAttributes.Builder()
      15 -> CopyOnWriteArrayList<Any?>()
      23 -> ListenerHolder()
      else -> io.flutter.plugins.webviewflutter.u3039_2(25)
    }
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
      // Kind 8 answers only "check" and returns before the generic path. Every other kind answers
      // each call, known or not, with success(0).
      when (this.kind) {
      8 -> {
        if ("check" == call.method) {
          // The ConnectivityManager sits one level down, inside the BridgeHandler's own target.
          val manager = (this.target as BridgeHandler).target as ConnectivityManager
          // getNetworkCapabilities returns null when there is no active network, and that null is
          // passed to the mapper unchanged.
          val res = manager.getNetworkCapabilities(manager.activeNetwork)
          val transport = CapabilityMapper.getTransportNames(res)
          result.success(transport)
        } else {
          result.notImplemented()
        }
        return
      }
      else -> {}
    }
    // Only "setBGService" has a side effect, and the reply is success(0) whether or not it
    // matched.
    if (call.method.equals("setBGService")) {
      (target as ServiceController).startService()
    }
    result.success(0)
  }

  override fun get(): Any {
    // Reads the holder's current value on each call and wraps it in a new ProviderResult.
    return ProviderResult((this.target as ProviderHolder<*>).value as ProviderState)
  }

  fun addHeader(name: String, value: String) {
    var name = name
    var value = value
    // The name is trimmed and then normalized, and the value is only trimmed; both trims also
    // strip control characters, since they fall at or below ' '. For example, (" cseq ", " 3 ")
    // stores "3" under the normalized form of "cseq".
    name = PresenceHelper.normalizeHeaderName(name.trim { it <= ' ' })
    value = value.trim { it <= ' ' }
    val map = this.target as androidx.fragment.app.u3050_2
    HeaderUtil.putHeader(name, value)
    val headerMap = map.㓔 as HeaderMap
    var list = headerMap.get(name) as MutableCollection<String>?
    if (list == null) {
      list = ArrayList()
      headerMap.put(name, list)
    }
    list.add(value)
  }

  fun addHeaders(headers: List<String>) {
      for (i in headers.indices) {
          val header = headers[i]
          // The split happens at the first colon plus at most one whitespace character, and the
          // limit of 2 keeps later colons in the value: "Session: abc:1" gives ["Session",
          // "abc:1"]. Lines without a colon are skipped.
          val pair = header.split(":\\s?".toRegex(), 2)
          if (pair.size == 2) {
            this.addHeader(pair[0], pair[1])
          }
      }
  }

  /**
   * These three setters forward to the ContentInfo.Builder placed in `target` by the ClipData
   * constructor.
   */
  override fun setLink(link: Uri) = ContentInfoHelper.setLinkUri(this.target as ContentInfo.Builder, link)

  override fun setFlags(flags: Int) = ContentInfoHelper.setFlags(this.target as ContentInfo.Builder, flags)

  override fun setExtras(extras: Bundle) = ContentInfoHelper.setExtras(this.target as ContentInfo.Builder, extras)

  override fun then(task: Task<Any?>): Any? {
    // A failed task is passed on as a failed task with the same exception; checkNotNull throws
    // instead if the task carries no exception.
    if (!task.isSuccessful) {
      val e = task.exception
      Preconditions.checkNotNull(e)
      return Tasks.forException<Any>(e!!)
    }
    val response = task.result as zzahs
    if (response is zzahy) {
      val sessionInfo = response.zzf()
      // sessionInfo, secretKey and infoMessage must be non-empty or checkNotEmpty throws.
      // hostingUrl, accountNameHint and isTotpEnrollment are passed through unchecked, and
      // `target` is cast to the FirebaseAuth given to the result.
      Preconditions.checkNotEmpty(sessionInfo)
      val secretKey = response.zze()
      Preconditions.checkNotEmpty(secretKey)
      val hostingUrl = response.zzc()
      val accountNameHint = response.zzb()
      val isTotpEnrollment = response.zzd()
      val infoMessage = response.zza()
      Preconditions.checkNotEmpty(infoMessage)
      return Tasks.forResult(
        AttestResult(
          sessionInfo,
          secretKey,
          hostingUrl,
          accountNameHint,
          isTotpEnrollment,
          infoMessage,
          this.target as FirebaseAuth?,
        ),
      )
    } else {
      throw IllegalArgumentException(
        "Response should be an instance of StartTotpMfaEnrollmentResponse but was " + response.javaClass.name + ".",
      )
    }
  }

  /**
   * These index methods describe a single segment, number 0, starting at time 0 and lasting the
   * whole period. For example, a period of 10_000_000 µs gives segment count 1 and duration
   * 10_000_000 µs.
   */
  override fun getFirstSegmentNum(): Long = 0

  override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long = 0

  override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 0

  override fun getTimeUs(segmentNum: Long): Long = 0

  override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 1

  /**
   * Returns periodDurationUs unchanged, and segmentNum is not used.
   */
  override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long = periodDurationUs

  override fun getSegmentCount(periodDurationUs: Long): Long = 1

  /**
   * The same value, Long.MIN_VALUE + 1, is returned for every input.
   */
  override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long = -9223372036854775807L

  /**
   * Every segment number maps to the one SessionHandle held in `target`.
   */
  override fun getSegmentUrl(segmentNum: Long): SessionHandle = target as SessionHandle

  override fun onFailed(errorType: Int, errorMsg: String) {
    // Logging happens before the disposal check, so failures are logged even after the view is
    // disposed; only the posted DispatchTask is skipped.
    val txt = "onFailed errorType:$errorType errorMsg:$errorMsg"
    val view = target as ZalnoTiaView
    view.logDebug(txt)
    if (view.isDisposed) {
      return
    }
    view.mainHandler.post(DispatchTask(22, view, errorMsg))
  }

  override fun onDone(request: Request<*>, startTime: Long, duration: Long, released: Boolean) {
    // No kind does anything here.
    when (this.kind) {
      5 -> {

      }
    }
  }

  private fun onLoadIgnored(request: Request<*>, startTime: Long, duration: Long, released: Boolean) {}

  override fun onAbort(request: Request<*>, startTime: Long, duration: Long) {
    when (this.kind) {
      5 -> {

      }
      else -> {
        val callback = target as LoaderCallback
        // The flag is read while holding Guard.lock and acted on after the lock is released.
        val initialized = synchronized(Guard.lock) { Guard.initialized }
        if (!initialized) {
          // Before initialization the abort is reported as an error wrapping a
          // ConcurrentModificationException; afterwards the loader retries instead.
          callback.errorHandler.report(IOException(ConcurrentModificationException()))
        } else {
          callback.retry()
        }
      }
    }
  }

  override fun onLoadError(request: Request<*>, startTime: Long, duration: Long, error: IOException, retryCount: Int): NetworkLog {
    // Both branches return DONE whatever retryCount is. Only kinds other than 5 report the error.
    when (this.kind) {
      5 -> {
        val state = target as SessionState
        if (!state.released) {
          val listener = state.listener
        }
        return MeshDownloadCallback.DONE
      }
      else -> {
        val fetcher = target as LoaderCallback
        fetcher.errorHandler.report(error)
        return MeshDownloadCallback.DONE
      }
    }
  }

  override fun isEnabled(): Boolean = true

  override fun getSpanCount(): Int = (this.target as FcmIntentTask).span()

  override fun getChildAt(index: Int): View? = (this.target as FcmIntentTask).getChildView(index)

  override fun getRemaining(): Int {
    val manager = this.target as FcmIntentTask
    // Remaining space is the width minus the end padding: a width of 1080 with end padding 48
    // gives 1032.
    return manager.width - manager.endPadding()
  }

  /**
   * The left edge moves outward past the decoration inset and the margin: left 100, inset 8 and
   * margin 16 give 76. getRightInset mirrors this by adding both amounts to view.right.
   */
  override fun getLeftInset(view: View): Int = view.left - (view.getLayoutParams() as InsetLayoutParams).insets.left - (view.getLayoutParams() as InsetLayoutParams).leftMargin

  override fun getRightInset(view: View): Int = view.right + (view.getLayoutParams() as InsetLayoutParams).insets.right + (view.getLayoutParams() as InsetLayoutParams).rightMargin

  override fun shouldIgnore(event: Event): Boolean {
    val session = target as Session
    // The session's own source event is never ignored. Any other event is left to the listener, or
    // kept (false) when there is no listener.
    if (event === session.source) {
      return false
    }
    val listener = session.listener
    return if (listener != null) listener.shouldIgnore(event) else false
  }

  override fun onCallback(event: Event, z: Boolean) {
    // A NavEvent first deactivates its owner's tracker, and then every event is forwarded if a
    // listener exists.
    if (event is NavEvent) {
      val tracker = event.owner.tracker()
      tracker.setActive(false)
    }
    val listener = (target as Session).listener
    if (listener != null) {
      listener.onCallback(event, z)
    }
  }

  fun loadMessage(messageData: String): HashMap<String, Any>? {
    // The message is stored as JSON under its own id. A missing key returns null, and malformed
    // JSON prints a stack trace and also returns null.
    val jsonData = preferences.getString(messageData, null)
    if (jsonData != null) {
      try {
        val messageDataMap = HashMap<String, Any>(1)
        val data = toMap(JSONObject(jsonData))
        // "to" is set to the key, replacing any stored "to". For example, {"a":1} stored under
        // "m1" gives {"message": {"a":1, "to":"m1"}}.
        data["to"] = messageData
        messageDataMap["message"] = data
        return messageDataMap
      } catch (e: JSONException) {
        e.printStackTrace()
      }

    }

    return null
  }

  val preferences: SharedPreferences
    get() {
      if (target == null) {
        target = AppContext.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
      }
      return target as SharedPreferences
    }

  fun removeNotification(messageID: String) {
    preferences.edit().remove(messageID).apply()
    // The delivered ids are kept as one string with a trailing comma after each id. Removing "b"
    // from "a,b,c," leaves "a,c,", and an id with no comma after it is not removed.
    val deliveredNotifications = preferences.getString("notification_ids", "")
    if (!deliveredNotifications!!.isEmpty()) {
      val notificationIds = deliveredNotifications.replace("$messageID,", "")
      preferences.edit().putString("notification_ids", notificationIds).apply()
    }
  }

  fun setUsage(requestedUsage: Int): PluginHandler {
    var usage = requestedUsage
    // Usage 16 is stored as 12, and all other values go to the builder unchanged. The method
    // returns this so calls can be chained.
    if (requestedUsage == 16) {
      usage = 12
    }
    (this.target as AudioAttributes.Builder).setUsage(usage)
    return this
  }

  override fun onVideoStart(isRestart: Boolean) {
    // Video callbacks log first and then post to the main handler unless the view is disposed.
    // Start posts event 1, complete posts event 0, and restart only logs.
    val txt = "onVideoStart isRestart:$isRestart"
    val view = target as ZalnoTiaView
    view.logDebug(txt)
    if (view.isDisposed) {
      return
    }
    view.mainHandler.post(ZalnoTiaEventTask(view, 1))
  }

  override fun onVideoRestart() {
    (target as ZalnoTiaView).logDebug("onVideoRestart")
  }

  override fun onVideoComplete(lastFrame: Boolean) {
    val view = target as ZalnoTiaView
    val txt = "onVideoComplete lastFrame:$lastFrame startOnComplete:" + view.isPlayStart
    view.logDebug(txt)
    if (view.isDisposed) {
      return
    }
    view.mainHandler.post(ZalnoTiaEventTask(view, 0))
  }

  override fun onVideoDestroy() {
    val view = target as ZalnoTiaView
    val txt2 = "onVideoDestroy isDisposed:" + view.isDisposed + " isPendingStart:" + view.isPlayStart
    view.logDebug(txt2)
    if (view.isDisposed) {
      return
    }
    // The pending-start flag is cleared before startAsset, so one pending start leads to exactly
    // one startAsset call.
    if (view.isPlayStart) {
      view.isPlayStart = false
      view.startAsset()
    }
  }

  /**
   * Config changes are ignored, and every config is accepted.
   */
  override fun onConfigChanged(i: Int, config: PlayerConfig) {}

  override fun isConfigValid(config: PlayerConfig): Boolean = true

  // Image formats are supported only on SDK levels whose platform decoder handles them
  fun getFormatSupport(format: Format): Int {
    val mimeType = format.sampleMimeType
    // A null or non-image MIME type returns level 0. Images return 4 when supported, otherwise 1:
    // HEIC returns 1 on SDK 25 and 4 on SDK 26, and AVIF returns 1 on SDK 33.
    if (mimeType != null && MimeUtil.isImage(mimeType)) {
      val sdkInt = ChannelMapper.sdkInt
      when (mimeType) {
        "image/avif" -> if (sdkInt >= 34) {
          return Capabilities.create(4, 0, 0, 0)
        }
        "image/heic", "image/heif" -> if (sdkInt >= 26) {
          return Capabilities.create(4, 0, 0, 0)
        }
        "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
      }
      return Capabilities.create(1, 0, 0, 0)
    }
    return Capabilities.create(0, 0, 0, 0)
  }

  fun toProto(): MetricProto {
    val builder: MetricBuilder = MetricProto.newBuilder()
    // Start, type and duration are copied from the trace, with duration worked out by the trace's
    // clock from its stored end field.
    builder.setStart((target as Trace).ぐ)
    builder.setType((target as Trace).䊖.ᎍ)
    val trace = target as Trace
    builder.setDuration(trace.䊖.ᄅ(trace.㫓))
    for (counter in (target as Trace).䃎.values as Collection<Counter>) {
      builder.putCounter(counter.value.get(), counter.name)
    }
    val subtraces = (target as Trace).`〹`
    if (!subtraces.isEmpty()) {
      for (subtrace in subtraces as ArrayList<Trace>) {
        // Subtraces are converted recursively by wrapping each one in a new kind-10 instance.
        builder.addSubtrace(PluginHandler(subtrace, 10).toProto())
      }
    }
    val attributes = (target as Trace).getAttributes()
    // copyOnWrite is called before the builder's message is mutated directly, as the protobuf-lite
    // builder requires.
    builder.copyOnWrite()
    MetricProto.mutableAttributes(builder.instance as MetricProto).putAll(attributes)
    val sessionTrace = target as Trace
    // The sampler list is copied while holding its monitor, with null entries dropped, into an
    // unmodifiable list before conversion.
    val sessionList = synchronized(sessionTrace.చ) {
      val copy = ArrayList<Sampler>()
      for (sampler in sessionTrace.చ as List<Sampler?>) {
        if (sampler != null) {
          copy.add(sampler)
        }
      }
      Collections.unmodifiableList(copy)
    }
    val samplers: Array<FontConfig>? = Sampler.toProtos(sessionList)
    // Sessions are added only when conversion returns a non-null array.
    if (samplers != null) {
      builder.copyOnWrite()
      MetricProto.addAllSessions(builder.instance as MetricProto, Arrays.asList(*samplers))
    }
    return builder.build() as MetricProto
  }

  /**
   * Each call builds a new ContentInfo from the builder's current state.
   */
  override fun toContentResult(): ContentResult = ContentResult(ContentWrapper((this.target as ContentInfo.Builder).build()))

  fun removeChildAt(index: Int) {
    val recyclerView = this.target as RecyclerView
    // removeViewAt runs even when no child exists at the index. A found child is passed to
    // onChildDetachedFromWindow and has its animation cleared first.
    val child = recyclerView.getChildAt(index)
    if (child != null) {
        recyclerView.onChildDetachedFromWindow(child)
        child.clearAnimation()
    }
    recyclerView.removeViewAt(index)
  }

  /**
   * Each call builds new AudioAttributes from the builder's current settings.
   */
  fun buildAudioAttributes(): AudioAttributesImpl { return AudioAttributesImplApi21((this.target as AudioAttributes.Builder).build()) }

  fun removeFrameMetricsListener(activity: Activity) {
    val listenerHolder = this.target as ListenerHolder
    val listener = listenerHolder.list as ArrayList<WeakReference<Activity>>
    // Only the first weak reference whose activity is this same instance is removed. The break
    // stops iteration straight after the removal, which would otherwise trigger a
    // ConcurrentModificationException.
    for (weakReference in listener) {
      val referenceActivity = weakReference.get()
      if (referenceActivity === activity) {
        listener.remove(weakReference)
        break
      }
    }
    // The window listener is removed even when no matching reference was found.
    activity.getWindow().removeOnFrameMetricsAvailableListener(listenerHolder.callback as Window.OnFrameMetricsAvailableListener)
  }

  fun newHelper(): PresenceHelper {
    // The helper receives this instance itself.
    return PresenceHelper(this)
  }

  fun withUsage(usage: Int): PluginHandler {
    return this.setUsage(usage)
  }



  companion object {

    @JvmStatic
    @Throws(JSONException::class)
    fun toMap(`object`: JSONObject): HashMap<String, Any> {
      val map = HashMap<String, Any>()

      val keysItr = `object`.keys()
      while (keysItr.hasNext()) {
        val key = keysItr.next()
        var value = `object`.get(key)

        if (value is JSONArray) {
          value = toList(value)
        } else if (value is JSONObject) {
          value = toMap(value)
        }
        map[key] = value
      }
      return map
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun toList(array: JSONArray): ArrayList<Any> {
      val list = ArrayList<Any>()
      for (i in 0 until array.length()) {
        var value = array.get(i)
        if (value is JSONArray) {
          value = toList(value)
        } else if (value is JSONObject) {
          value = toMap(value)
        }
        list.add(value)
      }
      return list
    }

    /**
     * The SharedPreferences file name that the `preferences` getter opens with MODE_PRIVATE.
     */
    private val PREFERENCES = "io.flutter.plugins.firebase.messaging"

    @JvmField
    var instance: PluginHandler? = null
  }
}
