/*
 * DispatchAdapter implements several unrelated callback interfaces in one class, and the
 * constructor's kind value decides which body each interface method runs, so one instance acts in
 * one role. apply, createComponents and parseKey each pick their branch from kind. reply turns a
 * Flutter channel reply into a Result for the optional callback. onEnabled switches on one static
 * feature object per kind, guarding most branches with CrashReporter checks. The only state shared
 * across calls lives in those static feature objects and in the lazily created VersionRegistry
 * singleton.
 */
package app.dispatch3

import actions.ActionRunnable
import aead.AesEaxParams
import aead.AesGcmParams
import aead.AesGcmSivParams
import aead.ChaChaVariants
import aead.EvaPlayerController
import aead.GcmSivVariants
import aead.HashVariants
import aead.NetworkUpdateTask
import aead.ProductDetails
import aead.Variant
import aead.XChaCha20Variants
import aead.XChaChaVariants
import analytics.AnalyticsModule
import api.ApiEnvelope
import app.dispatch4.AsrConfig
import app.bridge2.MessageBridge
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.firebase.abt.component.AbtRegistrar
import com.huawei.hms.adapter.AvailableAdapter
import components.ComponentContainer
import components.DependencyKey
import components.StateListener
import crash.CrashReporter
import workmanager.impl.GameDownloadHandler
import errors.ErrorHelper
import events.Event
import events.EventListener
import features.ConfigSyncFeature
import features.ReportFeature
import features.ScreenFeature
import features.SessionFeature
import features.TimerFeature
import io.flutter.plugins.videoplayer.u97e_2
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import keys.Key
import keys.ParametersFormat
import launch.LaunchFeature
import logging.AppLogger
import mesh.MeshUnzipLoader
import network.NetworkLog
import org.json.JSONException
import params.ParamsBuilder
import app.push.flutter.FlutterError
import proto.AesCtrHmacProto
import proto.AesEaxProto
import proto.AesGcmSivProto
import proto.ChaChaProto
import proto.Preconditions
import proto.XChaChaProto
import push.PushReplyHandler
import remote.ConfigFeature
import sdk.GraphRequest
import sdk.HttpMethod
import sdk.LoggingBehavior
import sdk.TaskRunner
import sensors.SensorFeature
import serialization.Serializer
import service.ServiceCallback
import settings.ConfigLoader
import settings.ConfigReader
import settings.FcmIntentTask
import io.flutter.plugin.common.BasicMessageChannel
import tracking.TrackingFeature
import app.core.TransportContextBuilder
import app.versioning.LibraryVersion
import app.versioning.LibraryVersions
import app.versioning.VersionRegistry
import zip.ZipSource

// Shared callback implementation; [kind] selects which behaviour each entry point runs.
class DispatchAdapter(val kind: Int, val callback: ((Result<Any?>) -> Unit)? = null) :
    AvailableAdapter.AvailableCallBack,
    EventListener,
    BasicMessageChannel.Reply<Any?>,
    NetworkLog,
    KeyParser.KeyParsingFunction,
    StateListener,
    ServiceCallback {

    /**
     * The config is kept as the reply callback and kind is fixed at 27. That value matches no explicit
     * branch, so every entry point runs its else branch: apply builds a MeshUnzipLoader, onEnabled
     * starts TimerFeature, and parseKey parses an XChaCha20Poly1305 key.
     */
    constructor(config: PushReplyHandler) : this(27, config)

    /**
     * Empty for every kind. The completion code is accepted and dropped.
     */
    override fun onComplete(code: Int) {}

    /**
     * The input is cast without a check. An argument of the wrong type, or a null input, fails
     * with ClassCastException instead of returning a value. For example, kind 19 with an
     * ApiEnvelope returns the serialized payload, while kind 5 given an ApiEnvelope throws at the
     * ZipSource cast.
     */
    override fun apply(input: Any?): Any =
        when (kind) {
            // Only the envelope's payload is serialized; the rest of the ApiEnvelope does not
            // reach the Serializer.
            19 -> Serializer.serialize((input as ApiEnvelope).payload)
            else -> MeshUnzipLoader(input as ZipSource)
        }

    /**
     * Events are ignored for every kind; no branch reacts to them.
     */
    override fun onEvent(event: Event) {}

    /**
     * A list reply carries code, message and details in that order. A list with fewer than two
     * entries reaches the callback as success.
     */
    override fun reply(reply: Any?) {
        // Anything that is not a List, including a null reply, is reported to the callback as a
        // channel failure.
        if (reply is List<*>) {
            // With two or more entries, the reply is read as an error. Entries 0 and 1 are cast to
            // non-null String and entry 2 to a nullable String, so any other types throw
            // ClassCastException here.
            if (reply.size > 1) {
                // The callback is optional. When it is null, the error or success result is built
                // or skipped and then silently discarded.
                callback?.invoke(Result.failure(
                    FlutterError(
                        reply[0] as String,
                        reply[1] as String,
                        reply[2] as String?,
                    ),
                ))
            } else callback?.invoke(Result.success(Unit))
        } else {
            // This failure uses the fixed code "channel-error" and empty details. The message
            // names the channel whose reply could not be read.
            callback?.invoke(Result.failure(
                FlutterError(
                    "channel-error",
                    "Unable to establish connection on channel: '" +
                            "dev.flutter.pigeon.com.digi9.flutter.ServiceImPluginFlutterApi.onPush" +
                            "'.",
                    "",
                ),
            ))
        }
    }

    /**
     * Every branch first returns when flag is false, so a call with false never turns a feature
     * off; it just does nothing. Kinds 8 to 17 each own one feature, and every other kind,
     * including 27, falls to the TimerFeature branch. Throwables raised inside a guarded branch go
     * to CrashReporter tagged with that feature and are not rethrown.
     */
    override fun onEnabled(flag: Boolean) {
        when (kind) {
            8 -> {
                if (!flag) return
                // When CrashReporter reports the AnalyticsModule as disabled, the whole branch is
                // skipped and nothing is scheduled.
                if (!CrashReporter.isDisabled(
                        AnalyticsModule::class.java,
                    )
                ) {
                    try {
                        try {
                            // The work is queued on the TaskRunner executor as ActionRunnable(17),
                            // not run on the calling thread. An Exception thrown while scheduling
                            // stops at the inner catch and is not reported. Only non-Exception
                            // Throwables reach the outer handler.
                            TaskRunner.executor().execute(ActionRunnable(17))
                        } catch (e: Exception) {
                            TaskRunner
                        }
                    } catch (t: Throwable) {
                        // Errors are attributed to AnalyticsModule so CrashReporter can track
                        // failures per feature.
                        CrashReporter.report(t, AnalyticsModule::class.java)
                    }
                }
            }
            9 -> {
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        ReportFeature::class.java,
                    )
                ) {
                    try {
                        // init runs before the emptiness checks, so the checks read whatever state
                        // init leaves in enabledSet and map.
                        ReportFeature.init()
                        // The feature is enabled when either collection has entries. For example,
                        // an empty enabledSet with a one-entry map gives true, and both null gives
                        // false. Unlike most branches, this one can also set enabled back to
                        // false.
                        if (ReportFeature.enabledSet.isNullOrEmpty() &&
                            ReportFeature.map.isNullOrEmpty()
                        ) {
                            ReportFeature.enabled = false
                        } else {
                            ReportFeature.enabled = true
                        }
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            ReportFeature::class.java,
                        )
                    }
                }
            }
            10 -> {
                // This branch has no CrashReporter.isDisabled gate and catches only JSONException.
                // Any other exception from building or running the request propagates to the
                // caller of onEnabled.
                if (!flag) return
                try {
                    val body = ParamsBuilder(1)
                    // A GET request to the path applicationId + "/cloudbridge_settings", with
                    // ParamsBuilder(1) passed as the parameters argument. The first and third
                    // constructor arguments are null.
                    val request = GraphRequest(
                        null,
                        TaskRunner.applicationId() + "/cloudbridge_settings",
                        null,
                        HttpMethod.GET,
                        body,
                    )
                    val logger = FcmIntentTask.logger
                    val behavior: LoggingBehavior = LoggingBehavior.APP_EVENTS
                    val tag = "\u129e.\u1f36"
                    val message = " \n\nCreating Graph Request: \n=============\n%s\n\n "
                    // The request is logged under the APP_EVENTS behavior before it is sent. The
                    // %s in the format string is filled with the request.
                    AppLogger.log(behavior, tag, message, request)
                    // executeSync blocks the calling thread until the request finishes. Its result
                    // is not used by this branch.
                    request.executeSync()
                } catch (e: JSONException) {
                    val logger = FcmIntentTask.logger
                    val behavior: LoggingBehavior = LoggingBehavior.APP_EVENTS
                    val tag = "\u129e.\u1f36"
                    val message = " \n\nGraph Request Exception: \n=============\n%s\n\n "
                    // On a JSONException, the error is logged through ErrorHelper.describe instead
                    // of being rethrown or reported to CrashReporter.
                    AppLogger.log(behavior, tag, message, ErrorHelper.describe(e))
                }
            }
            11 -> {
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        SensorFeature::class.java,
                    )
                ) {
                    try {
                        // The flag is set before start runs, so it stays true even if start throws
                        // and the throwable is reported below.
                        SensorFeature.enabled = true
                        SensorFeature.start()
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            SensorFeature::class.java,
                        )
                    }
                }
            }
            12 -> {
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        ConfigFeature::class.java,
                    )
                ) {
                    try {
                        // The feature is loaded through ConfigLoader with ActionRunnable(14).
                        // Unlike the neighbouring branches, no enabled flag is set here.
                        ConfigLoader.load(ActionRunnable(14))
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            ConfigFeature::class.java,
                        )
                    }
                }
            }
            13 -> {
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        TrackingFeature::class.java,
                    )
                ) {
                    try {
                        TrackingFeature.enabled = true
                        TrackingFeature.start()
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            TrackingFeature::class.java,
                        )
                    }
                }
            }
            14 -> {
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        LaunchFeature::class.java,
                    )
                ) {
                    try {
                        // LaunchFeature.enabled is a holder changed through set(true) rather than
                        // a plain field. As in the other branches, it is set before start.
                        LaunchFeature.enabled.set(true)
                        LaunchFeature.start()
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            LaunchFeature::class.java,
                        )
                    }
                }
            }
            15 -> {
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        ScreenFeature::class.java,
                    )
                ) {
                    try {
                        ScreenFeature.enabled = true
                        ScreenFeature.start()
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            ScreenFeature::class.java,
                        )
                    }
                }
            }
            16 -> {
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        ConfigSyncFeature::class.java,
                    )
                ) {
                    try {
                        // This second check is made against the ConfigSyncFeature object rather
                        // than its class. A failure inside the inner try is reported there, so the
                        // settings check below still runs.
                        if (!CrashReporter.isDisabled(ConfigSyncFeature)) {
                            try {
                                val entry = ConfigReader.read(
                                    TaskRunner.applicationId(),
                                    false,
                                )
                                // A null entry leaves ConfigSyncFeature.settings unchanged, so
                                // settings from an earlier read can still enable the feature.
                                if (entry != null) {
                                    ConfigSyncFeature
                                        .settings = entry.payload
                                }
                            } catch (t: Throwable) {
                                CrashReporter.report(
                                    t,
                                    ConfigSyncFeature,
                                )
                            }
                        }
                        // The feature is enabled only when settings are non-null, whether they
                        // came from this read or an earlier one. Null settings leave enabled as it
                        // was.
                        if (ConfigSyncFeature.settings != null) {
                            ConfigSyncFeature.enabled = true
                        }
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            ConfigSyncFeature::class.java,
                        )
                    }
                }
            }
            17 -> {
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        SessionFeature::class.java,
                    )
                ) {
                    try {
                        if (!CrashReporter.isDisabled(SessionFeature)) {
                            try {
                                // Reads the same per-application entry as kind 16, but uses its
                                // featureNames parsed into a set instead of the payload.
                                val entry = ConfigReader.read(
                                    TaskRunner.applicationId(),
                                    false,
                                )
                                if (entry != null) {
                                    val set = ConfigLoader
                                        .parseSet(entry.featureNames)
                                    // A null parse result keeps whatever SessionFeature.settings
                                    // already held.
                                    if (set != null) {
                                        SessionFeature.settings = set
                                    }
                                }
                            } catch (t: Throwable) {
                                CrashReporter.report(
                                    t,
                                    SessionFeature,
                                )
                            }
                        }
                        val s = SessionFeature.settings
                        // An empty or null set leaves enabled unchanged rather than setting it to
                        // false. For example, a parsed empty set changes nothing, and a set with
                        // one name enables the feature.
                        if (s != null && !s.isEmpty()) {
                            SessionFeature.enabled = true
                        }
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            SessionFeature::class.java,
                        )
                    }
                }
            }
            else -> {
                // The fallback for every kind outside 8 to 17, including the 27 fixed by the
                // secondary constructor.
                if (!flag) return
                if (!CrashReporter.isDisabled(
                        TimerFeature::class.java,
                    )
                ) {
                    try {
                        TimerFeature.init()
                        // The feature is enabled only when init leaves at least one pending entry.
                        // An empty list leaves enabled as it was.
                        if (TimerFeature.pending.isNotEmpty()) {
                            TimerFeature.enabled = true
                        }
                    } catch (t: Throwable) {
                        CrashReporter.report(
                            t,
                            TimerFeature::class.java,
                        )
                    }
                }
            }
        }
    }

    /**
     * Kind 26 delegates to AbtRegistrar. Every other kind returns a LibraryVersions built from the
     * container's LibraryVersion set and the process-wide VersionRegistry.
     */
    override fun createComponents(container: ComponentContainer): Any {
        return when (kind) {
            26 -> AbtRegistrar.createComponent(container)
            else -> {
                // Collects every LibraryVersion registered in the container under that dependency
                // key; the set is empty when none is registered.
                val set = container.setOf(
                    DependencyKey.of(
                        LibraryVersion::class.java,
                    ),
                )
                // Double-checked creation. The unlocked read skips the lock once the registry
                // exists. The second read inside the lock ensures that when several threads race,
                // only the first creates and publishes a registry and the rest reuse it.
                var instance = VersionRegistry.instance
                if (instance == null) {
                    synchronized(VersionRegistry::class.java) {
                        instance = VersionRegistry.instance
                        if (instance == null) {
                            // set is set to an empty HashSet before the registry is published,
                            // so other threads never see it without a set.
                            val nu = VersionRegistry()
                                .apply { this.set = HashSet() }
                            VersionRegistry.instance = nu
                            instance = nu
                        }
                    }
                }
                // instance cannot be null here, because both the fast path and the locked path
                // leave it assigned.
                LibraryVersions(set, instance!!)
            }
        }
    }

    /**
     * Every branch follows the same order. It checks the type URL (a mismatch throws
     * IllegalArgumentException, not GeneralSecurityException), parses the proto with an empty
     * extension registry, rejects any version other than 0, validates sizes, maps the output
     * prefix type to a variant, and builds the key. A protobuf parse error is rethrown as a
     * GeneralSecurityException that drops the original cause.
     */
    override fun parseKey(
            serialized: ProtoKeySerialization,
        ): Key {
        when (kind) {
            20 -> {
                // The ParametersFormat instance is passed to GameDownloadHandler.fromBytes with
                // the raw key bytes in each branch.
                val format = ParametersFormat.instance
                if (serialized.typeUrl != "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")
                    throw IllegalArgumentException(
                        "Wrong type URL in call to " +
                                "AesCtrHmacAeadProtoSerialization.parseKey",
                    )
                try {
                    val key = AesCtrHmacProto.parseFrom(
                        serialized.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (key.version() != 0) throw GeneralSecurityException(
                        "Only version 0 keys are accepted",
                    )
                    // The parameters builder starts with every field cleared and the variant set
                    // to DEFAULT. Each field is then filled in only after its check passes.
                    val parameters = u97e_2(8)
                        .apply {
                            㓔 = null
                            ⳓ = null
                            ぐ = null
                            䃎 = null
                            ᜉ = Variant.DEFAULT
                        }
                    // The AES key length must be 16, 24 or 32 bytes. A 24-byte key passes, while a
                    // 20-byte key throws InvalidAlgorithmParameterException.
                    val aesSize = key.aesKey().keyValue().size()
                    if (aesSize != 16 && aesSize != 24 && aesSize != 32)
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                aesSize,
                            ),
                        )
                    parameters.㓔 = aesSize
                    val macSize = key.hmacKey().keyValue().size()
                    // Only a lower bound is enforced on the HMAC key. A 32-byte key passes, and a
                    // 12-byte key throws.
                    if (macSize < 16)
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size in bytes %d; " +
                                        "HMAC key must be at least 16 bytes",
                                macSize,
                            ),
                        )
                    parameters.ⳓ = macSize
                    val tagSize = key.hmacKey().params().tagSize()
                    // The tag must be at least 10 bytes. No upper bound is checked here, so a
                    // 10-byte tag passes and a 9-byte tag throws GeneralSecurityException.
                    if (tagSize < 10) {
                        throw GeneralSecurityException(
                            String.format(
                                "Invalid tag size in bytes %d; " +
                                        "must be at least 10 bytes",
                                tagSize,
                            ),
                        )
                    }
                    parameters.ぐ = tagSize
                    // The proto's hash type is mapped by HashVariants.fromHash, and the
                    // serialization's output prefix type is mapped by HashVariants.fromKeyRef.
                    parameters.䃎 = HashVariants.fromHash(
                        key.hmacKey().params().hashType(),
                    )
                    parameters.ᜉ = HashVariants.fromKeyRef(
                        serialized.outputPrefixType,
                    )
                    // Parameters are built only after all five fields are set, and the result
                    // becomes the key's parameters.
                    val built = parameters.ᄅ()
                    // The builder's fields are cleared and then set. The AES bytes become
                    // primaryKey and the HMAC bytes become secondaryKey, and both are wrapped with
                    // the same format.
                    return AsrConfig(11, false)
                        .apply {
                            primaryKey = null
                            secondaryKey = null
                            idRequirement = null
                            keyParameters = built
                            primaryKey = GameDownloadHandler.fromBytes(
                                key.aesKey().keyValue().toByteArray(),
                                format,
                            )
                            secondaryKey = GameDownloadHandler.fromBytes(
                                key.hmacKey().keyValue().toByteArray(),
                                format,
                            )
                            // A null id is allowed.
                            idRequirement = serialized.idRequirementOrNull
                        }.build()
                } catch (e: InvalidProtocolBufferException) {
                    // The message names the key type, but the protobuf exception is not attached
                    // as the cause.
                    throw GeneralSecurityException(
                        "Parsing AesCtrHmacAeadKey failed",
                    )
                }
            }
            21 -> {
                val format = ParametersFormat.instance
                if (serialized.typeUrl !=
                    "type.googleapis.com/google.crypto.tink.AesEaxKey"
                ) throw IllegalArgumentException(
                    "Wrong type URL in call to " +
                            "AesEaxParameters.parseParameters",
                )
                try {
                    val key = AesEaxProto.parseFrom(
                        serialized.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (key.version() != 0)
                        throw GeneralSecurityException(
                            "Only version 0 keys are accepted",
                        )
                    // The same 16, 24 or 32-byte rule as the AES-CTR-HMAC branch, here applied to
                    // the single EAX key.
                    val aesSize = key.keyValue().size()
                    if (aesSize != 16 && aesSize != 24 && aesSize != 32)
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                aesSize,
                            ),
                        )
                    val ivSize = key.params().ivSize()
                    // Only 12 or 16-byte IVs are accepted. For example, an 8-byte IV throws
                    // GeneralSecurityException before any key is built.
                    if (ivSize != 12 && ivSize != 16)
                        throw GeneralSecurityException(
                            String.format(
                                "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                                ivSize,
                            ),
                        )
                    val variant = NetworkUpdateTask.fromKeyRef(
                        serialized.outputPrefixType,
                    )
                    // The tag size is fixed at 16 here rather than read from the proto. Only the
                    // key size and IV size come from the serialized key.
                    val parameters = AesEaxParams(
                        aesSize, ivSize, 16, variant,
                    )
                    // MessageBridge(21) acts as the EAX key builder. Its fields are cleared, then
                    // the parameters, wrapped key bytes and optional id are set before
                    // buildAesEaxKey.
                    return MessageBridge(21)
                        .apply {
                            keyBytes = null
                            idRequirement = null
                            keyParameters = parameters
                            keyBytes = GameDownloadHandler.fromBytes(
                                key.keyValue().toByteArray(),
                                format,
                            )
                            idRequirement = serialized.idRequirementOrNull
                        }.buildAesEaxKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException(
                        "Parsing AesEaxcKey failed",
                    )
                }
            }
            22 -> {
                val format = ParametersFormat.instance
                if (serialized.typeUrl !=
                    "type.googleapis.com/google.crypto.tink.AesGcmKey"
                ) throw IllegalArgumentException(
                    "Wrong type URL in call to " +
                            "AesGcmParameters.parseParameters",
                )
                try {
                    // The AES-GCM key proto is parsed through Preconditions.parseFrom, and this
                    // branch reads only its version and key value.
                    val key = Preconditions.parseFrom(
                        serialized.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (key.version() != 0)
                        throw GeneralSecurityException(
                            "Only version 0 keys are accepted",
                        )
                    // Only the key length comes from the proto. The 12-byte IV and 16-byte tag are
                    // fixed in the AesGcmParams below.
                    val aesSize = key.keyValue().size()
                    if (aesSize != 16 && aesSize != 24 && aesSize != 32)
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                aesSize,
                            ),
                        )
                    val variant = ProductDetails.fromKeyRef(
                        serialized.outputPrefixType,
                    )
                    val parameters = AesGcmParams(
                        aesSize,
                        12,
                        16,
                        variant,
                    )
                    // TransportContextBuilder(19, false) assembles the AES-GCM key from the
                    // parameters, the wrapped bytes and the optional id.
                    return TransportContextBuilder(
                        19,
                        false,
                    ).apply {
                        keyBytes = null
                        idRequirement = null
                        keyParameters = parameters
                        keyBytes = GameDownloadHandler.fromBytes(
                            key.keyValue().toByteArray(),
                            format,
                        )
                        // A null id is allowed here.
                        idRequirement = serialized.idRequirementOrNull
                    }.build()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException(
                        "Parsing AesGcmKey failed",
                    )
                }
            }
            23 -> {
                val format = ParametersFormat.instance
                if (serialized.typeUrl !=
                    "type.googleapis.com/google.crypto.tink.AesGcmSivKey"
                ) throw IllegalArgumentException(
                    "Wrong type URL in call to " +
                            "AesGcmSivParameters.parseParameters",
                )
                try {
                    val key = AesGcmSivProto.parseFrom(
                        serialized.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (key.version() != 0)
                        throw GeneralSecurityException(
                            "Only version 0 keys are accepted",
                        )
                    val aesSize = key.keyValue().size()
                    // AES-GCM-SIV accepts only 16 or 32-byte keys. Unlike the GCM and EAX
                    // branches, a 24-byte key is rejected here.
                    if (aesSize != 16 && aesSize != 32)
                        throw InvalidAlgorithmParameterException(
                            String.format(
                                "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                aesSize,
                            ),
                        )
                    val variant = GcmSivVariants.fromKeyRef(
                        serialized.outputPrefixType,
                    )
                    // The key size and variant are the only parameters. No IV or tag size is read
                    // or set in this branch.
                    val parameters = AesGcmSivParams(aesSize, variant)
                    // MessageBridge(22) is used as the GCM-SIV key builder, finished with
                    // buildAesGcmSivKey instead of the EAX builder method.
                    return MessageBridge(
                        22,
                    ).apply {
                        keyBytes = null
                        idRequirement = null
                        keyParameters = parameters
                        keyBytes = GameDownloadHandler.fromBytes(
                            key.keyValue().toByteArray(),
                            format,
                        )
                        // A null id is allowed here.
                        idRequirement = serialized.idRequirementOrNull
                    }.buildAesGcmSivKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException(
                        "Parsing AesGcmSivKey failed",
                    )
                }
            }
            24 -> {
                val format = ParametersFormat.instance
                if (serialized.typeUrl !=
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key"
                ) throw IllegalArgumentException(
                    "Wrong type URL in call to " +
                            "ChaCha20Poly1305Parameters.parseParameters",
                )
                try {
                    val key = ChaChaProto.parseFrom(
                        serialized.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (key.version() != 0)
                        throw GeneralSecurityException(
                            "Only version 0 keys are accepted",
                        )
                    // No key-size check is made in this branch. The key bytes go to
                    // EvaPlayerController.create unchanged, apart from wrapping with the format.
                    val variant = ChaChaVariants.fromKeyRef(
                        serialized.outputPrefixType,
                    )
                    // The variant, the wrapped key bytes and the nullable id requirement are
                    // passed directly to the factory rather than through a builder.
                    return EvaPlayerController.create(
                        variant,
                        GameDownloadHandler.fromBytes(
                            key.keyValue().toByteArray(),
                            format,
                        ),
                        serialized.idRequirementOrNull,
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException(
                        "Parsing ChaCha20Poly1305Key failed",
                    )
                }
            }
            else -> {
                // The fallback for every kind other than 20 to 24, so any unknown kind, including
                // 27, expects an XChaCha20Poly1305 key.
                val format = ParametersFormat.instance
                if (serialized.typeUrl !=
                    "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key"
                ) throw IllegalArgumentException(
                    "Wrong type URL in call to " +
                            "XChaCha20Poly1305Parameters.parseParameters",
                )
                try {
                    val key = XChaChaProto.parseFrom(
                        serialized.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (key.version() != 0)
                        throw GeneralSecurityException(
                            "Only version 0 keys are accepted",
                        )
                    // As with ChaCha20Poly1305, only the version is validated. The output prefix
                    // type is mapped by XChaChaVariants before the key is created.
                    val variant = XChaChaVariants.fromKeyRef(
                        serialized.outputPrefixType,
                    )
                    // XChaCha20Variants.create receives the variant, the wrapped key bytes and the
                    // nullable id requirement, and returns the finished key.
                    return XChaCha20Variants.create(
                        variant,
                        GameDownloadHandler.fromBytes(
                            key.keyValue().toByteArray(),
                            format,
                        ),
                        serialized.idRequirementOrNull,
                    )
                } catch (e: InvalidProtocolBufferException) {
                    // Parse failures of the XChaCha proto become GeneralSecurityException, and the
                    // original exception is not kept as the cause.
                    throw GeneralSecurityException(
                        "Parsing XChaCha20Poly1305Key failed",
                    )
                }
            }
        }
    }
}
