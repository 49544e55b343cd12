/*
 * Runs one deferred action chosen by an integer kind, so one Runnable type can be posted to
 * executors or threads for many unrelated jobs. Each instance carries a target, the object acted
 * on, and a payload, its argument; run casts both to the types that kind expects and calls into
 * the target. Kinds 16 to 28 go to small private helpers and the rest are handled inline. The
 * largest case, kind 0, parses an RTSP message and either settles a pending request or refuses a
 * request sent by the server. Instances share no state with each other; each action touches only
 * the objects it is handed and the static holders it names.
 */
package app.dispatch2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Surface

import androidx.media3.common.ParserException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspPlaybackException
import androidx.media3.exoplayer.rtsp.RtspMediaSource.RtspUdpUnsupportedTransportException

import com.google.common.base.Joiner
import com.google.android.gms.common.api.internal.u159d_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.metrics.AppStartTrace
import com.unity3d.player.UnityPlayer

import java.lang.reflect.Method
import java.util.Arrays
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import tech.renlefen.mgp.engine.hub.real.unitymp.service.SudUnityService
import tech.renlefen.mgp.logger.SudLogger

import app.bridge.FlushSettings
import app.bridge.HandlerHolder
import app.bridge.OptionsResult
import app.bridge.TaggedValue

import app.dispatch.CompositeTimeline
import app.dispatch.HolderSnapshot
import app.dispatch.PlaybackInfo
import app.dispatch.PlayerImpl
import app.dispatch.PlayerMessage
import app.dispatch.MultiTypeHandler

import app.media.MediaState
import app.media.Timeline
import app.media.VideoSize

import app.perf.MetricBuilder
import app.perf.PerfMetric
import app.perf.ProcessState

import app.collect.ImmutableSeq
import app.collect.SeqBuilder

import app.activity.BackDispatcher
import app.activity.BaseActivity
import app.analytics.AnalyticsEvent
import app.analytics.ListenerEvent
import app.batch.BatchTask
import app.callbacks.IntentHandler
import app.push.IgnoredResultCallback as ReplyHandler
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.BasicMessageChannel
import app.components.DeferredProvider
import app.components.LazySet
import app.core.AppInstance
import app.zalnotia.ZalnoTiaFlutterApi
import app.zalnotia.ZalnoTiaView
import app.zalnotia.ZalnoTiaError
import app.zalnotia.ZalnoTiaErrorCode
import app.events.AccessTokenAppId
import app.events.AppEvent
import app.events.AppEventQueue
import app.events.AppEventsLoggerImpl
import app.events.EventHelpers
import app.events.FlushBehavior
import app.events.FlushReason
import app.events.SessionEventsState
import app.events.remote.RemoteEventDispatcher
import app.events.remote.RemoteEventService
import app.events.remote.RemoteEventType
import app.evaview.EvaContainerView
import app.evaview.EvaTextureView
import app.firebase.InstanceRegistry
import app.flutter.ReplyResult
import app.fonts.FontCallback
import app.messaging2.PluginHandler as HeadersBuilder
import app.inject.Provider
import app.inject.ProviderHandler
import app.listener.ResultListener
import app.logging.FileLog
import app.model.DataEntry
import app.observers.Notification
import app.observers.Observer
import app.perfcache.PrefsCache
import app.playback.PlaybackInfoUpdate
import app.player.PlayerCallback
import app.relay.Relay
import app.relay.RelayItem
import app.rtspresponse.PlayResult
import app.safety.CrashShield
import app.seek.SeekMap
import app.seek.UnseekableMap
import app.session.DescribeResult
import app.session.EntryHandler
import app.session.MessageListener
import app.source.ProgressivePeriod
import app.tasks.ValueSource
import app.tracking.EventTracker
import app.unity.UnityServiceHandler
import app.unityplayer.MpUnityPlayer
import app.util.Checks
import app.util.Util

/**
 * An instance holds only its three final fields, so it can be run more than once; most kinds then
 * repeat their action, while kind 5 throws on a second run because its provider is already filled.
 */
class DispatchTask : Runnable {
    /**
     * Selects the branch in run: 16 to 28 go to the private helpers, 0 to 15 to the inline cases,
     * and any other value falls to the PlayerCallback branch at the end.
     */
    @JvmField val kind: Int
    /**
     * The object the action works on; each kind casts it to a different type, so a kind paired
     * with the wrong target fails with ClassCastException only when run executes.
     */
    @JvmField val target: Any?
    @JvmField val payload: Any?

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * Sets the same fields as the first constructor, with kind passed last instead of first.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    /**
     * The first when returns after a helper for kinds 16 to 28, so the second when only ever sees
     * the remaining kinds.
     */
    override fun run() {
        // Kinds 16 to 28 are handled by the private helpers below.
        when (kind) {
            16 -> { initPreferences(); return }
            17 -> { processPending(); return }
            18 -> { deliverIntent(); return }
            19 -> { completeTask(); return }
            20 -> { attachTextureView(); return }
            21 -> { sendCustomAppEvent(); return }
            22 -> { reportPlayFailure(); return }
            23 -> { startUnityPlayer(); return }
            24 -> { setUnitySurface(); return }
            25 -> { handleEntry(); return }
            26 -> { deleteInstance(); return }
            27 -> { applyTypeface(); return }
            28 -> { updateVideoSize(); return }
        }
        when (kind) {
            0 -> {
                // An incoming RTSP message: a response to a pending request, or a server request answered with 405.
                val listener = target as MessageListener
                val lines = payload as ImmutableSeq<String>
                val client = listener.client as StreamClient
                val requestLinePattern: Pattern = RtspMessages.REQUEST_LINE
                val firstLine = lines[0] as CharSequence
                // A first line matching STATUS_LINE marks a response; any other first line is
                // treated as a request from the server and must match REQUEST_LINE, or the
                // argument check in that branch fails.
                if (RtspMessages.STATUS_LINE.matcher(firstLine).matches()) {
                    val m: Matcher = RtspMessages.STATUS_LINE.matcher(lines[0] as CharSequence)
                    Checks.checkArgument(m.matches())
                    // Integer.parseInt throws NumberFormatException if the captured group is not
                    // an integer; this happens before the try below, so such a failure leaves run.
                    val statusCode = Integer.parseInt(m.group(1))
                    val splitIndex = lines.indexOf("")
                    Checks.checkArgument(splitIndex > 0)
                    val headerLines = lines.subList(1, splitIndex)
                    val headersBuilder = HeadersBuilder(4)
                    headersBuilder.addHeaders(headerLines)
                    val responseHeaders = MessageHeaders(headersBuilder)
                    // Lines after the separator are rejoined with LINE_SEPARATOR, so a multi-line
                    // body reaches the handlers below as one string.
                    val body = Joiner.on(RtspMessages.LINE_SEPARATOR)
                        .join(lines.subList(splitIndex + 1, lines.size))
                    val message = u159d_2(statusCode, responseHeaders, body)
                    val responseHeaders2 = message.㓔 as MessageHeaders
                    // CSeq ties the response to the request it answers; it must be present and
                    // numeric, and both checks run outside the try below.
                    val responseCSeqString = responseHeaders2.value("CSeq")
                    Checks.checkNotNull(responseCSeqString)
                    val responseCSeq = Integer.parseInt(responseCSeqString)
                    // A response whose CSeq has no pending entry, such as one already answered, is
                    // dropped without any callback.
                    val request = StreamClient.pendingRequests(client).get(responseCSeq) as PendingRequest?
                    if (request == null) {
                        return
                    }
                    // The entry is removed before handling, so a repeated response with the same
                    // CSeq is later caught by the null check above and ignored.
                    StreamClient.pendingRequests(client).remove(responseCSeq)
                    val status = message.ᎍ
                    val requestMethod = request.method
                    // ParserException and IllegalArgumentException thrown in this block are
                    // wrapped in RtspPlaybackException and reported to the client instead of
                    // leaving run; the IllegalStateException for an unknown method is not caught
                    // here.
                    try {
                        if (status != 200) {
                            if (status == 401) {
                                // Authentication is attempted once: only when a URI is set and no
                                // challenge has been answered yet, so a second 401 after the retry
                                // takes the error path below.
                                if (client.uri != null && !client.authRequested) {
                                    val authHeaderName = MessageHeaders.canonicalName("WWW-Authenticate")
                                    val challenges = responseHeaders2.namesAndValues.valuesFor(authHeaderName)
                                    // A 401 without any challenge can't be answered, so it is
                                    // thrown as a malformed message and reported through the catch
                                    // below.
                                    if (challenges.isEmpty()) {
                                        throw ParserException.createForMalformedManifest("Missing WWW-Authenticate header in a 401 response.", null)
                                    }
                                    // Each challenge is parsed in turn into client.authInfo; the
                                    // loop stops at the first with mechanism 2, otherwise authInfo
                                    // ends as the last challenge parsed. With challenges [A
                                    // (mechanism 1), B (mechanism 2)] it stops on B.
                                    for (i in 0 until challenges.size) {
                                        client.authInfo = RtspMessages.parseAuthChallenge(challenges[i] as String)
                                        if (client.authInfo.mechanism == 2) {
                                            break
                                        }
                                    }
                                    // The last request is resent using the new auth info, and
                                    // authRequested is then set so the guard above blocks any
                                    // further retry.
                                    StreamClient.messageSender(client).retryLastRequest()
                                    client.authRequested = true
                                    return
                                }
                                // Without a URI, or once a retry has been made, the 401 is final
                                // and reported as a playback error named by method and status.
                                val errorMessagePlayback = RtspMessages.methodName(requestMethod) + " " + status
                                val playbackException = RtspPlaybackException(errorMessagePlayback)
                                StreamClient.reportError(client, playbackException)
                                return
                            }
                            if (status == 461) {
                                val errorMessageTransport = RtspMessages.methodName(requestMethod) + " " + status
                                val transportHeader = request.headers.value("Transport")
                                Checks.checkNotNull(transportHeader)
                                // Only a method 10 request whose sent Transport header lacks "TCP"
                                // gets the UDP-specific exception; every other 461 gets the
                                // general RtspPlaybackException, so callers can tell the two apart
                                // by type.
                                val playbackException = if (requestMethod == 10 && !transportHeader.contains("TCP")) {
                                    RtspUdpUnsupportedTransportException(errorMessageTransport)
                                } else {
                                    RtspPlaybackException(errorMessageTransport)
                                }
                                StreamClient.reportError(client, playbackException)
                                return
                            }
                            if (status == 301 || status == 302) {
                                // A redirect moves the state to 0 unless it is -1, which is left
                                // unchanged.
                                if (client.state != -1) {
                                    client.state = 0
                                }
                                val locationHeader = responseHeaders2.value("Location")
                                // A redirect without Location can't be followed, so the failure
                                // goes to sessionListener.onRequestFailed rather than through
                                // reportError.
                                if (locationHeader == null) {
                                    client.sessionListener.onRequestFailed("Redirection without new location.", null)
                                    return
                                }
                                val newUri = Uri.parse(locationHeader)
                                // User info is split off the new URI and stored apart, so
                                // client.uri holds the location without credentials.
                                client.authUserInfo = RtspMessages.userInfo(newUri)
                                client.uri = RtspMessages.stripUserInfo(newUri)
                                // The exchange restarts from the new location with an options
                                // request carrying the current session id.
                                StreamClient.messageSender(client)
                                    .sendOptionsRequest(StreamClient.currentUri(client), client.sessionId)
                                return
                            }
                            // Any other non-200 status, such as 404 or 454, becomes an
                            // RtspPlaybackException whose message is the method name and the
                            // status.
                            val generalErrorMessage = RtspMessages.methodName(requestMethod) + " " + status
                            val playbackException = RtspPlaybackException(generalErrorMessage)
                            StreamClient.reportError(client, playbackException)
                            return
                        }
                        // Only status 200 reaches here; the method of the matched request, not
                        // anything in the response, chooses which listener callback fires.
                        when (requestMethod) {
                            2 -> {
                                // The joined body string is parsed by SdpParser and delivered
                                // together with the response headers.
                                val describeResult = DescribeResult(
                                    responseHeaders2,
                                    SdpParser.parse(message.ⳓ as String),
                                    14,
                                    false
                                )
                                listener.onDescribeResponse(describeResult)
                                return
                            }
                            4 -> {
                                val publicHeader = responseHeaders2.value("Public")
                                // The Public header is passed to parsePublicMethods as read, and
                                // the parsed methods are wrapped in OptionsResult for the
                                // listener.
                                val methodSet = OptionsResult(RtspMessages.parsePublicMethods(publicHeader))
                                listener.onOptionsResponse(methodSet)
                                return
                            }
                            // Responses to these methods need no action; their pending entry was
                            // already removed above.
                            7, 9, 12, 3, 1, 8, 11 -> { return }
                            5 -> {
                                listener.onPauseResponse()
                                return
                            }
                            6 -> {
                                val rangeHeader = responseHeaders2.value("Range")
                                // A missing Range header falls back to SessionTiming.DEFAULT
                                // instead of failing the response.
                                val range = if (rangeHeader == null) SessionTiming.DEFAULT else SessionTiming.parse(rangeHeader)
                                // RTP-Info is optional here: an absent header or one that fails to
                                // parse yields an empty timing list, so the play response is still
                                // delivered.
                                val trackTimings = try {
                                    val rtpInfoHeader = responseHeaders2.value("RTP-Info")
                                    if (rtpInfoHeader == null) {
                                        ImmutableSeq.empty()
                                    } else {
                                        TrackTimingParser.parse(StreamClient.currentUri(client), rtpInfoHeader)
                                    }
                                } catch (e: ParserException) {
                                    ImmutableSeq.empty()
                                }
                                listener.onPlayResponse(PlayResult(range, trackTimings))
                                return
                            }
                            10 -> {
                                val sessionHeader = responseHeaders2.value("Session")
                                val transportHeader = responseHeaders2.value("Transport")
                                // Both headers are required; missing either throws
                                // ParserException, which the catch below reports as a playback
                                // error.
                                if (sessionHeader == null || transportHeader == null) {
                                    throw ParserException.createForMalformedManifest("Missing mandatory session or transport header", null)
                                }
                                val sessionInfo = RtspMessages.parseSession(sessionHeader)
                                val setupResponse = TaggedValue(sessionInfo, 10)
                                listener.onSetupResponse(setupResponse)
                                return
                            }
                            else -> { throw IllegalStateException() }
                        }
                    } catch (e: ParserException) {
                        // Wrapping gives the client one exception type, RtspPlaybackException, for
                        // every parse failure in a response.
                        StreamClient.reportError(client, RtspPlaybackException(e))
                        return
                    } catch (e: IllegalArgumentException) {
                        StreamClient.reportError(client, RtspPlaybackException(e))
                        return
                    }
                } else {
                    // A server request must have a request line matching REQUEST_LINE and an empty
                    // line after its headers; a failure of either check leaves run.
                    val requestLine = lines[0] as CharSequence
                    val requestMatcher = RtspMessages.REQUEST_LINE.matcher(requestLine)
                    Checks.checkArgument(requestMatcher.matches())
                    val methodStr = requestMatcher.group(1)
                    RtspMessages.parseMethod(methodStr)
                    val uriStr = requestMatcher.group(2)
                    Uri.parse(uriStr)
                    val splitIndex = lines.indexOf("")
                    Checks.checkArgument(splitIndex > 0)
                    val headerLines = lines.subList(1, splitIndex)
                    val headersBuilder = HeadersBuilder(4)
                    headersBuilder.addHeaders(headerLines)
                    val requestHeaders = MessageHeaders(headersBuilder)
                    Joiner.on(RtspMessages.LINE_SEPARATOR)
                        .join(lines.subList(splitIndex + 1, lines.size))
                    // Only the request's CSeq is needed to answer it; Integer.parseInt throws if
                    // the header is missing or not a number, and that failure leaves run.
                    val requestCSeqString = requestHeaders.value("CSeq")
                    val requestCSeq = Integer.parseInt(requestCSeqString)
                    val sender = client.sender
                    val senderClient = sender.client
                    // The reply is built with status 405 from the sender's user agent, its session
                    // id and the request's CSeq, with an empty body, so a request from the server
                    // is refused.
                    val pong = u159d_2(
                        405,
                        MessageHeaders(HeadersBuilder(senderClient.userAgent, senderClient.sessionId, requestCSeq)),
                        ""
                    )
                    val pongHeaders = pong.㓔 as MessageHeaders
                    Checks.checkArgument(pongHeaders.value("CSeq") != null)
                    val response = SeqBuilder()
                    val statusCode = pong.ᎍ
                    // Maps the status to its reason phrase; a status not listed throws
                    // IllegalArgumentException. For 405 the first line becomes "RTSP/1.0 405
                    // Method Not Allowed".
                    val statusText = when (statusCode) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    val responseLine = "RTSP/1.0"
                    val fullLine = Util.formatInvariant("%s %s %s", responseLine, statusCode, statusText)
                    response.add(fullLine)
                    // Every value of every header becomes its own "name: value" line, so a header
                    // holding two values is written twice under the same name.
                    val headerNames = pongHeaders.asMultiMap()
                    val nameIterator = headerNames.keys().iterate()
                    while (nameIterator.hasNext()) {
                        val name = nameIterator.next() as String
                        val values = headerNames.valuesFor(name)
                        for (i in 0 until values.size) {
                            response.add(Util.formatInvariant("%s: %s", name, values[i]))
                        }
                    }
                    // The empty line ends the header block before the body, the same layout the
                    // parsing above splits on.
                    response.add("")
                    val pongBody = pong.ⳓ as String
                    response.add(pongBody)
                    // All lines are built into one sequence and sent on the sender client's
                    // channel as a single message.
                    val responseData = response.build()
                    val responseStream = senderClient.channel
                    responseStream.send(responseData)
                    // Keeps sender.cSeq at least requestCSeq + 1 and never lowers it; a server
                    // request with CSeq 7 makes it at least 8.
                    sender.cSeq = Math.max(sender.cSeq, requestCSeq + 1)
                }
                return
            }
            1 -> {
                val writer = target as MessageWriter
                val bytes = payload as ByteArray
                // A write failure is caught here and, while the channel is open, reported to its
                // listener instead of propagating out of run.
                try {
                    writer.output.write(bytes)
                } catch (e: Exception) {
                    if (!writer.owner.closed) {
                        val ownerListener: MessageListener = writer.owner.listener
                        ownerListener.onSendingFailed(bytes, e)
                    }
                }
                return
            }
            // Hands the payload list to the batch task's sink in one call.
            2 -> {
                (target as BatchTask).sink.deliver(payload as ArrayList<*>)
                return
            }
            3 -> {
                val responseImpl = target as ReplyResult
                // The reply goes through the result held inside target, not through target itself.
                val reply = responseImpl.inner as ReplyResult
                reply.success(payload)
                return
            }
            10 -> {
                val accessTokenAppId = target as AccessTokenAppId
                val sessionState = payload as SessionEventsState
                // Once AppEventQueue is marked as crashing, persisting is skipped; otherwise any
                // throwable from it goes to handleThrowable instead of leaving run.
                if (!CrashShield.isCrashing(AppEventQueue::class.java)) {
                    try {
                        EventHelpers.persistEvents(accessTokenAppId, sessionState)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
                return
            }
            5 -> {
                val provider = target as DeferredProvider
                val delegate = payload as Provider
                // A provider can be filled only once; a second call finds a delegate other than
                // EMPTY and throws.
                if (provider.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is taken and cleared, and the delegate stored, together
                // under the provider's lock; onProvided is then called outside the lock.
                val handler: ProviderHandler = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    pending
                }
                handler.onProvided(delegate)
                return
            }
            6 -> {
                val lazySet = target as LazySet
                val provider = payload as Provider
                synchronized(lazySet) {
                    // Until actual exists, providers are queued unresolved; once it exists, each
                    // new provider is resolved at once with get and its value added. Both paths
                    // run under the set's lock.
                    if (lazySet.actual == null) {
                        lazySet.providers.add(provider)
                    } else {
                        lazySet.actual.add(provider.get())
                    }
                }
                return
            }
            7 -> {
                val entry = target as Map.Entry<*, *>
                // The observer is the entry's key; the entry's value is never read.
                val key = entry.key as Observer
                val value = payload as Notification
                key.onNotification(value)
                return
            }
            8 -> {
                val activity = target as BaseActivity
                val dispatcher = payload as BackDispatcher
                // Registers the dispatcher with the activity through its access method.
                BaseActivity.`_access$addObserverForBackInvoker`(activity, dispatcher)
                return
            }
            9 -> {
                val accessTokenAppId = target as AccessTokenAppId
                val event = payload as AppEvent
                if (!CrashShield.isCrashing(AppEventQueue::class.java)) {
                    try {
                        val collection = AppEventQueue.eventCollection
                        synchronized(collection) {
                            // The event is stored only when a session state exists for the app id,
                            // otherwise it is dropped; lookup and add both run under the
                            // collection's lock.
                            val sessionState = collection.sessionStateFor(accessTokenAppId)
                            if (sessionState != null) {
                                sessionState.addEvent(event)
                            }
                        }
                        val executor: ScheduledThreadPoolExecutor = AppEventsLoggerImpl.backgroundExecutor
                        // Unless flushing is EXPLICIT_ONLY, a stored count above 100 flushes at
                        // once; the event that makes it 101 flushes with EVENT_THRESHOLD.
                        // Otherwise a flush is scheduled in 15 seconds only if none is pending, so
                        // a burst of events shares one timer.
                        if (FlushSettings.flushBehavior() != FlushBehavior.EXPLICIT_ONLY
                            && AppEventQueue.eventCollection.eventCount() > 100
                        ) {
                            AppEventQueue.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (AppEventQueue.scheduledFlush == null) {
                            AppEventQueue.scheduledFlush =
                                AppEventQueue.scheduler.schedule(AppEventQueue.flushRunnable, 15L, TimeUnit.SECONDS)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, AppEventQueue::class.java)
                    }
                }
                return
            }
            11 -> {
                val context = target as Context
                val logger = payload as AppEventsLoggerImpl
                val bundle = Bundle()
                // Each class name is paired by index with the key at the same position in
                // libraryKeys, so both arrays must keep the same order and length.
                val libraryPackages = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val libraryKeys = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                var mask = 0
                // Each class that loads sets its key to 1 in the bundle and bit i in mask; if only
                // indexes 0 and 9 load, mask is 1 + 512 = 513. Classes that are missing are
                // skipped.
                for (i in libraryPackages.indices) {
                    val className = libraryPackages[i]
                    val libKey = libraryKeys[i]
                    try {
                        Class.forName(className)
                        bundle.putInt(libKey, 1)
                        mask = mask or (1 shl i)
                    } catch (ignored: ClassNotFoundException) {
                    }
                }
                val prefs: SharedPreferences =
                    context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                // The event is logged only when the found set differs from the saved mask; the
                // saved value defaults to 0, so a first run where no class loads logs nothing and
                // saves nothing.
                val savedMask = prefs.getInt("kitsBitmask", 0)
                if (savedMask != mask) {
                    // The new mask is saved before the event is logged, so the next run compares
                    // against it.
                    prefs.edit().putInt("kitsBitmask", mask).apply()
                    logger.logEvent(bundle, "fb_sdk_initialize")
                }
                return
            }
            4 -> {
                val startTime = AppStartTrace.ᚱ
                val trace = target as AppStartTrace
                // The builder is built here and the metric logged through the trace's transport
                // manager with the FOREGROUND_BACKGROUND state.
                val metric = (payload as MetricBuilder).build() as PerfMetric
                val state = ProcessState.FOREGROUND_BACKGROUND
                trace.transportManager.log(metric, state)
                return
            }
            15 -> {
                val period = target as ProgressivePeriod
                val icyHeaders = period.icyHeaders
                val seekMap = payload as SeekMap
                // With icy headers present the stored map is replaced by an unseekable one with
                // duration -9223372036854775807; durationUs is still read from the payload map.
                period.seekMap = if (icyHeaders == null) seekMap else UnseekableMap(-9223372036854775807L)
                period.durationUs = seekMap.durationUs()
                var live = false
                // Live only when the stream length is not known and the map's duration is
                // -9223372036854775807; live sets dataType 7, otherwise 1.
                if (!period.lengthKnown && seekMap.durationUs() == -9223372036854775807L) {
                    live = true
                }
                period.live = live
                period.dataType = if (live) 7 else 1
                // A prepared period reports the refreshed duration, seekability and live flag to
                // its listener; one not yet prepared instead tries to finish preparing.
                if (period.prepared) {
                    val durationUs = period.durationUs
                    val seekable = seekMap.isSeekable()
                    val isLive = period.live
                    period.listener.onSourceInfoRefreshed(durationUs, seekable, isLive)
                } else {
                    period.maybeFinishPrepare()
                }
                return
            }
            14 -> {
                val relay = target as Relay
                val item = payload as RelayItem
                // Passes the item's key and value to the relay separately.
                relay.deliver(item.key, item.value)
                return
            }
            13 -> {
                val message = payload as PlayerMessage
                try {
                    // A message cancelled before this runs is dropped (checked under its lock).
                    synchronized(message) { if (message.canceled) return }
                    // markAsProcessed(true) runs in finally, so the message is marked processed
                    // even when handleMessage throws.
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                    return
                } catch (e: ExoPlaybackException) {
                    Checks.logError(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.", e
                    )
                    throw RuntimeException(e)
                }
            }
            12 -> {
                // Applies a playback info update once all pending operations are acknowledged.
                val player = target as PlayerImpl
                val update = payload as PlaybackInfoUpdate

                // Each update acknowledges some pending operations, and it is applied only when
                // none remain: with 3 pending, an update acking 2 leaves 1 and nothing is applied;
                // the next update acking 1 reaches 0 and is applied.
                val newRemaining = player.pendingOperationAcks - update.operationAcks

                player.pendingOperationAcks = newRemaining
                // The discontinuity is recorded even when this update is not applied, so the later
                // update that reaches zero still reports it.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (newRemaining == 0) {
                    val newTimeline = (update.playbackInfo as PlaybackInfo).timeline
                    // Going from a non-empty to an empty timeline resets the masked window index
                    // to -1 and its position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // A non-empty timeline must be a CompositeTimeline with one child per
                        // holder snapshot; the state check enforces equal counts, and each
                        // snapshot gets the child at its index.
                        val timelines = Arrays.asList(*(newTimeline as CompositeTimeline).timelines)
                        Checks.checkState(timelines.size == player.holderSnapshots.size)
                        for (i in 0 until timelines.size) {
                            (player.holderSnapshots.get(i) as HolderSnapshot).timeline = timelines.get(i) as Timeline
                        }
                    }

                    var positionDiscontinuity = true
                    var discontinuityPositionUs = -9223372036854775807L
                    // A pending discontinuity is dropped when the period id is unchanged and the
                    // new start position equals the current position.
                    if (player.pendingDiscontinuity) {
                        if ((update.playbackInfo as PlaybackInfo).periodId.equals(player.playbackInfo.periodId)
                            && (update.playbackInfo as PlaybackInfo).discontinuityStartPosition == player.playbackInfo.position
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For a content period in a non-empty timeline the reported position
                            // is the start plus the period's offset in its window; start 2,000,000
                            // us with offset 500,000 us gives 2,500,000. Ad periods or an empty
                            // timeline use the start as is.
                            if (!newTimeline.isEmpty() && !(update.playbackInfo as PlaybackInfo).periodId.isAd()) {
                                val info = update.playbackInfo as PlaybackInfo
                                val periodId = info.periodId
                                val startPositionUs = info.discontinuityStartPosition
                                val periodUid = periodId.periodUid
                                val period = player.period
                                // getPeriodByUid fills player.period, whose offset is then read
                                // for the sum below.
                                newTimeline.getPeriodByUid(periodUid, period)
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = (update.playbackInfo as PlaybackInfo).discontinuityStartPosition
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // Cleared before the update is applied, so the next batch starts with no
                    // pending discontinuity.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo as PlaybackInfo, 1, positionDiscontinuity,
                        player.pendingDiscontinuityReason, discontinuityPositionUs, -1
                    )
                }
                return
            }
            else -> {
                // Any kind outside 0 to 28 lands here and is treated as a PlayerCallback with a
                // MediaState payload.
                val callback = target as PlayerCallback
                val sdkInt = Util.SDK_INT
                val component = callback.component
                val state = payload as MediaState
                val player = component.player
                // The state is stored on the player before the analytics event 1017 is sent.
                player.mediaState = state
                val collector = player.analytics
                collector.sendEvent(collector.currentEventTime(), 1017, AnalyticsEvent(6))
                return
            }
        }
    }

    private fun initPreferences() {
        val cache = target as PrefsCache
        val context = payload as Context?
        if (cache.sharedPreferences == null && context != null) {
            cache.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
        }
    }

    private fun processPending() {
        val tracker = target as EventTracker
        val listener = payload as ResultListener
        if (!CrashShield.isCrashing(EventTracker::class.java)) {
            try {
                // A copy of pendingItems is passed, so process works on a snapshot that later
                // changes to the list do not alter.
                tracker.process(ArrayList(tracker.pendingItems), listener)
            } catch (e: Throwable) {
                CrashShield.handleThrowable(e, EventTracker::class.java)
            }
        }
    }

    private fun deliverIntent() {
        (target as IntentHandler).handle(payload as Intent)
    }

    private fun completeTask() {
        val completion = payload as TaskCompletionSource<Any?>
        val source = target as ValueSource
        try {
            // The computed value completes the task; any Exception from compute completes it with
            // that exception instead.
            completion.setResult(source.compute())
        } catch (e: Exception) {
            completion.setException(e)
        }
    }

    private fun attachTextureView() {
        val container = target as EvaContainerView
        val context = payload as Context
        // Old children are removed first so the container holds only the new texture view; the
        // container itself listens for the surface texture.
        container.removeAllViews()
        val textureView = EvaTextureView(context)
        textureView.setPlayerEva(container.playerEva)
        textureView.setSurfaceTextureListener(container)
        textureView.setLayoutParams(container.layoutHelper.layoutParamsFor(textureView))
        container.textureView = textureView
        container.addView(textureView)
    }

    private fun sendCustomAppEvent() {
        val remoteService = RemoteEventService.INSTANCE
        val applicationId = target as String
        val event = payload as AppEvent
        // Two separate CrashShield guards apply: one for the dispatcher around building the list,
        // one for the service around the send; a crash flag on either class skips the send.
        if (!CrashShield.isCrashing(RemoteEventDispatcher::class.java)) {
            try {
                val events = EventHelpers.listOfOne(event)
                if (!CrashShield.isCrashing(RemoteEventService::class.java)) {
                    try {
                        remoteService.send(RemoteEventType.CUSTOM_APP_EVENTS, applicationId, events)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(e, RemoteEventService::class.java)
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(e, RemoteEventDispatcher::class.java)
            }
        }
    }

    private fun reportPlayFailure() {
        val plugin = target as ZalnoTiaView
        val api = plugin.getFlutterApi()
        val status = ZalnoTiaErrorCode.PLAY_FAIL
        val message = payload as String?
        val text = message ?: ""
        val event = ZalnoTiaError(status, text, null, null, null)
        val reply = ReplyHandler(3)
        val codec = ZalnoTiaFlutterApi.channelCodec.value as MessageCodec<Any?>
        val messenger = api.binaryMessenger
        // The error is sent as a one-element list on the named channel, and its reply goes to
        // MultiTypeHandler with kind 29.
        BasicMessageChannel(
            messenger, "dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi.onFail", codec,
            null
        ).send(EventHelpers.listOfOne(event), MultiTypeHandler(reply, 29))
    }

    private fun startUnityPlayer() {
        val service = (target as UnityServiceHandler).service
        val corePath = payload as String
        // The path is stored on the service before the activity is started with it.
        service.mCorePath = corePath
        service.intentStartUnityPlayerActivity(corePath)
    }

    private fun setUnitySurface() {
        val handler = target as UnityServiceHandler
        val tag = SudUnityService._TAG
        val surface = payload as Surface
        SudLogger.d(tag, "setSurface:" + surface)
        FileLog.write("SudUnityService", "setSurface" + surface)
        val unityPlayer = handler.service.mUnityPlayer
        // Nothing happens without a player; reflection failures are logged with their stack trace
        // and not rethrown.
        if (unityPlayer != null) {
            try {
                val types = arrayOf<Class<*>>(Integer.TYPE, Surface::class.java)
                // updateDisplayInternal is not public, so it is reached through reflection.
                val method: Method = UnityPlayer::class.java.getDeclaredMethod("updateDisplayInternal", *types)
                method.isAccessible = true
                // Invoked with 0 as the int argument and the new surface; the returned value is
                // only logged.
                val result = method.invoke(unityPlayer, 0, surface)
                SudLogger.d(MpUnityPlayer.TAG, "callUpdateDisplayInternal:" + result)
                FileLog.write("SudMPUnityPlayer", "callUpdateDisplayInternal:" + result)
            } catch (e: Exception) {
                SudLogger.e(MpUnityPlayer.TAG, "\u5f02\u5e38 callUpdateDisplayInternal:" + FileLog.stackTraceOf(e))
                FileLog.write("SudMPUnityPlayer", "\u5f02\u5e38 callUpdateDisplayInternal:" + FileLog.stackTraceOf(e))
            }
        }
    }

    /**
     * Passes the entry with the fixed value 3 to the holder's handler.
     */
    private fun handleEntry() {
        ((target as HandlerHolder).handler as EntryHandler).handle(payload as DataEntry, 3)
    }

    private fun deleteInstance() {
        val name = target as String
        val completion = payload as TaskCompletionSource<Any?>
        val registry = InstanceRegistry.instances
        try {
            // A failure to look up the named instance completes the task with that exception.
            val instance = AppInstance.named(name)
            // An IllegalStateException from delete is ignored, and the task still completes
            // successfully with null.
            try {
                instance.delete()
            } catch (ignored: IllegalStateException) {
            }
            completion.setResult(null)
        } catch (e: Exception) {
            completion.setException(e)
        }
    }

    /**
     * Delivers the loaded typeface to the callback.
     */
    private fun applyTypeface() {
        (target as FontCallback).onFontLoaded(payload as Typeface)
    }

    private fun updateVideoSize() {
        val callback = target as PlayerCallback
        val sdkInt = Util.SDK_INT
        val player = callback.component.player
        val videoSize = payload as VideoSize
        // The size is stored on the player before event 25 is sent to its listeners.
        player.videoSize = videoSize
        val event = ListenerEvent(videoSize)
        player.listeners.sendEvent(25, event)
    }

}
