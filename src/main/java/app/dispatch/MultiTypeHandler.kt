/*
 * Implements many unrelated callback interfaces in one class and picks each callback's behaviour
 * from the integer kind fixed at construction. apply branches on kind to serialize protocol buffer
 * messages, read transport contexts that have stored events from SQLite, test a cursor for rows,
 * or wrap a holder's value for serialization. reply turns Flutter channel replies into error
 * events, and parseKey turns a Tink proto key serialization into an HMAC or AES-CMAC key. Kind is
 * the only state, so an instance keeps one behaviour, and kinds a method does not test fall to its
 * default branch.
 */
package app.dispatch

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import app.bridge2.MessageBridge
import app.callbacks.ErrorCallback
import app.callbacks.Transformer
import billing.PaymentErrorHelper as ChannelErrors
import app.components.ComponentHolder
import app.components.ComponentProvider
import app.core.TransportContextBuilder
import keys.Key as CryptoKey
import keys.ParametersFormat
import app.dispatch4.AsrConfig
import app.dispatch4.SerializerRegistry
import app.envelope.ProtoEnvelope
import pigeon.FlutterError
import app.flutter.FlutterApiHost
import app.functions.ValueConsumer
import app.functions.ValueFunction
import app.holders.EventHolder
import app.holders.HolderWrapper
import app.host.DartCallback
import app.keyproto.AesCmacKeyProto
import app.keyproto.HmacKeyProto
import app.keys.CmacVariants
import app.keys.HmacFormats
import app.keys.KeyHolder
import app.keys.KeyVariant
import app.listeners.ListenerEvent
import io.flutter.plugin.common.BasicMessageChannel
import app.notify.Notifier
import app.outcome.FailureListener
import app.outcome.SuccessListener
import app.player.ReleasableHolder
import app.player.ValueHolder
import app.proto.ProtoMessage
import app.push.PriorityMapper
import app.registry.InstanceFactory
import app.registry.KeyContainer
import app.serial.KeyRef
import app.serial.Serializer
import app.signals.Mapper
import app.startup.UgApplication
import app.tasks.TaskResultHolder
import app.transport.TransportContextFactory
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.ArrayList
import workmanager.impl.GameDownloadHandler

/** Callback adapter whose behaviour in each callback is selected by [kind]. */
class MultiTypeHandler(@JvmField val kind: Int) :
    ValueConsumer,
    Transformer,
    ListenerEvent,
    ValueFunction,
    Mapper,
    ErrorCallback,
    SuccessContinuation<Any?, Any?>,
    SuccessListener,
    FailureListener,
    Continuation<Any?, Any?>,
    BasicMessageChannel.Reply<Any?>,
    KeyParser.KeyParsingFunction,
    InstanceFactory,
    ComponentProvider,
    Notifier {

    /**
     * Keeps only kind; host is not stored or used.
     */
    constructor(host: DartCallback, kind: Int) : this(kind)

    /**
     * Only casts to EventHolder and reads the value's class, so a wrong argument type throws
     * ClassCastException and a null value throws NullPointerException; nothing else happens.
     */
    override fun accept(obj: Any?) { (obj as EventHolder).value.javaClass }

    /**
     * The result type depends on kind: a byte array for 2 and the default branch, a String for 4,
     * the serializer's result for 5, the payload for 7, a list for 8 and a Boolean for 9.
     */
    override fun apply(obj: Any?): Any? = when (kind) {
        2 -> { // serialize proto
            val message: com.google.protobuf.AbstractMessageLite = obj as ProtoMessage
            message.javaClass
            val size = message.getSerializedSize(null)
            // The output array and the coded stream are both sized to the message's serialized
            // size.
            val out = ByteArray(size)
            val coded = com.google.protobuf.CodedOutputStream(out, size)
            try {
                message.writeTo(coded)
                val remaining = size - coded.spaceLeft()
                if (remaining != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                out
            } catch (e: IOException) {
                // An IOException from the write is rethrown unchecked, with the ProtoMessage class
                // name in the message.
                throw RuntimeException(
                    "Serializing ${ProtoMessage::class.java.name} to a byte array threw an IOException (should never happen).",
                    e
                )
            }
        }
        // Yields the simple class name of the holder's component.
        4 -> (obj as ComponentHolder).component().javaClass.simpleName
        5 -> {
            val wrapped = (obj as HolderWrapper).holderValue()
            // The value is wrapped together with a new kind 7 handler, whose apply returns a
            // ValueHolder's payload.
            Serializer.serialize(KeyRef.wrap(wrapped.value, MultiTypeHandler(7)))
        }
        7 -> (obj as ValueHolder).payload
        8 -> { // transport contexts that have stored events
            val db = obj as SQLiteDatabase
            // The join yields one row per context that at least one event references, and distinct
            // removes repeats when several events share a context; the bind array is empty because
            // the query has no placeholders.
            db.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>()
            ).use { cursor ->
                val list = ArrayList<Any?>()
                // The cursor starts before the first row, so an empty result returns an empty
                // list; use closes the cursor even if a row throws. Column 0, the id, is never
                // read.
                while (cursor.moveToNext()) {
                    list.add(
                        TransportContextFactory.create().apply {
                            setBackendName(cursor.getString(1))
                            // The stored integer priority is mapped back through PriorityMapper.
                            priority = PriorityMapper.fromValue(cursor.getInt(2))
                            // A null extras column stays null; otherwise it is Base64-decoded with
                            // flag 0, the default decoding.
                            extras = cursor.getString(3)?.let { Base64.decode(it, 0) }
                        }.build()
                    )
                }
                list
            }
        }
        // True when the query returned at least one row; a count of 0 gives false.
        9 -> (obj as Cursor).count > 0
        else -> { // encode
            // Reached by every kind not listed above, kind 0 included.
            val envelope = obj as ProtoEnvelope
            envelope.javaClass
            val registry = SerializerRegistry.encoder
            val buffer = ByteArrayOutputStream()
            // An IOException is caught here, so the bytes written before it are what gets
            // returned.
            try { registry.writeObject(buffer, envelope) } catch (e: IOException) {}
            buffer.toByteArray()
        }
    }

    /**
     * Only checks the argument is a Void or null; anything else throws ClassCastException.
     */
    override fun onSuccess(obj: Any?) { obj as Void? }

    override fun reply(obj: Any?) {
        // The three branches differ only in the channel name reported when the reply is not a
        // list.
        when (kind) {
            27 -> {
                // A list of two or more elements is read as code, message and optional details and
                // sent on as a FlutterError; a list of zero or one element is ignored.
                if (obj is List<*>) {
                    if (obj.size > 1) {
                        val code = obj[0] as String
                        val message = obj[1] as String
                        val details = obj[2] as String?
                        FlutterApiHost.onEvent(FlutterError(code, message, details))
                    }
                } else {
                    // A reply that is not a list, null included, is reported as a channel error
                    // naming this channel.
                    FlutterApiHost.onEvent(ChannelErrors.channelError("dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi.onPlayStart"))
                }
            }
            28 -> {
                if (obj is List<*>) {
                    if (obj.size > 1) {
                        val code = obj[0] as String
                        val message = obj[1] as String
                        val details = obj[2] as String?
                        FlutterApiHost.onEvent(FlutterError(code, message, details))
                    }
                } else {
                    FlutterApiHost.onEvent(ChannelErrors.channelError("dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi.onPlayComplete"))
                }
            }
            else -> {
                if (obj is List<*>) {
                    if (obj.size > 1) {
                        val code = obj[0] as String
                        val message = obj[1] as String
                        val details = obj[2] as String?
                        FlutterApiHost.onEvent(FlutterError(code, message, details))
                    }
                } else {
                    FlutterApiHost.onEvent(ChannelErrors.channelError("dev.flutter.pigeon.com.gb.flutter.eva_player.ZalnoTiaFlutterApi.onFail"))
                }
            }
        }
    }

    override fun then(holder: Any?): Task<Any?> {
        // The cast is the only use of the argument; every kind gets a completed task with a null
        // result.
        holder as TaskResultHolder?
        return Tasks.forResult(null)
    }

    override fun then(task: Task<Any?>): Any? = when (kind) {
        // The task is not inspected; kind 14 always gives 403 and every other kind gives -1.
        14 -> 403
        else -> -1
    }

    /**
     * Both failure callbacks ignore the exception.
     */
    override fun onFailure(e: Exception) {}
    override fun onError(e: Exception) {}

    override fun invoke(obj: Any?) {
        obj as ReleasableHolder
        // Kind 0 reports a release timeout to the holder as an unexpected-type
        // ExoPlaybackException with the timeout error code; other kinds only check the argument
        // type.
        if (kind == 0) {
            val timeout = ExoTimeoutException("Player release timed out.")
            obj.reportError(
                ExoPlaybackException(
                    ExoPlaybackException.TYPE_UNEXPECTED,
                    timeout,
                    PlaybackException.ERROR_CODE_TIMEOUT
                )
            )
        } else {
            obj.javaClass
        }
    }

    /**
     * Each call builds a new one-element array holding a new UgApplication.
     */
    override fun getComponents(): Array<ComponentHolder> = arrayOf<ComponentHolder>(UgApplication())

    /**
     * Component creation is delegated to the Firebase Installations registrar with the given
     * container.
     */
    override fun resolve(container: KeyContainer): Any? = FirebaseInstallationsRegistrar.createComponent(container)

    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: ProtoKeySerialization): CryptoKey = if (kind == 21) {
        parseKey21(serialization)
    } else {
        parseKey15(serialization)
    }

    private fun parseKey15(serialization: ProtoKeySerialization): CryptoKey {
        val parsedParams = ParametersFormat.instance
        // require sits outside the try, so a wrong type URL escapes as IllegalArgumentException
        // rather than GeneralSecurityException.
        require((serialization.typeUrl) == "type.googleapis.com/google.crypto.tink.HmacKey") {
            "Wrong type URL in call to HmacProtoSerialization.parseKey"
        }
        try {
            val hmacKeyProto = HmacKeyProto.parseFrom(
                serialization.value,
                ExtensionRegistryLite.getEmptyRegistry()
            )
            // Any key version other than 0 is rejected before a builder is made.
            if (hmacKeyProto.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            // Fields are cleared and then set, so every null here is replaced before build.
            val builder = AsrConfig(15, false)
            builder.keySize = null
            builder.tagSize = null
            builder.hashType = null
            builder.variant = KeyVariant.HMAC_DEFAULT
            // The key size is the byte length of the key value; a 32-byte key gives keySize 32.
            builder.keySize = hmacKeyProto.getKeyValue().size()
            builder.tagSize = hmacKeyProto.getParams().getTagSize()
            builder.hashType = HmacFormats.hashTypeOf(hmacKeyProto.getParams().getHash())
            // The variant follows the serialization's output prefix type.
            builder.variant = HmacFormats.variantOf(serialization.outputPrefixType)
            val parameters = builder.build()
            val keyBuilder = KeyHolder()
            keyBuilder.keyBytes = null
            keyBuilder.idRequirement = null
            keyBuilder.parameters = parameters
            // The raw key bytes are copied out of the proto and passed with
            // ParametersFormat.instance.
            keyBuilder.keyBytes = GameDownloadHandler.fromBytes(hmacKeyProto.getKeyValue().toByteArray(), parsedParams)
            // Stays null when the serialization carries no ID requirement.
            keyBuilder.idRequirement = serialization.idRequirementOrNull
            return keyBuilder.build()
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Parsing HmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing HmacKey failed")
        }
    }

    private fun parseKey21(serialization: ProtoKeySerialization): CryptoKey {
        val parsedParams = ParametersFormat.instance
        require((serialization.typeUrl) == "type.googleapis.com/google.crypto.tink.AesCmacKey") {
            "Wrong type URL in call to AesCmacParameters.parseParameters"
        }
        try {
            val cmacKeyProto = AesCmacKeyProto.parseFrom(
                serialization.value,
                ExtensionRegistryLite.getEmptyRegistry()
            )
            if (cmacKeyProto.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val builder = TransportContextBuilder(27, false)
            builder.keyRef = null
            builder.extras = null
            builder.priority = KeyVariant.CMAC_DEFAULT
            // The key size is the byte length of the key value.
            builder.setKeyCount2(cmacKeyProto.getKeyValue().size())
            val tagSize = cmacKeyProto.getParams().getTagSize()
            // only tag sizes from 10 to 16 are accepted
            if (tagSize < 10 || 16 < tagSize) {
                // This GeneralSecurityException is not caught below and carries the value, so a
                // tag size of 9 reports "Invalid tag size for AesCmacParameters: 9".
                throw GeneralSecurityException("Invalid tag size for AesCmacParameters: $tagSize")
            }
            // On this builder, extras holds the tag size and priority holds the variant taken from
            // the output prefix type.
            builder.extras = tagSize
            builder.priority = CmacVariants.fromPrefix(serialization.outputPrefixType)
            val parameters = builder.buildParameters()
            // A MessageBridge of kind 29 assembles the key from the parameters, key bytes and ID
            // requirement.
            val keyBuilder = MessageBridge(29)
            keyBuilder.keyBytes = null
            keyBuilder.idRequirement = null
            keyBuilder.keyParameters = parameters
            keyBuilder.keyBytes = GameDownloadHandler.fromBytes(cmacKeyProto.getKeyValue().toByteArray(), parsedParams)
            keyBuilder.idRequirement = serialization.idRequirementOrNull
            return keyBuilder.buildAesCmacKey()
        } catch (e: InvalidProtocolBufferException) {
            // Both failure types are reported with the same message, and the cause is dropped.
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        } catch (e: IllegalArgumentException) {
            throw GeneralSecurityException("Parsing AesCmacKey failed")
        }
    }
}
