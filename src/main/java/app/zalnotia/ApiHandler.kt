package app.zalnotia

import android.util.Log
import android.view.View
import app.anr.AnrDetector
import app.anr.AnrMonitor
import app.basic.BasicHandler
import app.bridge.CrashSetup
import app.channel.MessageHandler
import app.common.ExceptionObserver
import app.common.ExceptionWatcher
import results.ResultHelper
import components.ComponentContainer as ComponentScope
import app.components.ComponentSource
import io.flutter.plugin.common.BasicMessageChannel
import app.core.SessionStore
import app.coroutines.Launcher
import app.crash.ThreadCheckHandler
import app.crash.UncaughtCrashHandler
import app.errors.ErrorReport
import app.errors.ReportCallback
import app.fallback.FallbackHandler
import app.features.Feature
import app.features.FeatureGate
import app.features.ObserverRegistry
import app.features.SdkUtil
import app.features.ToggleListener
import app.filters.FileNameFilter
import app.filters.ReportComparator
import app.functions.Transform
import app.lang.Outcome
import app.model.Entry
import app.model.EntryType
import app.network.RequestFactory
import app.pay.PayManager
import app.pay.PayPlatform
import billing.PaymentErrorHelper as FailureHelper
import app.plugins.ComponentProvider
import app.plugins.PluginHandler
import app.purchase.PurchaseScope
import app.purchase.PurchaseTask
import crash.CrashReporter as CrashGuard
import sdk.GraphRequest as ApiRequest
import app.sdk.RequestBatch
import app.sdk.RequestTask
import sdk.TaskRunner as SdkCore
import app.sdk.SdkInit
import app.storage.InstrumentReader
import app.typed.Payload
import app.typed.TypedHandler
import app.ui.ViewFocusChecker
import billing.PaymentErrorHelper as ErrorHelper
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.datatransport.TransportRegistrar
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import payment.Channel

/**
 * 根据 kind 分派到不同的回调实现
 */
class ApiHandler(val kind: Int) : MessageHandler,
                                  OnFailureListener,
                                  ToggleListener,
                                  ComponentProvider,
                                  ViewFocusChecker,
                                  ComponentSource,
                                  Transform {

    constructor(owner: Any?, kind: Int) : this(kind)

    /**
     * kind 6 and 7 read the key and value of an Entry; every other kind casts the input to
     * Payload, so a non-Payload input throws ClassCastException there.
     */
    override fun apply(input: Any): Any? {
        when (kind) {
            6    -> return ((input as Entry).key)
            7    -> return ((input as Entry).value)
            else -> return input as Payload
        }
    }

    /**
     * Logs the failure and swallows it, so a failed fetch never reaches the caller; the tag and
     * message are fixed whatever the kind.
     */
    override fun onFailure(exception: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
    }

    override fun getHandlers(): Array<PluginHandler> {
        return when (kind) {
            5 -> arrayOf<PluginHandler>(BasicHandler())
            12 -> {
                arrayOf<PluginHandler>(TypedHandler(EntryType.DEFAULT, 16))
            }
            else -> {
                val fallback = FallbackHandler()
                arrayOf<PluginHandler>(fallback)
            }
        }
    }

    override fun getComponents(scope: ComponentScope): Any {
        return when (kind) {
            8 -> TransportRegistrar.ㅣ(scope)
            9    -> TransportRegistrar.ᄅ(scope)
            else -> TransportRegistrar.㨲(scope)
        }
    }

    override fun onMessage(message: Any?, result: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            0 -> {
                // The message is the decoded argument list from the channel; an empty list or a
                // wrong element type throws here, before any reply is sent.
                val arguments = message as List<Any?>
                val images = arguments[0] as List<ZalnoTiaAsyncImage>

                val got = try {
                    // The image list is read but not used; the reply always carries a null result
                    // unless wrapping it throws.
                    ResultHelper.wrapResult(null)
                }
                catch (exception: Throwable) {
                    ErrorHelper.wrapError(exception)
                }
                result.reply(got)
            }
            20 -> {
                val args = message as List<Any?>
                fun getChannelById(id: Int): Channel? {
                    return Channel.values().find { it.raw == id }
                }
                // The first argument is looked up by its raw id; an id matching no Channel makes
                // the non-null assertion throw instead of replying.
                val channel = getChannelById(args[0] as Int)!!
                val platform = when (channel) {
                    Channel.GOOGLE -> PayPlatform.Google
                    Channel.HUAWEI -> PayPlatform.Huawei
                    else -> null
                }

                // Only GOOGLE and HUAWEI map to a platform; any other channel replies false
                // without asking PayManager.
                val got = if (platform == null) {
                    val available = false
                    Outcome.exceptionOrNull(available)?.let { FailureHelper.wrapError(it) } ?: ResultHelper.wrapResult(available)
                }
                else {
                    val target = PayManager.getClient(platform)
                    // A missing client counts the same as an unavailable one, so the reply is
                    // false in both cases.
                    val available = target != null && target.isAvailable()
                    Outcome.exceptionOrNull(available)?.let { FailureHelper.wrapError(it) } ?: ResultHelper.wrapResult(available)
                }
                result.reply(got)
            }

            else -> {
                val args = message as List<Any?>
                // The sku is read but not passed on; only the platform reaches PurchaseTask.
                val platform = args[0] as String?
                val sku = args[1] as String?
                val got = try {
                    // The purchase is launched asynchronously, so the reply reports success once
                    // the launch call returns, not when the purchase finishes.
                    Launcher.launch(PurchaseScope.shared, null, null, PurchaseTask(platform, null), 3)
                    ResultHelper.wrapResult(null)
                } catch (error: Throwable) {
                    FailureHelper.wrapError(error)
                }
                result.reply(got)
            }
        }
    }

    override fun onToggle(enable: Boolean) {

        when(kind) {
            15 -> {
                if (enable && SdkInit.isInitialized()) {
                    // Each report kind is gated separately; the handler made with kinds 2, 3 and 4
                    // runs the matching branch below when its feature is on.
                    FeatureGate.checkFeature(ApiHandler(2), Feature.CrashReport)
                    FeatureGate.checkFeature(ApiHandler(3), Feature.ErrorReport)
                    FeatureGate.checkFeature(ApiHandler(4), Feature.AnrReport)
                }
            }
            16 -> {
                if (enable) {
                    if (!CrashGuard.isCrashing(ExceptionWatcher::class.java)) {
                        try {
                            val observer = ExceptionObserver()
                            ObserverRegistry.observers.add(observer)
                            ObserverRegistry.start()
                        } catch (throwable: Throwable) {
                            CrashGuard.handle(throwable, ExceptionWatcher::class.java)
                        }
                    }
                }
            }
            17 ->{
                if (enable) {
                   SdkCore.enabledByFeature17 = true
                }
            }
            18 ->{
                if (enable) {
                    SdkCore.enabledByFeature18 = true
                }
            }
            2 -> {
                if (enable) {
                    // The lock makes the check-and-install atomic, so two concurrent enables
                    // cannot install two handlers.
                    synchronized(UncaughtCrashHandler.lock) {
                        if (SdkInit.isInitialized()) CrashSetup.prepare()
                        if (UncaughtCrashHandler.instance != null) {
                            Log.w("\u2cc7.\u1105", "Already enabled!")
                        } else {
                            // The previous default handler is passed to the new one, so it wraps
                            // the existing handler rather than dropping it.
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val uncaughtExceptionHandler = UncaughtCrashHandler(defaultHandler)
                            UncaughtCrashHandler.instance = uncaughtExceptionHandler
                            // Installed only when no instance exists; a second enable only logs a
                            // warning.
                            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)
                        }
                    }
                    if (FeatureGate.isEnabled(Feature.CrashShield)) {
                        ExceptionWatcher.enabled = true
                        if (SdkInit.isInitialized() && !SdkUtil.isRestricted()) {
                            val reportDir = SessionStore.getReportDir()
                            // A missing report directory gives an empty list, so nothing is sent.
                            val files = reportDir?.listFiles(FileNameFilter(7)) ?: arrayOf()
                            val requests = ArrayList<ApiRequest>()
                            for (file in files) {
                                val record = InstrumentReader.read(file)
                                if (record.isValid()) {
                                    try {
                                        val attrs  = JSONObject()
                                        attrs.put("crash_shield", record.toString())
                                        // One POST per valid record; a record whose JSON cannot be
                                        // built is skipped silently, and the others are still
                                        // sent.
                                        requests.add(RequestFactory.newPostRequest(null,
                                            String.format("%s/instruments", SdkCore.getApiBaseUrl()), attrs, ReportCallback(
                                                record,
                                                1
                                            )
                                        ))
                                    } catch (exception: JSONException) {
                                    }
                                }
                            }
                            // The batch is built and run only when at least one request exists, so
                            // no empty batch goes out.
                            if (!requests.isEmpty()) {
                                val batch = RequestBatch(requests)
                                SdkUtil.prepare(batch)
                                RequestTask(batch)
                                    .executeOnExecutor(SdkCore.getExecutor())
                            }
                        }
                        CrashGuard.enabled = true
                    }
                    if (FeatureGate.isEnabled(Feature.ThreadCheck)) ThreadCheckHandler.enabled = true
                }
            }
            3 -> {
                if (enable) {
                    if (SdkInit.isInitialized() && !SdkUtil.isRestricted()) {
                        val reportDir = SessionStore.getReportDir()
                        // A null directory is treated as empty; listFiles is still assumed to
                        // return non-null for an existing directory.
                        val files: Array<File> = if (reportDir == null) arrayOf() else reportDir.listFiles(FileNameFilter(4))
                        var reports = ArrayList<ErrorReport>()
                        for (file in files) {
                            var report = ErrorReport()
                            report.fileName = file.name
                            var crash = SessionStore.readFile(report.fileName)
                            if (crash != null) {
                                report.timestamp = crash.optLong("timestamp", 0L)
                                report.errorMessage = crash.optString("error_message", null)
                            }
                            // Files with no readable JSON, or without an error message, are
                            // dropped as corrupt.
                            if (report.errorMessage != null && report.timestamp != null) { // ignore corrupt data
                                    reports.add(report)
                            }
                        }
                        val compare = ReportComparator(15)
                        // Sorting is skipped for zero or one report, where order is already
                        // settled.
                        if (reports.size > 1) Collections.sort(reports, compare)
                        var errorReports = JSONArray()
                        // At most 1000 reports are sent; with 1500 valid files, only the first
                        // 1000 after sorting are included.
                        for (i in 0 until minOf(reports.size, 1000)) {
                            errorReports.put(reports[i])
                        }
                        SessionStore.sendReports("error_reports", errorReports, ReportCallback(reports, 0))
                    }
                }

            }
            4 -> {
                if (enable) {
                    // Synchronizing on the class keeps two enables from racing between the started
                    // check and scheduling.
                    synchronized(AnrMonitor::class.java) {
                        if (!CrashGuard.isCrashing(AnrMonitor::class.java)) {
                            try {
                                // getAndSet makes this one-shot: the first enable sets the flag
                                // and continues, later ones return at once.
                                if (AnrMonitor.started.getAndSet(true))
                                    return
                                if (SdkInit.isInitialized()) {
                                    AnrMonitor.sendAnrReports()
                                }

                                if (!CrashGuard.isCrashing(AnrDetector::class.java)) {
                                    try {
                                        // Checks run every 500 ms starting immediately; a
                                        // scheduling failure is reported to CrashGuard and does
                                        // not undo the started flag.
                                        AnrDetector.scheduler.scheduleWithFixedDelay(AnrDetector.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                    } catch (throwable: Throwable) {
                                        CrashGuard.handle(throwable, AnrDetector::class.java)
                                    }
                                }
                            } catch (throwable: Throwable) {
                                CrashGuard.handle(throwable, AnrMonitor::class.java)
                            }
                        }
                    }
                }
            }
            else -> {
                if (enable) {
                    SdkCore.enabledByDefaultFeature = true
                }
            }
        }
    }

    override fun isViewFocused(view: View): Boolean {
        return view.hasFocus()
    }
}
