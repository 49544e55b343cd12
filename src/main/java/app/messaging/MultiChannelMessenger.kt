/*
 * One class with four untyped fields whose meaning depends on how the instance was set up: as a
 * string cached in shared preferences, as a Flutter messenger that suffixes every channel name
 * with an id, as a buffer pool whose reservations post a single pending task, or, with fields
 * assigned from outside, as a lifecycle reporter, a change detector over counters or a spatializer
 * check. Each method casts the fields to the types its setup stores there. So a method must only
 * be called on an instance whose constructor or caller put matching types in those fields;
 * otherwise the casts throw.
 */
package app.messaging

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.Spatializer
import android.util.Log
import app.bridge.PreferenceProvider
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.timepicker.u1f36_2
import app.pool.ByteBufferPool
import app.audio.ChannelMapper
import app.core.ChannelHolder
import app.media.AudioCapabilities
import app.media.MediaFormat
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler as MessageHandler
import io.flutter.plugin.common.BinaryMessenger.BinaryReply as MessageReply
import app.queue.TaskQueue
import app.format.TextFormat
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class MultiChannelMessenger : BinaryMessenger {
    /**
     * Holds the preference provider, the list of registered channel names, the ChannelHolder, the
     * lifecycle message channel or the IntArray of change codes, depending on setup.
     */
    @JvmField
    var delegate: Any? = null
    /**
     * Holds the channel id suffix, the pending-task reference, the last lifecycle mode sent, the
     * BooleanArray of previous activity or the cached preference string.
     */
    @JvmField
    var cache: Any? = null
    /**
     * Holds the preference key, the wrapped messenger, the markable pool reference, the current
     * lifecycle state, the LongArray of counters or the Spatializer.
     */
    @JvmField
    var channelName: Any? = null
    /**
     * Serves as the logging switch, the large-buffer choice, the lifecycle active flag, the
     * has-changes flag or the already-loaded flag, depending on setup.
     */
    @JvmField
    var enabled = false

    /**
     * Leaves every field null or false, so a caller must assign the public fields before using the
     * methods that cast them.
     */
    constructor() {}

    constructor(preferences: PreferenceProvider?, key: String?) {
        delegate = preferences
        // A null or empty key makes the constructor throw, so a built instance always has a usable
        // preference key.
        Preconditions.checkNotEmpty(key)
        channelName = key
    }

    constructor(messenger: BinaryMessenger, id: String) {
        channelName = messenger
        cache = id
        // The messenger setup leaves enabled false, so its debug logging stays off unless a caller
        // sets the flag.
        delegate = ArrayList<Any>()
    }

    constructor(holder: ChannelHolder?, largeBuffer: Boolean) {
        delegate = holder
        cache = AtomicReference<Any>(null)
        enabled = largeBuffer
        val pool = ByteBufferPool(if (largeBuffer) 8192 else 1024)
        // The mark starts false; tryAcquire sets it once a reservation succeeds.
        channelName = AtomicMarkableReference(pool, false)
    }

    /**
     * Example: after RESUMED with active true has sent "resumed", RESUMED with active false maps
     * to INACTIVE and sends "AppLifecycleState.inactive"; a later INACTIVE call maps to the same
     * mode, so it is only recorded.
     */
    fun setLifecycleState(state: AppLifecycleState?, active: Boolean) {
        val lifecycleState = channelName as AppLifecycleState?
        if (state == lifecycleState && active == enabled) {
            return
        }
        // With no state before or now, only the active flag is recorded and nothing is sent.
        if (state == null && lifecycleState == null) {
            enabled = active
            return
        }
        val newMode = when (state!!) {
            AppLifecycleState.RESUMED -> if (active) AppLifecycleState.RESUMED else AppLifecycleState.INACTIVE
            AppLifecycleState.INACTIVE, AppLifecycleState.HIDDEN, AppLifecycleState.PAUSED, AppLifecycleState.DETACHED -> state
            else -> null
        }
        channelName = state
        enabled = active
        // The first call always sends, because cache starts null.
        if (newMode == cache) {
            return
        }
        (delegate as BasicMessageChannel<String>).send("AppLifecycleState." + newMode!!.name.lowercase(Locale.ROOT), null)
        cache = newMode
    }

    /**
     * Each call, including one with a null handler, adds the plain channel name to the list, so
     * repeats appear more than once.
     */
    override fun setMessageHandler(channel: String, handler: MessageHandler?) {
        val logEnabled = enabled
        val cachedKey = cache as String?
        if (logEnabled) {
            Log.d("PigeonMultiChannel", "setMessageHandler channel:$channel/$cachedKey")
        }
        (delegate as ArrayList<String>).add(channel)
        (channelName as BinaryMessenger).setMessageHandler("$channel/$cachedKey", handler)
    }

    /**
     * The reservation and the mark are changed together under the lock; the task is then scheduled
     * outside the lock.
     */
    fun tryAcquire(key: String?, value: String?): Boolean {
        synchronized(this) {
            val reference = channelName as AtomicMarkableReference<ByteBufferPool>
            if (!(reference.reference as ByteBufferPool).reserve(key, value)) {
                return false
            }
            reference.set(reference.reference, true)
        }
        val retry = u1f36_2(this, 16)
        val pending = cache as AtomicReference<Any?>
        // Only the thread whose compareAndSet installs its task posts it; if another task is
        // already pending, the call returns without posting, and if the reference was cleared in
        // between, the loop tries again.
        while (!pending.compareAndSet(null, retry)) {
            if (pending.get() != null) {
                return true
            }
        }
        ((delegate as ChannelHolder).queue as TaskQueue).executor.post(retry)
        return true
    }

    override fun send(channel: String, buffer: ByteBuffer?, reply: MessageReply?) {
        val logEnabled = enabled
        val cachedKey = cache as String?
        if (logEnabled) {
            Log.d("PigeonMultiChannel", "send2 channel:$channel/$cachedKey")
        }
        // The wire name is the channel, a slash and the id, matching the names setMessageHandler
        // registers.
        val key = TextFormat.join(channel, "/", cachedKey)
        (channelName as BinaryMessenger).send(key, buffer, reply)
    }

    // Per entry: 1 = became positive, 2 = dropped to zero, 0 = unchanged
    fun takeChangedStates(): IntArray? {
        var active: Boolean
        var i = 0
        synchronized(this) {
            if (!enabled) {
                return null
            }
            val counts = channelName as LongArray
            val length = counts.size
            while (true) {
                if (i >= length) {
                    break
                }
                val count = counts[i]
                val next = i + 1
                active = count > 0
                val previous = cache as BooleanArray
                if (active != previous[i]) {
                    (delegate as IntArray)[i] = if (active) 1 else 2
                } else {
                    (delegate as IntArray)[i] = 0
                }
                previous[i] = active
                i = next
            }
            // Clearing the flag makes the next call return null until something sets enabled
            // again.
            enabled = false
            val changes = delegate as IntArray
            // A copy is returned because the same change array is overwritten on the next call.
            return java.util.Arrays.copyOf(changes, changes.size)
        }
    }

    override fun send(channel: String, buffer: ByteBuffer?) {
        val logEnabled = enabled
        val cachedKey = cache as String?
        if (logEnabled) {
            Log.d("PigeonMultiChannel", "send channel:$channel/$cachedKey")
        }
        val key = TextFormat.join(channel, "/", cachedKey)
        (channelName as BinaryMessenger).send(key, buffer)
    }

    fun canSpatialize(capabilities: AudioCapabilities, format: MediaFormat): Boolean {
        val isEac3Joc = "audio/eac3-joc" == format.mimeType
        var channelCount = format.channelCount
        // A 16-channel E-AC3 JOC format is checked as 12 channels before the mask lookup.
        if (isEac3Joc && channelCount == 16) {
            channelCount = 12
        }
        val mask = ChannelMapper.toChannelMask(channelCount)
        // A channel count with no known mask is reported as not spatializable.
        if (mask == 0) {
            return false
        }
        val builder = AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(mask)
        val sampleRate = format.sampleRate
        // A sample rate of -1 means unset, so the builder keeps its default rate.
        if (sampleRate != -1) {
            builder.setSampleRate(sampleRate)
        }
        return (channelName as Spatializer).canBeSpatialized(capabilities.attributes().value as AudioAttributes, builder.build())
    }

    /**
     * The first call reads preferences once; a missing value is cached as null and is not read
     * again.
     */
    fun getStoredValue(): String? {
        if (!enabled) {
            enabled = true
            cache = (delegate as PreferenceProvider).sharedPreferences().getString(channelName as String?, null)
        }
        return cache as String?
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later; setting cache
     * keeps getStoredValue in step, and an unloaded instance re-reads the same new value.
     */
    fun setStoredValue(value: String?) {
        val edit = (delegate as PreferenceProvider).sharedPreferences().edit()
        edit.putString(channelName as String?, value)
        edit.apply()
        cache = value
    }
}
