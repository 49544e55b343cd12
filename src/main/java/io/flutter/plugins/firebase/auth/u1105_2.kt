package io.flutter.plugins.firebase.auth

import com.google.firebase.auth.FirebaseAuth
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import maps.MapUtils
import messaging.EventChannel
import messaging.EventSink
import messaging.EventStreamHandler
import kotlin.Pair as ProductSpec
import reflection.ReflectionTask

/**
 * ᎍ picks the mode. Kinds 0 and 1 keep a FirebaseAuth listener in ⳓ; any other kind keeps the
 * event sink there.
 */
class u1105_2 : EventStreamHandler {
    @JvmField
    var ⳓ: Any? = null

    @JvmField
    val ᎍ: Int

    @JvmField
    val 㓔: Any

    constructor(auth: FirebaseAuth, kind: Int) {
        ᎍ = kind
        㓔 = auth
    }

    /**
     * This constructor fixes the kind at 2 and registers itself with the channel at once.
     */
    constructor(channel: EventChannel) {
        ᎍ = 2
        㓔 = channel
        channel.listen(this)
    }

    // Kinds 0 and 1 register a listener on FirebaseAuth; any other kind only keeps the sink.
    override fun onListen(events: EventSink?) {
        when (ᎍ) {
            0 -> {
                val metadataMap = HashMap<String, Any?>()
                val auth = 㓔 as FirebaseAuth
                val app = auth.㨲
                app.init()
                metadataMap["appName"] = app.name
                val hasInitialState = AtomicBoolean(true)
                val listener = u3a32_2(hasInitialState, metadataMap, events)
                ⳓ = listener
                // The listener is added to the auth list before the task is queued on the
                // executor.
                auth.ᚻ.add(listener)
                val task = ReflectionTask(auth, listener, 15, false)
                auth.䃎.execute(task)
            }
            1 -> {
                val metadataMap = HashMap<String, Any?>()
                val auth = 㓔 as FirebaseAuth
                val app = auth.㨲
                app.init()
                metadataMap["appName"] = app.name
                val hasInitialState = AtomicBoolean(true)
                val listener = u3cb5_2(hasInitialState, metadataMap, events)
                ⳓ = listener
                auth.ᄅ.add(listener)
                val task = ReflectionTask(auth, listener, 14, false)
                auth.䃎.execute(task)
            }
            else -> ⳓ = events
        }
    }

    /**
     * The arguments are merged with an "event" entry. Nothing is sent while ⳓ is null, meaning
     * before onListen or after onCancel.
     */
    fun ㅣ(eventType: String?, arguments: Map<*, *>) {
        val eventSink = ⳓ as EventSink?
        if (eventSink != null) {
            eventSink.success(MapUtils.merge(arguments, ProductSpec("event", eventType)))
        }
    }

    /**
     * The listener is removed from the same list it was added to. A cancel without a prior listen
     * leaves everything unchanged.
     */
    override fun onCancel() {
        when (ᎍ) {
            0 -> {
                val listener = ⳓ as u3a32_2?
                if (listener != null) {
                    (㓔 as FirebaseAuth).ᚻ.remove(listener)
                    ⳓ = null
                }
            }
            1 -> {
                val listener = ⳓ as u3cb5_2?
                if (listener != null) {
                    (㓔 as FirebaseAuth).ᄅ.remove(listener)
                    ⳓ = null
                }
            }
            else -> ⳓ = null
        }
    }
}
