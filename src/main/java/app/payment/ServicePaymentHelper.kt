/*
 * Groups several callback interfaces (login, sharing, API, payment, clock and pay-manager) into
 * one object. Most of its methods only log, forward to ShareRegistry or return fixed values. Only
 * two paths touch shared state: onMeResult turns a profile JSON response into a ProfileData and
 * saves it through ProfileStore, and getTaskListener creates the process-wide ControllerTask on
 * first use. The companion object holds standalone ByteString factories that copy raw bytes, wrap
 * a string, or decode Base64 and hex text; they share no state with the callbacks.
 */
package app.payment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.api.ApiCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.bytes.ByteString
import app.bytes.checkOffsetAndCount
import app.bytes.internal.decodeHexDigit
import app.cache.CacheLimiter
import app.events.PaymentCallbacks
import app.login.LoginCallback
import app.pay.ManagerListener
import app.pay.PayPlatform
import app.profile.ContextProvider
import app.profile.ControllerTask
import app.profile.ProfileData
import app.profile.ProfileStore
import app.share.ShareCallback
import app.share.ShareRegistry
import app.time.Clock
import com.facebook.FacebookException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuthException
import org.json.JSONObject

class ServicePaymentHelper :
        Continuation<Any?, Any?>,
        LoginCallback,
        ShareCallback,
        ApiCallback,
        PaymentCallbacks,
        Clock,
        ManagerListener {
    /**
     * Acts as a task continuation. A failed task whose FirebaseAuthException carries the
     * ERROR_INTERNAL_SUCCESS_SIGN_OUT code is swapped for an already-completed task with a null
     * result, so that outcome counts as success. Every other task, failed or not, is returned
     * unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        return if (!task.isSuccessful &&
                        task.exception is FirebaseAuthException &&
                        (task.exception as FirebaseAuthException).errorCode == "ERROR_INTERNAL_SUCCESS_SIGN_OUT"
        )
                Tasks.forResult<Any?>(null)
        else task
    }

    override fun onError(e: FacebookException) {
        Log.e("\u1709", "Got unexpected exception: $e")
    }

    /**
     * Because JSONObject.optString returns a non-null fallback for a missing key, userId is null
     * only when json itself is null, so this early return covers a null response.
     */
    override fun onMeResult(json: JSONObject?) {
        val userId = json?.optString("id")
        if (userId == null || json == null) {
            Log.w("\u1709", "No user ID returned on Me request")
            return
        }
        // link is read with the plain optString, so it is never null and always reaches Uri.parse.
        // profile_picture uses a null fallback, so its Uri is null when that key is missing.
        val userName = json.optString("link")
        val imageUrl = json.optString("profile_picture", null)

        ProfileStore.getInstance()
                .save(
                        ProfileData(
                                userId,
                                json.optString("first_name"),
                                json.optString("middle_name"),
                                json.optString("last_name"),
                                json.optString("name"),
                                userName?.let { Uri.parse(userName) },
                                imageUrl?.let { Uri.parse(imageUrl) }
                        ),
                        true
                )
    }

    /**
     * Both permission checks only forward to ShareRegistry and return its result unchanged.
     */
    override fun checkPermission(context: Context, name: String): Int {
        return ShareRegistry.checkPermission(context, name)
    }

    override fun checkPermissionWithFlag(context: Context, name: String, flag: Boolean): Int {
        return ShareRegistry.checkPermissionWithFlag(context, name, flag)
    }

    /**
     * Each call builds a new Bundle holding only the display-mode key, set to 0.
     */
    override fun onLoginExtras(): Bundle {
        return Bundle().apply { putInt("androidx.browser.trusted.displaymode.KEY_ID", 0) }
    }

    /**
     * Writes one debug line, and only when the FirebaseCrashlytics tag is loggable at DEBUG. The
     * bundle is never read.
     */
    override fun onLoginPrefetch(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * This callback and the three after it only log their arguments under the ServicePaymentPlugin
     * tag and change no state.
     */
    override fun onPaySuccessAnalytics(platform: PayPlatform, price: String?) {
        Log.d("ServicePaymentPlugin", "onPaySuccess platform:$platform price:$price")
    }

    override fun onPurchaseComplete(userId: String, orderId: String) {
        Log.d("ServicePaymentPlugin", "onCheckConsumePurchaseSuccess userId:$userId orderId:$orderId")
    }

    override fun onManagerFail(platform: PayPlatform) {
        Log.d("ServicePaymentPlugin", "onCheckNoConsumePurchase platform:$platform")
    }

    override fun onLog(platform: PayPlatform, msg: String) {
        Log.d("ServicePaymentPlugin", "onReportLog platform:$platform msg:$msg")
    }

    /**
     * Returns the shared ControllerTask, creating it on first use with a LocalBroadcastManager for
     * the application context and a CacheLimiter of 2. The second null check inside the lock stops
     * two callers that both saw null from each building an instance. The lock is this helper
     * object, so it only serialises callers that go through the same helper.
     */
    fun getTaskListener(): ControllerTask {
        var instance = ControllerTask.instance;
        if(null == instance){
            synchronized(this){
                instance = ControllerTask.instance;
                if(null == instance){
                    instance = ControllerTask(LocalBroadcastManager.getInstance(ContextProvider.getApplicationContext()), CacheLimiter(2))
                    ControllerTask.instance = instance
                }
            }
        }
        return instance!!;
    }

    companion object {

        /**
         * Runs the offset/count check over the whole array, then copies it, so later writes to
         * data do not change the returned ByteString.
         */
        @JvmStatic
        fun fromBytes(data: ByteArray): ByteString {
            checkOffsetAndCount(data.size.toLong(), 0, data.size.toLong())
            return ByteString(data.copyOfRange(0, data.size))
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteString {
            // toByteArray encodes with UTF-8 by default. The source string is also stored as the
            // ByteString's text.
            val byteString = ByteString(s.toByteArray())
            byteString.text = s
            return byteString
        }

        /**
         * Accepts both the standard (+ /) and URL-safe (- _) alphabets and skips whitespace
         * anywhere. It returns null on any other character, or when the final group holds a single
         * character. Example: "AAE" gives bits 0, 0 and 4, so word is 4. With three leftover chars
         * it is shifted left 6 to 256, which emits bytes 0 and 1.
         */
        @JvmStatic
        fun decodeBase64(data: String): ByteString? {
            // Ignore trailing '=' padding and whitespace.
            var limit = data.length
            while (limit > 0) {
                val c = data[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                } else {
                    limit--
                }
            }

            // If the input includes whitespace, this output array will be longer than necessary.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0

            var word = 0
            // word grows by 6 bits per char and older bits overflow off the top. That is harmless,
            // because each emit reads only bits 0 to 23 and toByte drops everything higher.
            for (pos in 0..limit - 1) {
                val c = data[pos]

                val bits: Int
                if (c in 'A'..'Z') {
                    bits = c - 'A'
                } else if (c in 'a'..'z') {
                    bits = c - 'a' + 26
                } else if (c in '0'..'9') {
                    bits = c - '0' + 52
                } else if (c == '+' || c == '-') {
                    bits = 62
                } else if (c == '/' || c == '_') {
                    bits = 63
                } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                    continue
                } else {
                    return null
                }

                // Append this char's 6 bits to the word.
                word = (word shl 6) or bits

                // Only alphabet characters are counted, so skipped whitespace never shifts the
                // 4-char grouping. Example: "AAAB" reaches inCount 4 with word 1 and emits bytes
                // 0, 0, 1.
                inCount++

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }
            // The remainder is how many chars of a final partial group were read. A value of 0
            // means every group was already emitted in the loop.
            val lastWordChars = inCount % 4
            when (lastWordChars) {
                1 -> {
                    // We read 1 char followed by "==".
                    return null
                }
                2 -> {
                    // We read 2 chars followed by "==".
                    word = word shl 12
                    out[outCount++] = (word shr 16).toByte()
                }
                3 -> {
                    // We read 3 chars, followed by "=".
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our byte array too large, resize it.
            if (outCount == out.size) return ByteString(out)
                    else return ByteString(out.copyOf(outCount))
        }

        /**
         * Each pair of characters makes one byte: the first digit is shifted into the high four
         * bits and added to the second, so "1f" gives 16 + 15 = 31. An odd length fails require
         * with IllegalArgumentException before any decoding starts.
         */
        @JvmStatic
        fun decodeHex(data: String): ByteString {
            require(data.length % 2 == 0) { "Unexpected hex string: $data" }

            val result = ByteArray(data.length / 2)
            for (i in result.indices) {
                val d1 = decodeHexDigit(data[i * 2]) shl 4
                val d2 = decodeHexDigit(data[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }
    }
}
