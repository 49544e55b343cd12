/*
 * Runs one of eleven background jobs, chosen by the integer kind, with four untyped slots carrying
 * that job's inputs and callbacks. Each branch casts the slots to the types it expects, does its
 * work, and reports only through the callbacks or completion objects passed in, because run()
 * returns nothing. The branches share no state with each other. Any kind outside 0 to 10 falls to
 * the default branch, which stores a downloaded game package. The branches cover core download
 * checks, event prediction, event scheduling, work rescheduling, error forwarding, crash client
 * metadata, token retries, logging, audio decoding and app initialization.
 */
package app.dispatch5

import android.media.MediaCodec
import android.media.MediaExtractor
import android.os.Looper
import android.text.TextUtils
import androidx.work.impl.WorkDatabase
import app.backend.EncoderBackend
import app.callbacks.TaskResultCallback
import app.channel.ChannelHolder
import androidx.work.impl.model.WorkGenerationalId
import app.core.ProductDetails as DialogBinding
import app.download.DownloadCallbackContext
import app.profile.ContextProvider as AppEnv
import app.events.EncodedEvent
import app.events.TransportContextFactory
import java.util.concurrent.Executor
import app.util2.ReflectUtil as FileCleaner
import app.firebase.FirebaseInitializer
import app.firebase.FirebaseRequest
import app.firebase.InitResult
import app.firebase.options.AppOptions
import app.firebase.options.FirebaseRegistry
import app.fqs.FqsClient
import app.fqs.FqsListener
import app.gamecore.CoreLoadHandler
import app.log.AppLogger
import app.log.LogEntry
import app.log.LogSink
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import app.logsink.LogCallback
import app.messaging.ProductDetails
import app.mlmodel.PredictionModel
import app.mlmodel.PredictionType
import app.packages.SudPackageLogger
import games.GamePackage as PackageRecord
import app.platform.PlatformInfo
import app.predict.EventPredictor
import app.predict.PredictionStore
import app.predict.PredictionUtils
import app.render.PausableAudioPlayer
import app.messaging.ProductDetails as ReplyTarget
import app.rominfo.Log2
import app.safety.CrashShield
import app.scheduler.EventScheduler
import app.scheduling.ScheduleTask
import app.config.SdkConfig
import androidx.work.Configuration
import workmanager.impl.GameDownloadHandler
import billing.api.BillingResponse
import crashlytics.NetworkLog as CrashNetworkLog
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import tech.renlefen.mgp.logger.SudLogger

/**
 * 统一后台任务：按 kind 分发到不同的处理分支。
 */
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?
) : Runnable {

    /**
     * Reorders its arguments into the slots, so the error branches later call error(first, second,
     * payload). For example, (target, "E1", "msg", data, 4) becomes owner = target, primary =
     * data, secondary = "E1" and tertiary = "msg".
     */
    constructor(target: ReplyTarget, first: String, second: String, payload: Any?, kind: Int) :
        this(kind, target, payload, first, second)

    /**
     * Each branch casts owner, primary, secondary and tertiary to fixed types, so a task built
     * with slots that do not match its kind throws ClassCastException here rather than at
     * construction.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Game core download finished: check unzip and runtime copy results
                val wrapper = owner as GameCoreCallback
                val result = primary
                val onSudListener = secondary as CoreLoadHandler
                val callbackContext = tertiary as DownloadCallbackContext
                // The checks run in order and stop at the first failure. A result that is not a
                // DownloadResult fails with -1, and a missing unzip result or a nonzero unzip code
                // fails with -10102. Only after both of those pass is the runtime copy result
                // checked.
                if (result is DownloadResult) {
                    val unzipResult = result.unzipResult
                    if (unzipResult != null && unzipResult.responseCode == 0) {
                        val runtimeResult = result.runtimeResult
                        if (runtimeResult != null && runtimeResult.responseCode == 0) {
                            val path = (wrapper.loader as MeshUnzipLoader).path
                            onSudListener.onLoaded(path, callbackContext)
                            Log2.d("RealSudGameCoreManager", "onDownloadSuccess success")
                            SudLogger.d(MeshUnzipLoader.TAG, "onDownloadSuccess success")
                        } else {
                            val rtResult = result.runtimeResult
                            val tip = if (rtResult == null) "copy runtime fail" else "copy runtime fail:" + rtResult.debugMessage
                            // The runtime copy's own response code is passed through, so unzip
                            // code 0 with runtime code 3 calls fail(3, "copy runtime fail:" plus
                            // its debug message); a missing runtime result uses -1.
                            val code = if (rtResult == null) -1 else rtResult.responseCode
                            wrapper.fail(code, tip, callbackContext)
                            Log2.d("RealSudGameCoreManager", "onDownloadSuccess copy runtime fail")
                            SudLogger.d(MeshUnzipLoader.TAG, "onDownloadSuccess copy runtime fail")
                        }
                    } else {
                        val unzipResult2 = result.unzipResult
                        // The code is always -10102 here, whatever the unzip response code was;
                        // only the message carries the unzip debug text.
                        wrapper.fail(-10102, "unzip fail:" + (if (unzipResult2 == null) "" else unzipResult2.debugMessage), callbackContext)
                        Log2.d("RealSudGameCoreManager", "onDownloadSuccess unzip fail")
                        SudLogger.d(MeshUnzipLoader.TAG, "onDownloadSuccess unzip fail")
                    }
                } else {
                    wrapper.fail(-1, "core info empty", callbackContext)
                    Log2.d("RealSudGameCoreManager", "onDownloadSuccess core info empty")
                    SudLogger.d(MeshUnzipLoader.TAG, "onDownloadSuccess core info empty")
                }
            }
            1 -> {
                // Predict the app event for a clicked button
                val jsonObject = owner as JSONObject
                val eventName = primary as String
                val listener = secondary as EventPredictor
                val token = tertiary as String
                // When CrashShield reports EventPredictor as disabled, the whole prediction is
                // skipped and nothing is stored for the token.
                if (!CrashShield.isDisabled(EventPredictor::class.java)) {
                    try {
                        // Any Exception raised while predicting is caught and dropped by the inner
                        // catch, so the outer catch only sees Throwables that are not Exceptions,
                        // such as Errors, and passes them to CrashShield.logError.
                        try {
                            val localeTag = PlatformInfo.localeTag(AppEnv.get()).lowercase(Locale.getDefault())
                            val features = PredictionUtils.featuresOf(localeTag, jsonObject)
                            val nameValue = PredictionUtils.nameOf(eventName, listener.predictorTag, localeTag)
                            // When no feature vector can be built, nothing is stored under the
                            // token and no prediction is recorded.
                            if (features != null) {
                                val floatArray = arrayOf(features)
                                val stringArray = arrayOf(nameValue)
                                val predicted = PredictionModel.predict(PredictionType.MTML_APP_EVENT_PREDICTION, floatArray, stringArray)
                                if (predicted != null) {
                                    // The model receives one input row, so only the first
                                    // prediction is read.
                                    val result = predicted[0]
                                    PredictionStore.put(token, result)
                                    // An "other" prediction is still stored against the token but
                                    // is not recorded together with the event name and features.
                                    if (result != "other") {
                                        PredictionUtils.record(result, eventName, features)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // 静吞
                        }
                    } catch (throwable: Throwable) {
                        CrashShield.logError(throwable, EventPredictor::class.java)
                    }
                }
            }
            2 -> {
                // Encode the event with the registered backend and schedule it
                val transportContext = owner
                val backendName = (primary as TransportContextFactory).backendName
                val callback = secondary as TaskResultCallback
                val encodedEvent = tertiary as EncodedEvent
                val eventScheduler = transportContext as EventScheduler
                val logger = EventScheduler.logger
                try {
                    // The return inside run is a non-local return that exits run() entirely, after
                    // the callback has received the IllegalArgumentException; no event is encoded
                    // or scheduled.
                    val backend = eventScheduler.backends[backendName] ?: run {
                        val tipText = "Transport backend '$backendName' is not registered"
                        logger.warning(tipText)
                        val exception = IllegalArgumentException(tipText)
                        callback.onResult(exception)
                        return
                    }
                    val prioritizedEvent = (backend as EncoderBackend).encode(encodedEvent)
                    // The encoded event is handed to the scheduler's executor, so success reported
                    // below means the event was queued, not that the scheduled task has finished.
                    val executor = eventScheduler.marker
                    (executor as Executor).execute(ScheduleTask(eventScheduler, primary as TransportContextFactory, prioritizedEvent, 1))
                    callback.onResult(null)
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onResult(e)
                }
            }
            3 -> {
                val list = owner as List<Scheduler>
                val generationalId = primary as WorkGenerationalId
                for (scheduler in list) {
                    // Every scheduler cancels the work id before the batch is scheduled again.
                    scheduler.cancel(generationalId.workSpecId)
                }
                // This call comes only after the loop has cancelled the id on every scheduler in
                // the list, so no scheduler still holds the old work when the batch is scheduled
                // again.
                Schedulers.schedule(secondary as Configuration, tertiary as WorkDatabase, list)
            }
            4 -> {
                val tag = secondary as String
                val listener = owner as ProductDetails?
                if (listener != null) {
                    listener.error(tag, tertiary as String, primary)
                }
            }
            5 -> {
                // Push user id, custom keys and breadcrumbs to the crash client
                val channelHolder = owner as ChannelHolder
                // Only the current value of the AtomicMarkableReference is read and its mark is
                // ignored. The reference is read again at the call below, so a value changed
                // between the two reads is the one that gets sent.
                val userIdObj = (channelHolder.ref as AtomicMarkableReference<*>).reference as String?
                val context = primary as String
                val bugsnagClient = channelHolder.client as CrashNetworkLog
                if (userIdObj != null) {
                    bugsnagClient.setUserId(context, (channelHolder.ref as AtomicMarkableReference<*>).reference as String?)
                }
                val customKeys = secondary as Map<String, Any?>
                // Empty maps and lists are skipped, so the crash client is only called for data
                // that is present.
                if (!customKeys.isEmpty()) {
                    bugsnagClient.setCustomKeys(customKeys, context, false)
                }
                val breadcrumbs = tertiary as List<String?>
                if (!breadcrumbs.isEmpty()) {
                    bugsnagClient.setBreadcrumbs(context, breadcrumbs)
                }
            }
            6 -> {
                // FQS token response: store it, retry, or report the failure
                val fqsClient = owner as FqsClient
                val callback = tertiary as FqsListener?
                if (callback != null) {
                    val retData = secondary as String?
                    if (!TextUtils.isEmpty(retData)) {
                        fqsClient.token = retData
                        callback.onReady()
                    } else {
                        val baseMsg = "getFQSInfo fail appId=${SdkConfig.appId}"
                        val sb = StringBuilder(baseMsg)
                        sb.append(" isTestEnv=${SdkConfig.isTestEnv}")
                        sb.append(" ")
                        val billingResponse = primary as BillingResponse
                        sb.append(" ret_code=${billingResponse.responseCode}")
                        sb.append(" null == getSDKTokenUrl || getSDKTokenUrl.isEmpty(), Please contact SUD, Open production environment service")
                        val errorMsg = billingResponse.debugMessage
                        if (errorMsg != null) {
                            sb.append(errorMsg)
                        }
                        val errorCode = billingResponse.responseCode
                        val errorContent = sb.toString()
                        val maxRetries = callback.maxRetries
                        val currentRetryCount = callback.retryCount
                        // No retry happens when retries are disabled (maxRetries of 0 or less) or
                        // the count has reached the limit. For example, with maxRetries 3, a
                        // retryCount of 1 requests again with count 2, while a retryCount of 3
                        // reports onFailure.
                        if (maxRetries <= 0 || currentRetryCount >= maxRetries) {
                            callback.listener.onFailure(errorCode, errorContent)
                        } else {
                            val nextRetryCount = currentRetryCount + 1
                            val tokenName = callback.tokenName
                            val callerClient = callback.client
                            val triggerContext = callback.context
                            val appKey = callback.appKey
                            val isTestEnv = callback.testEnv
                            val sdkListener = callback.listener
                            // The new listener copies every setting of the old one and carries the
                            // incremented count. Its own response therefore reaches this branch
                            // again with the higher count, which is what bounds the retries.
                            callerClient.requestToken(appKey, nextRetryCount, FqsListener(callerClient, triggerContext, appKey, tokenName, isTestEnv, sdkListener, maxRetries, nextRetryCount))
                        }
                    }
                }
            }
            7 -> {
                // The error is forwarded to the owner's delegate rather than to the owner, with
                // secondary and tertiary as the first two arguments.
                val listener = (owner as ProductDetails).delegate as ProductDetails
                val key = tertiary as String
                listener.error(secondary as String, key, primary)
            }
            8 -> {
                val level = (owner as LogEntry).code
                val callback = tertiary as LogCallback
                val sink = primary as LogSink
                // The level comes from the LogEntry's code, while the logger and callback are
                // handed to the sink unchanged.
                sink.write(level, secondary as AppLogger, callback)
            }
            9 -> {
                val audioTask = owner as PausableAudioPlayer
                val inputExtractor = primary as Ref.ObjectRef<MediaExtractor?>
                val outputCodec = secondary as MediaCodec
                val codecRef = tertiary as Ref.ObjectRef<MediaCodec?>
                try {
                    // Any Throwable from feeding the codec is reported with code 10002, and then
                    // the codec held in codecRef and the extractor are released. The codec passed
                    // as secondary is not the one released.
                    audioTask.feed(outputCodec, inputExtractor.element)
                } catch (e: Throwable) {
                    val exMsg = "MediaCodec exception e=$e"
                    audioTask.fail(10002, "0x2 $exMsg")
                    audioTask.release(codecRef.element, inputExtractor.element)
                }
            }
            10 -> {
                // Build the app options, initialize the app and wait for its result
                val task = owner as FirebaseInitializer
                val options = primary as FirebaseRequest
                val resultSource = tertiary as TaskCompletionSource<Any?>
                val appName = secondary as String
                var firebaseName: String? = null
                var firebaseOptions: AppOptions? = null
                var finishedTasks: Exception? = null
                try {
                    val apiKey = options.apiKey
                    // checkNotEmpty throws IllegalArgumentException on a null or empty value. The
                    // outer catch stores it, and the result source is then failed before any
                    // initialization starts.
                    Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.")
                    val applicationId = options.applicationId
                    Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.")
                    firebaseOptions = AppOptions(applicationId, apiKey, options.databaseUrl, options.measurementId, options.gcmSenderId, options.projectId, options.storageBucket)
                    try {
                        // Looper.prepare throws if this thread already has a Looper, so the empty
                        // catch lets an already-prepared thread continue.
                        Looper.prepare()
                    } catch (e: Exception) {
                    }
                    firebaseName = options.instanceName
                } catch (e: Exception) {
                    finishedTasks = e
                }
                if (finishedTasks != null) {
                    resultSource.setException(finishedTasks)
                    return
                }
                try {
                    if (firebaseName != null) {
                        // The instance name is recorded only when the request supplied one.
                        FirebaseInitializer.instanceNames.put(appName, firebaseName)
                    }
                    val firebaseApp = FirebaseRegistry.initialize(task.context, appName, firebaseOptions)
                    val delayedTaskFuture = TaskCompletionSource<Any?>()
                    FlutterFirebasePlugin.cachedThreadPool.execute(InitResultTask(task, firebaseApp, delayedTaskFuture, 25))
                    // Tasks.await blocks this thread until InitResultTask completes the inner
                    // source, and it throws when called on the main thread, so kind 10 has to run
                    // on a background thread. A failed inner task reaches the catch below as an
                    // exception.
                    resultSource.setResult(Tasks.await(delayedTaskFuture.task) as InitResult)
                } catch (e: Exception) {
                    resultSource.setException(e)
                }
            }
            else -> {
                // Store the downloaded package, deleting the previous file if it differs
                val delayedTaskFuture = owner as GameDownloadHandler
                val downloadSourceStage = primary as File
                Log2.d("RealSudGamePackageManager", "processor onDownloadSuccess 子线程start:" + downloadSourceStage.absolutePath)
                val remoteInfo = secondary as PackageRecord
                val recordId = remoteInfo.id
                val packageManager = delayedTaskFuture.delegate as SudPackageLogger
                val packageInfo = packageManager.store[recordId.toString()]
                if (packageInfo != null) {
                    val dirKey = packageInfo.dirKey
                    if (!TextUtils.isEmpty(packageInfo.fileName)) {
                        val oldDir = packageManager.resolveDir(dirKey)
                        val fileName = packageInfo.fileName
                        val oldFile = File(oldDir, fileName)
                        // File.equals compares paths, so the old file is deleted only when the
                        // stored directory and file name resolve to a different path from the new
                        // download.
                        if (!oldFile.equals(downloadSourceStage)) {
                            val oldFilePath = oldFile.absolutePath
                            Log2.d("RealSudGamePackageManager", "deleteOldPackage oldFile:" + oldFilePath + " newFile:" + downloadSourceStage.absolutePath)
                            FileCleaner.deleteFolderRecursive(oldFilePath)
                        }
                    }
                }
                // The record is built only after any old file has been deleted, and completing it
                // through the final slot is the only result this branch reports.
                val record = packageManager.record(remoteInfo, downloadSourceStage)
                val tokenChecker = tertiary as DialogBinding
                tokenChecker.complete(record)
            }
        }
    }
}
