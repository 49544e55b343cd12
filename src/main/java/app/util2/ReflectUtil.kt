/*
 * Collects stand-alone helpers in one singleton object: text dumps of Intents and Bundles, network
 * classification, reflective field and method lookup, file copying and deletion, and putting a
 * folder first in a class loader's native library search path. The native-library work flows from
 * installNativeLibrary into addNativeLibraryPathModern or addNativeLibraryPathLegacy, which use
 * findField and findPathElementsMethod; a direct array rewrite is the last fallback. The only
 * mutable state used here is application. setApplication fills it, and getApplication reads it
 * before falling back to ActivityThread reflection. buildMgpUrl relies on getApplication to add
 * the network type, and intentToString and bundleToString call each other for nested extras.
 */
package app.util2

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import app.rominfo.Log2
import billing.api.CopyResult
import io.flutter.plugins.pathprovider.Messages.FlutterError
import drawing.DefaultPolicy
import drawing.DrawContext
import drawing.NullPolicy
import ioutil.IoUtils
import ranges.Range
import appinfo.AppInfo
import enums.EnumEntries
import callback.FileCallback
import views.ViewCompat
import crash.CrashReporter
import sdkconfig.SdkConfig
import api.FlutterApiHost
import prefs.PrefsManager
import collections.CollectionUtils
import asset.AssetConfig
import asset.AssetConfigType
import asset.AssetStore
import download.DownloadTask
import policy.Policy
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Arrays
import java.util.UUID
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ReflectUtil {
    /**
     * Log tag passed to Log2 by the file-copy helper; the other methods use their own literal
     * tags.
     */
    private const val TAG = "SudRuntimeUtils"
    /**
     * Size in bytes of the block doubleBlock accepts and returns; any other input length is
     * rejected.
     */
    private const val BLOCK_SIZE = 16

    /**
     * Result codes of getNetworkType: 0 when the type can't be classified, 1–5 for ethernet and
     * cellular generations, 100 for Wi‑Fi and 999 when no network is available. buildMgpUrl sends
     * them as the netType query parameter.
     */
    private const val NETWORK_UNKNOWN = 0
    private const val NETWORK_ETHERNET = 1
    private const val NETWORK_2G = 2
    private const val NETWORK_3G = 3
    private const val NETWORK_4G = 4
    private const val NETWORK_5G = 5
    private const val NETWORK_WIFI = 100
    private const val NETWORK_NO = 999

    /**
     * Preference keys that mark fixAndroid14ReadOnly as done, one per engine, so each engine's
     * directory is processed once.
     */
    private const val SHARE_DATA_KEY_FIX_ANDROID14_READ_ONLY_COCOS = "key_fix_android14_read_only_cocos"
    private const val SHARE_DATA_KEY_FIX_ANDROID14_READ_ONLY_UNITY = "key_fix_android14_read_only_unity"

    @JvmField
    var application: Application? = null
    var appContext: Context? = null
    var memoryInfo: ActivityManager.MemoryInfo? = null

    /** The system's memory snapshot now. */
    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo =
        ActivityManager.MemoryInfo().also { (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it) }
    /**
     * Builds a one-line description from the parts that are present: act, cat, dat, typ, flg, pkg,
     * cmp, bnds, the clip, extras and sel, with one space between parts. An intent with none of
     * them gives "Intent {  }", since both the opening and the closing carry a space. Example:
     * action android.intent.action.VIEW with flags 0x10000000 gives "Intent {
     * act=android.intent.action.VIEW flg=0x10000000 }".
     */
    fun intentToString(intent: Intent): String {
        val b = StringBuilder(128)
        b.append("Intent { ")
        // Tracks whether any part has been written yet, so a separator goes only between parts.
        var first = true
        val mAction = intent.action
        if (mAction != null) {
            b.append("act=").append(mAction); first = false
        }
        val mCategories = intent.categories
        if (mCategories != null) {
            if (!first) {
                b.append(' ')
            }
            first = false
            b.append("cat=[")
            var firstCategory = true
            // Categories are joined with commas and no spaces, e.g. cat=[a,b].
            for (c in mCategories) {
                if (!firstCategory) {
                    b.append(',')
                }
                b.append(c)
                firstCategory = false
            }
            b.append("]")
        }
        val mData = intent.data
        if (mData != null) {
            if (!first) {
                b.append(' ')
            }
            first = false
            b.append("dat=").append(mData)
        }
        val mType = intent.type
        if (mType != null) {
            if (!first) {
                b.append(' ')
            }
            first = false
            b.append("typ=").append(mType)
        }
        val mFlags = intent.flags
        if (mFlags != 0) {
            if (!first) {
                b.append(' ')
            }
            first = false
            // Flags print in lower-case hex without leading zeros, e.g. 268435456 becomes
            // flg=0x10000000.
            b.append("flg=0x").append(Integer.toHexString(mFlags))
        }
        val mPackage = intent.`package`
        if (mPackage != null) {
            if (!first) {
                b.append(' ')
            }
            first = false
            b.append("pkg=").append(mPackage)
        }
        val mComponent = intent.component
        if (mComponent != null) {
            if (!first) {
                b.append(' ')
            }
            first = false
            b.append("cmp=").append(mComponent.flattenToShortString())
        }
        val mSourceBounds = intent.sourceBounds
        if (mSourceBounds != null) {
            if (!first) {
                b.append(' ')
            }
            first = false
            b.append("bnds=").append(mSourceBounds.toShortString())
        }
        val clipData = intent.clipData
        if (clipData != null) {
            if (!first) {
                b.append(' ')
            }
            first = false
            // Only the first clip item is described. It shows the first non-null of HTML text
            // (H:), text (T:), URI (U:) and intent (I:), or NULL when all four are absent.
            val clipItem = clipData.getItemAt(0)
            if (clipItem != null) {
                b.append("ClipData.Item { ")
                val text = clipItem.htmlText
                if (text != null) {
                    b.append("H:").append(text).append("}")
                } else {
                    val text1 = clipItem.text
                    if (text1 != null) {
                        b.append("T:").append(text1).append("}")
                    } else {
                        val uri = clipItem.uri
                        if (uri != null) {
                            b.append("U:").append(uri).append("}")
                        } else {
                            val intentInfo = clipItem.intent
                            if (intentInfo != null) {
                                // A clip intent is described by recursing into this method.
                                b.append("I:").append(intentToString(intentInfo)).append("}")
                            } else {
                                b.append("NULL}")
                            }
                        }
                    }
                }
            } else {
                b.append("ClipData.Item {}")
            }
        }
        val mExtras = intent.extras
        if (mExtras != null) {
            if (!first) {
                b.append(' ')
            }
            first = false
            b.append("extras={")
            // Extras are expanded through bundleToString, which nests inner Bundle values the same
            // way.
            b.append(bundleToString(mExtras))
            b.append('}')
        }
        val mSelector = intent.selector
        if (mSelector != null) {
            if (!first) {
                b.append(' ')
            }
            b.append("sel={")
            // A selector that is the intent itself prints a marker instead of recursing, which
            // would never end.
            b.append(if (mSelector === intent) "(this Intent)" else intentToString(mSelector))
            b.append("}")
        }
        b.append(" }")
        return b.toString()
    }

    /**
     * Classifies the connection into the NETWORK_* codes. Ethernet is checked first and counts
     * when connected or connecting, so it wins even while another network is active; after that
     * the active network decides. ACCESS_NETWORK_STATE is checked with checkPermission before each
     * ConnectivityManager call. Without it the active info stays null and the result is 999.
     */
    @SuppressLint("MissingPermission")
    fun getNetworkType(application: Application): Int {
        if (application.checkPermission(
                Manifest.permission.ACCESS_NETWORK_STATE,
                Process.myPid(),
                Process.myUid()
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val connectivityManager = application.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (connectivityManager != null) {
                val info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
                if (info != null) {
                    val state = info.state
                    if (state != null) {
                        // A CONNECTING ethernet link already counts as ethernet.
                        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                            return NETWORK_ETHERNET
                        }
                    }
                }
            }
        }
        var info: NetworkInfo? = null
        if (application.checkPermission(
                Manifest.permission.ACCESS_NETWORK_STATE,
                Process.myPid(),
                Process.myUid()
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val manager = application.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            info = manager?.activeNetworkInfo
        }
        // A missing or unavailable active network maps to 999.
        if (info == null || !info.isAvailable) return NETWORK_NO
        return if (info.type == ConnectivityManager.TYPE_WIFI) {
            NETWORK_WIFI
        } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
            // Cellular subtypes are grouped by generation: e.g. EDGE gives 2, HSPA 3, LTE and
            // IWLAN 4, and NR 5.
            when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EDGE -> NETWORK_2G
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> NETWORK_3G
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NETWORK_4G
                TelephonyManager.NETWORK_TYPE_NR -> NETWORK_5G
                else -> {
                    // Unlisted subtypes fall back on the subtype name, compared
                    // case-insensitively. TD-SCDMA, WCDMA and CDMA2000 count as 3G, and anything
                    // else is 0.
                    val subtypeName: String = info.subtypeName
                    if (subtypeName.equals("TD-SCDMA", ignoreCase = true) || subtypeName.equals(
                            "WCDMA",
                            ignoreCase = true
                        ) || subtypeName.equals("CDMA2000", ignoreCase = true)
                    ) {
                        NETWORK_3G
                    } else {
                        NETWORK_UNKNOWN
                    }
                }
            }
        } else {
            // Any active transport other than Wi‑Fi or mobile gives 0.
            NETWORK_UNKNOWN
        }
    }

    /**
     * Reads a field declared directly on thisClass, not inherited (findField walks superclasses),
     * after making it accessible. Pass a null instance for a static field. Any reflection failure
     * is printed and yields null, which callers can't tell apart from a field holding null.
     */
    fun getFieldValue(thisClass: Class<*>, instance: Any?, fieldName: String): Any? {
        return try {
            val field = thisClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field[instance]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Treats the 16 bytes as one big-endian 128-bit number, shifts it left by one bit and
     * conditionally xors the last byte. Any other length throws IllegalArgumentException.
     */
    fun doubleBlock(value: ByteArray): ByteArray {
        if (value.size != BLOCK_SIZE) {
            throw IllegalArgumentException("value must be a block.")
        }
        val ret = ByteArray(BLOCK_SIZE)
        // This does a 128 bit shift of the value. The right byte is shifted in
        // the inner loop.
        for (i in 0 until BLOCK_SIZE) {
            // Each byte's bits move left and its top bit drops out; for i below 15 the next byte's
            // top bit is carried into bit 0. Example: adjacent bytes 0x01, 0x80 become 0x03, 0x00.
            ret[i] = (value[i].toInt() shl 1 and 0xFE).toByte()
            if (i < 15) {
                // toInt sign-extends value[i + 1], so shr 7 gives -1 or 0 and the mask keeps only
                // the carry bit. The final xor below uses the same trick on value[0], so the 0x87
                // mask is either applied whole or not at all.
                ret[i] = (ret[i].toInt() or (value[i + 1].toInt() shr 7 and 1).toByte().toInt()).toByte()
            }
        }
        // If the leftmost bit of the original value is set, xor the last byte with 0x87
        ret[BLOCK_SIZE - 1] = (ret[BLOCK_SIZE - 1].toInt()
            xor (value[0].toInt() shr 7 and 0x87).toByte().toInt()).toByte()
        return ret
    }

    /**
     * Find a field from an object by field name. Starts searching the entire
     * class hierarchy.
     *
     * @param toFind The object to search in.
     * @param name   Name of the field to find.
     * @return The field found.
     * @throws NoSuchFieldException if no field with the name was found in the class hierarchy.
     */
    @Throws(NoSuchFieldException::class)
    fun findField(toFind: Any, name: String): Field {
        // Walks from the runtime class up through its superclasses. When a subclass shadows a
        // field name, the nearest declaration wins.
        var clazz: Class<*>? = toFind.javaClass
        while (clazz != null) {
            try {
                val field = clazz.getDeclaredField(name)
                if (!field.isAccessible) field.isAccessible = true
                return field
            } catch (ignore: NoSuchFieldException) {
                // ignore and search next
            }
            clazz = clazz.superclass
        }
        throw NoSuchFieldException("Field $name not found in ${toFind.javaClass}")
    }

    /**
     * Find the makePathElements method of an object. Starts searching the entire
     * class hierarchy.
     *
     * @param toFind         The object to search in.
     * @param parameterTypes Method arguments.
     * @return The method found.
     * @throws NoSuchMethodException if no such method was found in the class hierarchy.
     */
    @Throws(NoSuchMethodException::class)
    fun findPathElementsMethod(toFind: Any, vararg parameterTypes: Class<*>?): Method {
        // Same walk as findField, for a method named makePathElements whose parameter types match
        // exactly; the nearest declaring class wins.
        var clazz: Class<*>? = toFind.javaClass
        while (clazz != null) {
            try {
                val method = clazz.getDeclaredMethod("makePathElements", *parameterTypes)
                if (!method.isAccessible) method.isAccessible = true
                return method
            } catch (ignore: NoSuchMethodException) {
                // ignore and search next
            }
            clazz = clazz.superclass
        }
        throw NoSuchMethodException("Method makePathElements with parameters " + Arrays.asList(*parameterTypes).toString() + " not found in " + toFind.javaClass)
    }

    /**
     * Sums the offsets of all parent views and stores the result in the layout,
     * invalidating when it changed
     */
    fun refreshViewOffset(view: View, drawContext: DrawContext) {
        // Does nothing unless the layout has an enabled config. The sum covers each ancestor that
        // is a View and stops at the first parent that isn't one, such as the view root.
        val config = drawContext.layout.config
        if (config != null && config.enabled) {
            var offset = 0f
            var parent: ViewParent? = view.parent
            while (parent is View) {
                offset += ViewCompat.getViewOffset(parent as View)
                parent = parent.parent
            }
            // Plain float comparison: invalidation happens only when the summed offset differs
            // from the stored one, so repeat calls on an unchanged tree cause no redraw.
            if (drawContext.layout.offset != offset) {
                drawContext.layout.offset = offset
                drawContext.invalidate()
            }
        }
    }

    // Whether a character is whitespace or a space character
    fun isWhitespaceChar(c: Char): Boolean {
        // Accepts both Java whitespace and Unicode space separators, so a no-break space (U+00A0),
        // which isWhitespace rejects, also counts.
        return Character.isWhitespace(c) || Character.isSpaceChar(c)
    }

    // Compare characters ignoring case if the option is set
    fun charsEqual(a: Char, b: Char, ignoreCase: Boolean): Boolean {
        if (a == b) return true
        // With ignoreCase, the upper-case forms are compared first and then their lower-case
        // forms. Some characters match in only one direction of case mapping.
        if (ignoreCase) {
            val ca = Character.toUpperCase(a)
            val cb = Character.toUpperCase(b)
            if (ca == cb) return true
            if (Character.toLowerCase(ca) == Character.toLowerCase(cb)) return true
        }
        return false
    }

    /**
     * Searches only below source. Each child's findViewById checks that child and its descendants,
     * so source itself never matches even if it carries the id. A null source or one that isn't a
     * ViewGroup yields null, and the first match in child order wins.
     */
    fun findViewByIdRecursive(source: View?, id: Int): View? {
        val viewGroup = source as? ViewGroup ?: return null
        for (i in 0 until viewGroup.childCount) {
            val v = viewGroup.getChildAt(i).findViewById<View>(id)
            if (v != null) {
                return v
            }
        }
        return null
    }

    /**
     * 拷贝文件，目标文件已存在时先删除
     * @param srcFilePath 原文件路径
     * @param dstFilePath 目标文件路径
     * @return 拷贝结果
     */

    fun copyFileIfNotExist(srcFilePath: String, dstFilePath: String): CopyResult {
        // The destination is deleted first, so the existence check below normally passes and the
        // copy replaces the old content.
        val tmpFile = File(dstFilePath)
        if (tmpFile.exists()) {
            tmpFile.delete()
        }
        // Code 0 means success. It becomes -1 when the parent directory can't be created, and
        // -10401 for a missing source or an I/O error; message holds the reason.
        val copyResult = CopyResult(3)
        copyResult.code = 0

        //目的路径
        var dstFile = File(dstFilePath)
        if (!dstFile.exists()) {
            var dstDir = dstFile.parentFile
            if (!dstDir.exists() && !dstDir.mkdirs()) {
                copyResult.code = -1
                copyResult.message = "Make dir failed"
                Log2.d(TAG, "Make dir failed: ${dstDir.absolutePath}")
                return copyResult
            }

            //原文件
            val srcFile = File(srcFilePath)
            if (srcFile.exists()) {
                var inputStream: FileInputStream? = null
                var inChannel: FileChannel? = null
                var outputStream: FileOutputStream? = null
                var outChannel: FileChannel? = null
                try {
                    inputStream = FileInputStream(srcFile)
                    outputStream = FileOutputStream(dstFile)
                    inChannel = inputStream.channel
                    outChannel = outputStream.channel
                    inChannel.transferTo(0, inChannel.size(), outChannel)
                } catch (e: IOException) {
                    copyResult.code = -10401
                    copyResult.message = e.toString()
                    Log2.d(TAG, "File copy failed: $srcFilePath -> $dstFilePath")
                    Log2.d(TAG, "copyIfNotExist error:" + Log2.stackTraceOf(e))
                    e.printStackTrace()
                } finally {
                    // All four are closed even if an earlier close fails, since closeQuietly
                    // accepts null and swallows IOException.
                    closeQuietly(inputStream)
                    closeQuietly(inChannel)
                    closeQuietly(outputStream)
                    closeQuietly(outChannel)
                }
            } else {
                copyResult.code = -10401
                copyResult.message = "File not exist"
                Log2.d(TAG, "File not exist: $srcFilePath")
            }
        }
        return copyResult
    }

    /**
     * Returns the primary ABI if it is one of the four recognized names, else the secondary ABI
     * under the same test, else arm64-v8a. Example: CPU_ABI "mips" with CPU_ABI2 "x86" gives
     * "x86".
     */
    fun getSupportedAbi(): String {
        val cpuAbi = Build.CPU_ABI
        if (cpuAbi != null && (cpuAbi == "armeabi-v7a" || cpuAbi == "arm64-v8a" || cpuAbi == "x86" || cpuAbi == "x86_64")) {
            return cpuAbi
        }
        val cpuAbi2 = Build.CPU_ABI2
        return if (cpuAbi2 != null && (cpuAbi2 == "armeabi-v7a" || cpuAbi2 == "arm64-v8a" || cpuAbi2 == "x86" || cpuAbi2 == "x86_64")
        ) {
            cpuAbi2
        } else "arm64-v8a"
    }

    /**
     * Accepts null and swallows IOException only; any other exception from close still propagates.
     */
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Builds an AssetConfig, or returns null. use_case, asset_uri, version_id and thresholds are
     * required; if one is missing, the JSONException is caught by the outer handler and the result
     * is null. rules_uri is optional and may be null. Thresholds become null when CrashReporter
     * reports the type as crashing or when parsing them throws.
     */
    fun parseAssetConfig(json: JSONObject?): AssetConfig? {
        var config: AssetConfig? = null
        if (json != null) {
            try {
                val useCase = json.getString("use_case")
                val assetUri = json.getString("asset_uri")
                val rulesUri = json.optString("rules_uri", null)
                val versionId = json.getInt("version_id")
                val configType = AssetConfigType
                val jsonArray: JSONArray? = json.getJSONArray("thresholds")
                var thresholds: FloatArray?
                if (!CrashReporter.isCrashing(AssetConfigType::class.java)) {
                    try {
                        if (!CrashReporter.isCrashing(configType) && jsonArray != null) {
                            try {
                                // Entries are read as strings and parsed as floats, so both JSON
                                // numbers and numeric strings such as "0.5" work. A non-numeric
                                // entry throws NumberFormatException, caught below, and the whole
                                // array is dropped. A JSONException on a single entry leaves that
                                // slot at 0.
                                thresholds = FloatArray(jsonArray.length())
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    try {
                                        thresholds[i] = jsonArray.getString(i).toFloat()
                                    } catch (ignored: JSONException) {
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashReporter.handleThrowable(e, configType)
                                thresholds = null
                            }
                        } else {
                            thresholds = null
                        }
                    } catch (e: Throwable) {
                        CrashReporter.handleThrowable(e, AssetConfigType::class.java)
                        thresholds = null
                    }
                } else {
                    thresholds = null
                }
                config = AssetConfig(useCase, assetUri, rulesUri, versionId, thresholds)
            } catch (ignored: Exception) {
            }
        }
        return config
    }

    @JvmStatic
    fun ensureDirectory(dirPath: String): Boolean {
        // Creates dirPath and any missing ancestors by recursing on the parent first. Returns
        // false as soon as the path or an ancestor exists as a regular file. Example: for a/b/c
        // with only a present, the recursive call creates b and then c is created.
        val target = File(dirPath)
        if (target.isDirectory) {
            return true
        }
        if (target.isFile) {
            return false
        }
        val parent = target.parent
        return if (parent != null && !ensureDirectory(parent)) {
            false
        } else target.mkdir()
    }

    /**
     * Maps a single-bit type value to its bit position: 1 → 0, 8 → 3, 256 → 8. Combined flags such
     * as 3, zero and values above 256 throw IllegalArgumentException.
     */
    fun typeToIndex(type: Int): Int {
        return when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
        }
    }

    /**
     * Builds a three-slot list. A FlutterError contributes only its message, in the middle slot.
     * Any other throwable gives its toString, its simple class name, then a cause-plus-stack-trace
     * string.
     */
    fun exceptionToList(exception: Throwable): ArrayList<Any?> {
        val errorList = ArrayList<Any?>(3)
        if (exception is FlutterError) {
            errorList.add(null)
            errorList.add(exception.message)
            errorList.add(null)
        } else {
            errorList.add(exception.toString())
            errorList.add(exception.javaClass.simpleName)
            errorList.add("Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
        }
        return errorList
    }

    /**
     * Passes a fresh random UUID string through FlutterApiHost.encode.
     */
    fun generateRandomId(): String {
        return FlutterApiHost.encode(UUID.randomUUID().toString())
    }

    /**
     * Copies files depth-first into destDir and overwrites files already there. Missing parent
     * directories are created only when a file needs them, so a source tree with no files leaves
     * nothing at the destination. An I/O error skips the rest of that file, which may be partial
     * or missing, and copying goes on with the next one.
     */
    @JvmStatic
    fun copyDirectory(srcDir: File, destDir: File) {
        if (!srcDir.exists()) return
        val list = srcDir.listFiles() ?: return
        for (srcFile in list) {
            if (srcFile.isDirectory) {
                copyDirectory(srcFile, File(destDir, srcFile.name))
                continue
            }
            val destFile = File(destDir, srcFile.name)
            var exist = true
            if (!destFile.exists() && !destFile.parentFile.exists()) {
                exist = destFile.parentFile.mkdirs()
            }
            if (!exist) {
                IoUtils.closeAll(null, null)
                continue
            }
            var fileInputStream: FileInputStream? = null
            var fileOutputStream: OutputStream? = null
            try {
                fileInputStream = FileInputStream(srcFile)
                fileOutputStream = FileOutputStream(destFile)
                // Streams in 4 KiB chunks until read returns -1.
                val data = ByteArray(4 * 1024)
                var byteNum: Int
                while (-1 != fileInputStream.read(data)
                        .also { byteNum = it }) {
                    fileOutputStream.write(data, 0, byteNum)
                }
            } catch (ignored: IOException) {
            } finally {
                IoUtils.closeAll(fileInputStream, fileOutputStream)
            }
        }
    }

    @JvmStatic
    fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntries(entries)

    /**
     * Deletes the directory's contents depth-first, then the directory itself. Returns false
     * without deleting anything when file isn't an existing directory. Stops at the first child
     * that fails to delete, leaving the remaining children and the directory in place.
     */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean {
        var dir = file.getAbsolutePath()
        if (!dir.endsWith(File.separator)) dir = dir + File.separator
        val dirFile = File(dir)
        if (!dirFile.exists() || !dirFile.isDirectory) {
            return false
        }
        var flag = true
        val files: Array<File> = dirFile.listFiles()
        for (i in files.indices) {
            if (files[i].isFile) {
                flag = deleteFile(files[i])
                if (!flag) break
            } else {
                flag = deleteRecursively(files[i])
                if (!flag) break
            }
        }
        return if (!flag) false else dirFile.delete()
    }

    /**
     * Returns false for null or a missing file; otherwise returns File.delete's result, and any
     * exception, such as a SecurityException, also gives false.
     */
    fun deleteFile(file: File?): Boolean {
        if (file != null && file.exists()) {
            try {
                return file.delete()
            } catch (ignored: Exception) {
            }
        }
        return false
    }

    /**
     * Formats the entries in key-set order as "Bundle { k1=v1, k2=v2 }", or "Bundle {}" when
     * empty. Nested Bundle values recurse, and a bundle holding itself prints a marker instead.
     * Other values go through Log2.stringOf.
     */
    fun bundleToString(bundle: Bundle): String {
        val iterator = bundle.keySet().iterator()
        if (!iterator.hasNext()) {
            return "Bundle {}"
        }
        val sb = StringBuilder(128)
        sb.append("Bundle").append(' ').append('{').append(' ')
        // The loop ends only through the return below, after the last key, so separators appear
        // between entries and never after the last.
        while (true) {
            val key = iterator.next()
            val value = bundle[key]
            sb.append(key).append('=')
            if (value is Bundle) {
                sb.append(if (value === bundle) "(this Bundle)" else bundleToString(value))
            } else {
                sb.append(Log2.stringOf(value))
            }
            if (!iterator.hasNext()) {
                return sb.append(' ').append('}').toString()
            }
            sb.append(',').append(' ')
        }
    }

    /**
     * 1 maps to DefaultPolicy; 0 and every other value give NullPolicy.
     */
    fun newPolicyForType(type: Int): Policy {
        return when (type) {
            0 -> NullPolicy()
            1 -> DefaultPolicy()
            else -> NullPolicy()
        }
    }

    /**
     * Assembles the request URL in this order: the base, SdkConfig.mgpPath when set, platform=2,
     * and netType from getNetworkType when an Application is known. Example with no path on Wi‑Fi:
     * the base followed by "?platform=2&netType=100".
     */
    fun buildMgpUrl(): String {
        val url = StringBuilder()
        url.append("https://mgp.renlefen.tech/")
        val sdkConfigPath = SdkConfig.mgpPath
        if (sdkConfigPath != null) {
            url.append(sdkConfigPath)
        }
        url.append("?platform=2")
        // When neither the cache nor reflection finds an Application, getApplication throws
        // NullPointerException instead of returning null, so this call can throw.
        val application = getApplication()
        if (application != null) {
            val networkType: Int = getNetworkType(application)
            url.append("&netType=").append(networkType)
        }
        return url.toString()
    }

    @Throws(
        IllegalAccessException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Puts folder first in the class loader's native library search path, returning early if
     * folder doesn't exist. On SDK above 25, or 25 with a nonzero preview level, the one-argument
     * makePathElements is tried first and the three-argument one is the fallback. Older levels use
     * the three-argument one, with a direct rewrite of nativeLibraryDirectories as the final
     * fallback. That final fallback's exceptions reach the caller.
     */
    fun installNativeLibrary(classLoader: ClassLoader, folder: File) {
        if (!folder.exists()) return
        val sdk = Build.VERSION.SDK_INT
        val isMarshmallow = sdk == 25 && Build.VERSION.PREVIEW_SDK_INT != 0
        if (isMarshmallow || sdk > 25) {
            try {
                addNativeLibraryPathModern(classLoader, folder)
            } catch (throwable: Throwable) {
                Log2.d("SudLoadLibrary", Log2.stackTraceOf(throwable))
                addNativeLibraryPathLegacy(classLoader, folder)
            }
        } else {
            try {
                addNativeLibraryPathLegacy(classLoader, folder)
            } catch (throwable: Throwable) {
                Log2.d("SudLoadLibrary", Log2.stackTraceOf(throwable))
                // Last resort: reads nativeLibraryDirectories as an array and replaces it with a
                // new one. The new array holds folder first, then the other entries in their old
                // order, without any earlier copy of folder.
                val pathList = findField(classLoader, "pathList")[classLoader]
                val nativeLibraryDirectories = findField(pathList!!, "nativeLibraryDirectories")
                val dirs =
                    nativeLibraryDirectories[pathList] as Array<File>
                val fixFolders: MutableList<File> = ArrayList(dirs.size + 1)
                fixFolders.add(folder)
                for (otherFolder in dirs) {
                    if (folder != otherFolder) {
                        fixFolders.add(otherFolder)
                    }
                }
                nativeLibraryDirectories[pathList] = fixFolders.toTypedArray()
            }
        }
    }

    // 将目录插入nativeLibraryDirectories首位，并通过makePathElements(List)重建nativeLibraryPathElements
    @Throws(
        IllegalAccessException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Moves folder to index 0 of nativeLibraryDirectories, dropping an earlier occurrence so it
     * appears once; the list held in the field is changed in place. The app directories followed
     * by the system ones are then passed to makePathElements(List), and the result replaces
     * nativeLibraryPathElements. Example: [x, folder, y] plus system [s] gives [folder, x, y, s].
     */
    fun addNativeLibraryPathModern(classLoader: ClassLoader, folder: File) {
        val pathList = findField(classLoader, "pathList")[classLoader]
        var nativeLibraryDirectories = findField(
            pathList!!, "nativeLibraryDirectories"
        )[pathList] as MutableList<File>?
        if (nativeLibraryDirectories == null) nativeLibraryDirectories = ArrayList(2)
        val iterator = nativeLibraryDirectories.iterator()
        while (iterator.hasNext()) {
            if (folder == iterator.next()) {
                iterator.remove()
                break
            }
        }
        nativeLibraryDirectories.add(0, folder)
        var systemNativeLibraryDirectories = findField(
            pathList, "systemNativeLibraryDirectories"
        )[pathList] as MutableList<File>?
        if (systemNativeLibraryDirectories == null) {
            systemNativeLibraryDirectories = ArrayList(2)
        }
        val allNativeLibraryDirectories: MutableList<Any?> =
            ArrayList<Any?>(nativeLibraryDirectories.size + systemNativeLibraryDirectories.size + 1)
        allNativeLibraryDirectories.addAll(nativeLibraryDirectories)
        allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories)
        // The combined list keeps the system directories after the app ones, so the rebuilt
        // elements list folder ahead of everything else.
        val updateNativeLibraryDirectories =
            findPathElementsMethod(pathList, List::class.java)
                .invoke(pathList, allNativeLibraryDirectories) as Array<Any>?
        findField(
            pathList, "nativeLibraryPathElements"
        )[pathList] = updateNativeLibraryDirectories
    }

    /**
     * Cache files named "<useCase>_<a version>" but not "<useCase>_<versionId>" are deleted, so only
     * the current version stays. A file already cached is reported directly; otherwise it is
     * downloaded.
     */
    fun prepareAssetFile(config: AssetConfig, handle: ArrayList<Any?>) {
        val cachedir = AssetStore.cacheDir()
        val versionId = config.versionId
        val modelName = config.useCase
        if (cachedir != null) {
            val files = cachedir.listFiles()
            if (files != null && files.isNotEmpty()) {
                val currentName = "${modelName}_$versionId"
                files.forEach { file ->
                    val name = file.name
                    // Only names whose character right after "<useCase>_" is a digit are
                    // considered. Example: with useCase face and version 3, face_2 is deleted,
                    // face_3 is kept and face_old is left alone.
                    if (name.startsWith("${modelName}_") && name.getOrNull(modelName.length + 1)?.isDigit() == true) {
                        if (!name.startsWith(currentName)) {
                            file.delete()
                        }
                    }
                }
            }
        }

        // Same name that the cleanup above keeps, so a cached current version is reused rather
        // than downloaded again.
        val fileName = "${modelName}_$versionId"
        val fileCallback = FileCallback(handle, 17)
        val uri = config.assetUri
        val savePath = File(AssetStore.cacheDir(), fileName)
        // An existing file, whatever its size, goes straight to the callback. Otherwise
        // DownloadTask saves to the same path and reports through the same callback.
        if (savePath.exists()) {
            fileCallback.onFound(savePath)
        } else {
            val downloadTask = DownloadTask(uri, savePath, fileCallback)
            downloadTask.execute()
        }
    }

    /**
     * Runs setReadOnlyRecursive on outOat at most once per engine. A boolean in shared preferences
     * persists that across launches. The flag is written before the walk, so a walk cut short
     * midway is not retried.
     */
    fun fixAndroid14ReadOnly(isCocos: Boolean, outOat: File) {
        val key = if (isCocos) {
            SHARE_DATA_KEY_FIX_ANDROID14_READ_ONLY_COCOS
        } else {
            SHARE_DATA_KEY_FIX_ANDROID14_READ_ONLY_UNITY
        }
        val preferences: SharedPreferences = PrefsManager.getInstance("TechSudMGPGlobal.sp").preferences
        if (preferences.getBoolean(key, false)) {
            return
        }
        preferences.edit().putBoolean(key, true).apply()
        setReadOnlyRecursive(outOat)
    }

    /**
     * Marks each regular file under file read-only, descending into subdirectories. Files ending
     * in .prof are skipped, and so are directories whose names end in oat, along with their
     * contents. An empty or unlistable directory does nothing. Each file's setReadOnly result is
     * passed to Log2.logArgs.
     */
    fun setReadOnlyRecursive(file: File) {
        val childs = file.listFiles()
        if (childs == null || childs.isEmpty()) {
            return
        }
        for (child in childs) {
            if (child == null) continue
            val name = child.name
            if (TextUtils.isEmpty(name)) continue
            if (name.endsWith(".prof")) continue
            if (child.isDirectory && name.endsWith("oat")) continue
            if (child.isDirectory) {
                setReadOnlyRecursive(child)
            } else {
                val setReadOnlyMethodResult = child.setReadOnly()
                val args = arrayOf<Any?>("setCoreFileReadOnly:$setReadOnlyMethodResult")
                AppInfo.checkTag("")
                Log2.logArgs("", args)
            }
        }
    }

    /**
     * Accepts radix 2 through 36 inclusive; e.g. 1 or 37 throws IllegalArgumentException naming
     * the valid range.
     */
    fun checkRadix(radix: Int) {
        if (2 > radix || radix >= 37) {
            throw IllegalArgumentException(
                StringBuilder("radix ").append(radix).append(" was not in valid range ")
                    .append(Range(2, 36, 1)).toString()
            )
        }
    }

    /**
     * Writes context into a field declared directly on thisClass, made accessible first; a null
     * instance targets a static field. Failures, including a type mismatch, are printed and
     * otherwise ignored.
     */
    fun setContextField(thisClass: Class<*>, instance: Any?, fieldName: String, context: Context?) {
        try {
            val field = thisClass.getDeclaredField(fieldName)
            field.isAccessible = true
            field[instance] = context
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // URL-encodes every character outside the printable ASCII range
    fun encodeUnsafeChars(text: String?): String? {
        // null and "" come back unchanged.
        if (TextUtils.isEmpty(text)) {
            return text
        }
        val builder = StringBuilder()
        val length = text!!.length
        for (i in 0 until length) {
            val c = text[i]
            // Printable ASCII from '!' to '~' is kept as is. Space and control characters are
            // encoded as well, space as "+" by URLEncoder, so "a b" becomes "a+b".
            if (c > ' ' && c < '\u007f') {
                builder.append(c)
            } else if (i + 1 < length && Character.isSurrogatePair(c, text[i + 1])) {
                // A character outside the basic plane is encoded whole; one half alone encodes as "?".
                builder.append(URLEncoder.encode(text.substring(i, i + 2)))
            } else if (i == 0 || !Character.isSurrogatePair(text[i - 1], c)) {
                // Skips the low half of a pair already encoded in the previous step. Any other
                // character is encoded on its own, e.g. é as %C3%A9 with Android's UTF-8 default
                // charset.
                builder.append(URLEncoder.encode("" + c))
            }
        }
        return builder.toString()
    }

    // 通过makePathElements(List, File, List)重建nativeLibraryPathElements
    @Throws(
        IllegalAccessException::class,
        NoSuchFieldException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Same reordering and merge as addNativeLibraryPathModern. The three-parameter
     * makePathElements gets a null directory and a fresh list for suppressed exceptions, and that
     * list is not read afterwards.
     */
    fun addNativeLibraryPathLegacy(classLoader: ClassLoader, folder: File) {
        val pathList = findField(classLoader, "pathList")[classLoader]
        var nativeLibraryDirectories = findField(
            pathList!!, "nativeLibraryDirectories"
        )[pathList] as MutableList<File>?
        if (nativeLibraryDirectories == null) nativeLibraryDirectories = ArrayList(2)
        val iterator = nativeLibraryDirectories.iterator()
        while (iterator.hasNext()) {
            if (folder == iterator.next()) {
                iterator.remove()
                break
            }
        }
        nativeLibraryDirectories.add(0, folder)
        var systemNativeLibraryDirectories = findField(
            pathList, "systemNativeLibraryDirectories"
        )[pathList] as MutableList<File>?
        if (systemNativeLibraryDirectories == null) {
            systemNativeLibraryDirectories = ArrayList(2)
        }
        val allNativeLibraryDirectories: MutableList<Any?> =
            ArrayList<Any?>(nativeLibraryDirectories.size + systemNativeLibraryDirectories.size + 1)
        allNativeLibraryDirectories.addAll(nativeLibraryDirectories)
        allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories)
        val makeElements = findPathElementsMethod(
            pathList, List::class.java, File::class.java, List::class.java
        )
        val suppressedExceptions: MutableList<Any?> = ArrayList<Any?>()
        val updateNativeLibraryDirectories = makeElements.invoke(
            pathList, allNativeLibraryDirectories, null, suppressedExceptions
        ) as Array<Any>?
        findField(
            pathList, "nativeLibraryPathElements"
        )[pathList] = updateNativeLibraryDirectories
    }


    /**
     * Three strings in this order: simple class name, toString, then cause and stack trace.
     * exceptionToList uses a different order for errors that aren't FlutterError.
     */
    fun getErrorDetails(exception: Throwable): List<String> {
        return CollectionUtils.asList(
            exception.javaClass.getSimpleName(),
            exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
        )
    }

    /**
     * Returns the cached Application if set. Otherwise it asks the current ActivityThread for its
     * application, caches it through setApplication and logs success with the process name. When
     * reflection yields nothing it throws NullPointerException, so despite the nullable type a
     * normal return is non-null.
     */
    fun getApplication(): Application? {
        if (application != null) return application
        var reflectedApp: Application? = null
        run {
            try {
                val activityThread = Class.forName("android.app.ActivityThread")
                val thread = getActivityThread()
                if (thread != null) {
                    val app = activityThread.getMethod("getApplication").invoke(thread)
                    if (app != null) {
                        reflectedApp = app as Application
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        setApplication(reflectedApp)
        if (application == null) {
            throw NullPointerException("reflect failed.")
        } else {
            Log.i("Utils", "${AppInfo.processName()} reflect app success.")
        }
        return application
    }

    /**
     * Reads the static sCurrentActivityThread field first. If that fails or is null, it calls
     * currentActivityThread(). Each failure is logged, and the result is null when both fail.
     */
    fun getActivityThread(): Any? {
        var activityThread: Any? = null
        try {
            val aClass = Class.forName("android.app.ActivityThread")
            val sCurrentActivityThread = aClass.getDeclaredField("sCurrentActivityThread")
            sCurrentActivityThread.isAccessible = true
            activityThread = sCurrentActivityThread[null]
        } catch (e: Exception) {
            Log.e("UtilsActivityLifecycle", "getActivityThreadInActivityThreadStaticField: " + e.message)
        }
        if (activityThread != null) return activityThread
        try {
            val aClass = Class.forName("android.app.ActivityThread")
            return aClass.getMethod("currentActivityThread").invoke(null)
        } catch (e: Exception) {
            Log.e("UtilsActivityLifecycle", "getActivityThreadInActivityThreadStaticMethod: " + e.message)
        }
        return null
    }

    /**
     * null is logged and ignored, so a stored value is never cleared. A different instance
     * replaces the cached one; the same instance changes nothing.
     */
    fun setApplication(app: Application?) {
        if (app == null) {
            Log.e("Utils", "app is null.")
            return
        }
        if (application == null) {
            application = app
        } else {
            if (application == app) return
            application = app
        }
    }

    /**
     * UTF-8 continuation bytes are 0x80–0xBF, which as signed bytes are -128 to -65, so any byte
     * above -65 starts a character, ASCII included. Example: 0xC3 (-61) gives true and 0xA9 (-87)
     * gives false.
     */
    fun isUtf8CharStart(b: Byte): Boolean {
        return b > -65
    }

    /**
     * Returns {"retCode":-1,"retMsg":msg}. If building the JSON throws, the exception's text is
     * returned instead of JSON.
     */
    @JvmStatic
    fun buildErrorJson(msg: String): String {
        return try {
            val json = JSONObject()
            json.put("retCode", -1)
            json.put("retMsg", msg)
            json.toString()
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Order matters: SocketTimeoutException subclasses InterruptedIOException, and
     * SSLHandshakeException subclasses SSLException, so the narrower types are tested first to
     * keep their own codes. ConnectException and other SSLExceptions share -10406, and anything
     * else is -1.
     */
    fun mapExceptionToCode(e: Exception): Int {
        return when (e) {
            is SocketTimeoutException -> -10402
            is InterruptedIOException -> -10403
            is SSLHandshakeException -> -10404
            is UnknownHostException -> -10405
            is ConnectException -> -10406
            is SSLException -> -10406
            else -> -1
        }
    }

    /**
     * Deletes a file, or a directory tree bottom-up, logging the start, a missing path and each
     * delete result. Children come from folder.list, so an unlistable directory is deleted without
     * its contents first; its failed delete shows only in the log.
     */
    fun deleteFolderRecursive(folderPath: String) {
        Log2.d("PathUtils", "start deleteFolderRecursive:$folderPath")
        val folder = File(folderPath)
        if (!folder.exists()) {
            Log2.d("PathUtils", "文件不存在 deleteFolderRecursive:$folderPath")
            return
        }
        if (folder.isDirectory) {
            folder.list()?.forEach { file ->
                deleteFolderRecursive(folder.path + File.separator + file)
            }
        }

        Log2.d("PathUtils", "end deleteFolderRecursive:" + folderPath + "  result:" + folder.delete())
    }

    /**
     * Empties folderPath depth-first but keeps the folder itself. A missing path or a plain file
     * is only logged, and the results of the individual deletes are not checked.
     */
    @JvmStatic
    fun deleteFolderChildren(folderPath: String) {
        Log2.d("PathUtils", "start deleteFolderAllChilds:$folderPath")
        val folder = File(folderPath)

        if (!folder.exists() || !folder.isDirectory) {
            Log2.d("PathUtils", "目录不存在 deleteFolderAllChilds:$folderPath")
            return
        }
        folder.listFiles()
            .forEach { file ->
                if (file.isFile || file.isDirectory) {
                    if (file.isDirectory) {
                        deleteFolderChildren(file.absolutePath)
                    }
                    file.delete()
                }
            }
    }

    /**
     * Reads length bytes from start as a little-endian value: bytes 0x01, 0x02 give 0x0201 = 513.
     * A length above 8 throws, and a length of 0 gives 0. With length 8 and a last byte of 0x80 or
     * more, the result is negative.
     */
    fun readLittleEndianLong(start: Int, length: Int, bytes: ByteArray): Long {
        if (length > 8) throw IllegalArgumentException("Can't read more than eight bytes into a long value")
        var result: Long = 0
        for (i in 0 until length) {
            // bytes, longs, and ints are all signed in Java, but the sign bit
            // of a byte (bit 8) does not correspond to the sign bit of the other
            // two types (bit 64, bit 32) so trim off any sign extension
            // performed when for byte to int/long conversion.
            result = result or ((bytes[start + i].toLong() and 0xFFL) shl i * 8)
        }
        return result
    }


}
