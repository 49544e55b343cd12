/*
 * Bridges Firebase auth callbacks and plain channel events to a Flutter event sink. onListen
 * creates a listener or stores the sink in subscriber, and onCancel undoes that for the same kind.
 * sendEvent forwards maps through whatever sink subscriber holds. All three methods share that one
 * field, so onListen must run before the other two do anything.
 */
package io.flutter.plugins.firebase.auth

import com.google.firebase.auth.FirebaseAuth
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import maps.MapUtils
import messaging.EventChannel
import messaging.EventSink
import messaging.EventStreamHandler
import reflection.ReflectionTask

/**
 * The kind picks the mode. Kinds 0 and 1 keep a FirebaseAuth listener in subscriber; any other kind keeps the
 * event sink there.
 */
class AuthStreamHandler : EventStreamHandler {
    /**
     * Null until onListen and again after onCancel; what it holds depends on kind.
     */
    @JvmField
    var subscriber: Any? = null

    @JvmField
    val kind: Int

    /**
     * A FirebaseAuth when built with the two-argument constructor, an EventChannel when built with
     * the one-argument one.
     */
    @JvmField
    val source: Any

    constructor(auth: FirebaseAuth, kind: Int) {
        this.kind = kind
        source = auth
    }

    /**
     * Registers itself on the channel at construction, and fixes kind at 2 so onListen only stores
     * the sink.
     */
    constructor(channel: EventChannel) {
        kind = 2
        source = channel
        channel.listen(this)
    }

    // Kinds 0 and 1 register a listener on FirebaseAuth; any other kind only keeps the sink.
    override fun onListen(events: EventSink?) {
        when (kind) {
            0 -> {
                val metadataMap = HashMap<String, Any?>()
                val auth = source as FirebaseAuth
                val app = auth.㨲
                app.init()
                metadataMap["appName"] = app.name
                val hasInitialState = AtomicBoolean(true)
                val listener = AuthStateListener(hasInitialState, metadataMap, events)
                // Stored before the listener is added, so onCancel can later find and remove the
                // same object.
                subscriber = listener
                auth.ᚻ.add(listener)
                val task = ReflectionTask(auth, listener, 15, false)
                // The same listener is also passed to a ReflectionTask that is run through auth.䃎.
                auth.䃎.execute(task)
            }
            1 -> {
                val metadataMap = HashMap<String, Any?>()
                val auth = source as FirebaseAuth
                val app = auth.㨲
                app.init()
                metadataMap["appName"] = app.name
                val hasInitialState = AtomicBoolean(true)
                val listener = IdTokenListener(hasInitialState, metadataMap, events)
                subscriber = listener
                auth.ᄅ.add(listener)
                val task = ReflectionTask(auth, listener, 14, false)
                auth.䃎.execute(task)
            }
            else -> subscriber = events
        }
    }

    /**
     * The arguments are merged with an "event" entry. Nothing is sent while subscriber is null, meaning
     * before onListen or after onCancel.
     */
    fun sendEvent(eventType: String?, arguments: Map<*, *>) {
        val eventSink = subscriber as EventSink?
        if (eventSink != null) {
            eventSink.success(MapUtils.merge(arguments, Pair("event", eventType)))
        }
    }

    /**
     * For kinds 0 and 1, a second cancel finds subscriber null and does nothing. The casts assume
     * subscriber was set by the same kind's onListen.
     */
    override fun onCancel() {
        when (kind) {
            0 -> {
                val listener = subscriber as AuthStateListener?
                if (listener != null) {
                    (source as FirebaseAuth).ᚻ.remove(listener)
                    subscriber = null
                }
            }
            1 -> {
                val listener = subscriber as IdTokenListener?
                if (listener != null) {
                    (source as FirebaseAuth).ᄅ.remove(listener)
                    subscriber = null
                }
            }
            else -> subscriber = null
        }
    }
}
