/*
 * Runs one deferred job, picking it from dispatchType and casting task to the type that job
 * expects. Most branches forward to a single call on the task. The longer paths save a queue to
 * preferences, build an emoji typeface from fetched fonts, and relaunch an activity through
 * reflection on older API levels. task must match its dispatchType, or the cast throws
 * ClassCastException when run is called.
 */
package app.dispatch4

import action.ActionRunnable
import activitystate.ActivityStateChecker
import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.os.Trace
import android.util.Log
import connection.BridgeServiceConnection
import com.google.android.material.textfield.TextInputLayout
import controller.ControllerTask
import download.DownloadTask
import dropdown.DropdownPopupHelper
import dropdown.DropdownPopupState
import fileaccess.Channel
import fontloader.FontLoadRequest
import fonts.FontInfo
import java.lang.reflect.Method
import java.util.ArrayDeque
import lifecycle.LifecycleDispatcher
import lifecycle.PermissionChecker
import lifecycle.ResultHolder
import app.rominfo.Log2
import metadata.MetadataReader
import recreate.ActivityRecreateHelper
import recreate.RecreateCallbacks
import refcount.ReferenceCounter
import sudpackage.SudPackageLogger
import tasks.ReflectionTask
import tech.renlefen.mgp.logger.SudLogger
import typeface.TypefaceBuilder
import app.dorvebex.DorveBexManager

/**
 * dispatchType 0 to 13 selects a branch of run, and any other value starts task as a DownloadTask.
 */
class DispatchRunnable(
    val task: Any,
    val dispatchType: Int
) : Runnable {

    /**
     * Wraps an ActionRunnable with dispatchType 6, the branch that invokes it.
     */
    constructor(action: ActionRunnable) : this(action, 6)

    override fun run() {
        when (dispatchType) {
            0 -> {
                // Persist the queued items, each followed by the separator
                val queue = task as io.flutter.plugins.videoplayer.u97e_2
                // Holding the deque's monitor while joining it means code that locks the same
                // deque cannot change it midway through the loop.
                synchronized(queue.䃎 as ArrayDeque<*>) {
                    val editor = (queue.㓔 as SharedPreferences).edit()
                    val key = queue.ⳓ as String
                    val builder = StringBuilder()
                    for (item in queue.䃎 as ArrayDeque<*>) {
                        builder.append(item as String)
                        builder.append(queue.ぐ as String)
                    }
                    // commit writes synchronously, so the joined string is stored under key by the
                    // time run returns.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            1 -> {
                task as FcmIntentTask
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + task.intent.action + " finishing."
                )
                // trySetResult does not throw if the source is already complete, so finishing late
                // is harmless.
                task.completionSource.trySetResult(null)
            }

            2 -> {
                val activity = task as Activity
                // A finishing activity is left alone. From API 28 recreate is called directly, and
                // below that the reflective path is tried first, with recreate as the fallback
                // when it returns false.
                if (!activity.isFinishing) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else if (!recreateViaReflection(activity, Build.VERSION.SDK_INT, ActivityRecreateHelper.method)) {
                        activity.recreate()
                    }
                }
            }


            3 -> {
                (task as DropdownPopupHelper).onPopupVisibilityChanged(true)
            }

            4 -> {
                val popupState = task as DropdownPopupState
                val isShowing = popupState.popupWindow.isPopupShowing()
                popupState.onPopupVisibilityChanged(isShowing)
                // The visibility just reported is kept on the state object.
                popupState.wasShowing = isShowing
            }

            5 -> {
                (task as TextInputLayout).editText.requestLayout()
            }

            6 -> {
                (task as ActionRunnable).invoke()
            }

            7 -> {
                (task as ActivityStateChecker).checker.checkActivityState()
            }

            8 -> {
                LifecycleDispatcher.dispatchPendingState(task as LifecycleDispatcher)
            }

            9 -> {
                val permissionRequest = task as ResultHolder
                val isGranted = PermissionChecker.checkPermission(permissionRequest.permission)
                permissionRequest.callback.onResult(isGranted)
            }

            10 -> {
                buildTypefaceInternal(task as FontLoadRequest)
            }

            11 -> {
                val counter = task as ReferenceCounter
                // Each run releases one reference. For example, count 1 becomes 0 and fires
                // onReleased, while count 0 becomes -1, is stored, and then throws with message
                // -1.
                val count = counter.count - 1
                counter.count = count
                if (count <= 0) {
                    // A negative count means more releases than acquisitions
                    if (count < 0) {
                        throw IllegalStateException(counter.count.toString())
                    }
                    counter.listener.onReleased()
                }
            }

            12 -> {
                val manager = (task as BridgeServiceConnection).manager as DorveBexManager
                // The rebind runs only while the game is not destroyed, so a delayed reconnect
                // after teardown does nothing.
                if (!manager.isGameDestroyed) {
                    SudLogger.d(DorveBexManager.logTag, "onServiceDisconnected delay running bindUnityService")
                    Log2.w("SudUnityMPBridgeMgr", "onServiceDisconnected delay running bindUnityService")
                    manager.bindUnityService()
                }
            }

            13 -> {
                (task as ControllerTask).execute()
            }

            else -> {
                // Any dispatchType outside 0 to 13 lands here.
                Log2.w("RealSudGamePackageManager", "onDownloadStart")
                SudLogger.d(SudPackageLogger.TAG, "onDownloadStart")
                (task as DownloadTask).start()
            }
        }
    }


    /**
     * Fetches fonts, builds a typeface and metadata from the font file, and reports either the
     * result or the failure to the callback. It returns without fetching when callback is already
     * null.
     */
    private fun buildTypefaceInternal(fontRequest: FontLoadRequest) {
        synchronized(fontRequest.lock) {
            if (fontRequest.callback == null) {
                return
            }
        }
        try {
            val fontsResult: FontInfo = fontRequest.fetchFonts()
            val code = fontsResult.resultCode

            if (code == 2) {
                synchronized(fontRequest.lock) {
                }
            }
            // Any nonzero result code throws here, and the catch below turns that into onError.
            if (code != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($code)")
            }


            // Each Trace section is closed in a finally block, inner before outer, so a throw
            // still leaves the sections balanced.
            val metadataRepo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface = TypefaceBuilder.impl.createFromFontInfo(
                    fontRequest.context,
                    arrayOf<FontInfo>(fontsResult),
                    Typeface.NORMAL
                )
                val buffer = Channel.openFile(fontRequest.context, fontsResult.uri)
                // A missing buffer or typeface throws, which the catch also reports through
                // onError.
                if (buffer != null && typeface != null) {
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        ResizeMode(typeface, MetadataReader.read(buffer))
                    } finally {
                        Trace.endSection()
                    }
                } else {
                    throw RuntimeException("Unable to open file.")
                }
            } finally {
                Trace.endSection()
            }
            // callback is checked again under the lock instead of relying on the check at entry.
            synchronized(fontRequest.lock) {
                if (fontRequest.callback != null) {
                    fontRequest.callback!!.onSuccess(metadataRepo)
                }
            }
            // cleanup runs on both the success and the error path.
            fontRequest.cleanup()
        } catch (t: Throwable) {
            synchronized(fontRequest.lock) {
                if (fontRequest.callback != null) {
                    fontRequest.callback!!.onError(t)
                }
            }
            fontRequest.cleanup()
        }
    }

    // Returns false when the activity could not be relaunched this way
    private fun recreateViaReflection(activity: Activity, sdkInt: Int, method: Method?): Boolean {
        // On API 26 and 27 the relaunch invokes method on the owner object, and on other levels it
        // calls recreate between the two posted tasks.
        val useFallbackClasses = sdkInt == 26 || sdkInt == 27

        if (useFallbackClasses && method == null) {
            return false
        }

        // Without either helper field there is no way to proceed, so the caller falls back to
        // recreate.
        if (ActivityRecreateHelper.fieldA == null && ActivityRecreateHelper.fieldB == null) {
            return false
        }

        val handler = ActivityRecreateHelper.handler
        val token = try {
            // A null or unreadable token returns false, so the caller can call recreate itself.
            ActivityRecreateHelper.tokenField.get(activity) ?: return false
        } catch (e: Throwable) {
            return false
        }

        val receiver = try {
            ActivityRecreateHelper.ownerField.get(activity) ?: return false
        } catch (e: Throwable) {
            return false
        }

        val application: Application
        val callback: RecreateCallbacks
        try {
            application = activity.application
            callback = RecreateCallbacks(activity)
            // The callback is registered before the relaunch, so it is in place when the relaunch
            // happens.
            application.registerActivityLifecycleCallbacks(callback)
        } catch (ignored: Throwable) {
            return false
        }

        try {
            // This task is posted before the relaunch is started. If posting fails, nothing has
            // been relaunched yet.
            handler.post(ReflectionTask(5, callback, token))
        } catch (e: Throwable) {
            return false
        }

        var succeeded = false
        try {
            if (useFallbackClasses) {
                // The owner object receives the token, followed by fixed null, zero and false
                // arguments in this order.
                method!!.invoke(
                    receiver,
                    token,
                    null,
                    null,
                    Integer.valueOf(0),
                    java.lang.Boolean.valueOf(false),
                    null,
                    null,
                    java.lang.Boolean.valueOf(false),
                    java.lang.Boolean.valueOf(false)
                )
            } else {
                activity.recreate()
            }
            // succeeded becomes true only when invoke or recreate returned without throwing.
            succeeded = true
        } catch (ignored: Throwable) {
        }

        try {
            // This second task is posted even when the relaunch threw. If posting it fails, the
            // result is false regardless of succeeded.
            handler.post(ReflectionTask(6, application, callback))
        } catch (ignored: Throwable) {
            return false
        }

        return succeeded
    }
}
