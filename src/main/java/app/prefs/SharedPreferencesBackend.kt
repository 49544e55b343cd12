/*
 * One class plays several unrelated roles, chosen at construction: a SharedPreferences store using
 * a JSON codec and registered on a messenger, a Play Billing connection listener, a readable media
 * file source with per-file cached settings, a toString builder over linked ValueHolder entries,
 * an AuthToken builder, and a lazily built engine holder. Each constructor fills primary,
 * secondary and tertiary with what its role needs. Methods cast those slots to the types they
 * expect, so a method must only be called on an instance whose constructor stored those types, or
 * the cast throws.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaExtractor
import android.util.Log
import com.android.billingclient.api.BillingClient as BillingConnection
import com.android.billingclient.api.BillingClientStateListener as BillingStateListener
import com.android.billingclient.api.BillingResult as SetupResult
import app.callback.ConnectedCallback
import app.callback.ErrorCallback
import io.flutter.plugin.common.BinaryMessenger as Messenger
import app.codec.PrefsJsonCodec
import app.engine.ComponentFactory
import app.engine.ValueEntry
import app.loader.EngineLoader
import app.media.MediaCache
import app.media.MediaFileSource
import app.prefs.api.Elements
import app.prefs.api.ListEncoding
import app.prefs.api.ListLookupResult
import app.prefs.api.PreferencesApi
import app.prefs.api.PrefsCodec
import app.prefs.api.PrefsOptions
import app.token.AuthToken
import app.token.AuthTokenStatus
import app.util.ValueHolder
import io.flutter.embedding.engine.FlutterJNI
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Arrays
import java.util.concurrent.Executors

class SharedPreferencesBackend : BillingStateListener, PreferencesApi, MediaFileSource {
    // Selects the role of this instance; the three slots below hold different objects per role.
    @JvmField
    val variant: Int

    /**
     * Holds the connected callback for billing, the messenger for preferences, the File for media,
     * the class name for toString, and the EngineLoader for the shared instance.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Holds the error callback for billing, the JSON codec for preferences, the cached md5 text
     * for media, the head ValueHolder for toString, and the executor service for the shared
     * instance.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Holds the billing client, the Context for preferences, the RandomAccessFile for media once
     * startRandomRead runs, the head ValueHolder for toString, and the ComponentFactory for the
     * shared instance.
     */
    @JvmField
    var secondary: Any? = null

    constructor(variant: Int) {
        this.variant = variant
    }

    /**
     * Doubles are stored as this prefix followed by the number's text, since SharedPreferences has
     * no double type.
     */
    private val doublePrefix: String
        get() = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu"

    /**
     * Marks a string value as a list encoded by the codec.
     */
    private val listPrefix: String
        get() = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu"

    /**
     * Equals listPrefix plus one trailing character, so any value starting with this also starts
     * with listPrefix. Checks must test this prefix first or exclude it, as getStringListStatus
     * and getStringList do.
     */
    private val jsonListPrefix: String
        get() = "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu!"

    /**
     * Does nothing; the media file handle is released by closeRandomRead instead.
     */
    override fun close() {}

    @Throws(IOException::class)
    override fun read(bs: ByteArray): Int {
        val file = secondary as RandomAccessFile?
        return file?.read(bs, 0, 1024) ?: -1
    }

    override fun toString(): String {
        // Only variant 5 builds custom text: the class name, then the value of each holder after
        // the head in chain order, joined by ", " inside braces. For two entries a and b this
        // gives "Name{a, b}". Every other variant uses the default Object text.
        when (variant) {
            5 -> {
                val builder = StringBuilder(32)
                builder.append(primary as String?)
                builder.append('{')
                // The head holder's own value is never printed; the walk starts at its successor.
                var holder = (secondary as ValueHolder).next as ValueHolder?
                var separator = ""
                while (holder != null) {
                    val value = holder.value as ValueEntry?
                    builder.append(separator)
                    if (value != null && ValueEntry::class.java.isArray) {
                        val text = Arrays.deepToString(arrayOf<Any?>(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.next as ValueHolder?
                    separator = ", "
                }
                return builder.append('}').toString()
            }

            else -> return super.toString()
        }
    }

    @Throws(FileNotFoundException::class)
    override fun startRandomRead() {
        // Opens primary read-only. This must run before read, and the handle stays in secondary
        // until closeRandomRead.
        secondary = RandomAccessFile(primary as File, "r")
    }

    /**
     * Removes every key that PrefsCodec.matches accepts for the allow-list; a null allow-list is
     * passed on as null. Keys are collected first, then all removals go through one editor and a
     * single asynchronous apply.
     */
    override fun clearSharedPreferences(allowList: List<String>?, options: PrefsOptions) {
        val prefs = getPreferences(options)
        val editor = prefs.edit()
        val allInPrefs = prefs.all
        val keysToRemove = ArrayList<String>()
        for (key in allInPrefs.keys) {
            if (PrefsCodec.matches(key, allInPrefs[key], allowList?.toSet())) {
                keysToRemove.add(key)
            }
        }

        val iterator: MutableIterator<String> = keysToRemove.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            editor.remove(key)
        }
        editor.apply()
    }

    /**
     * Returns null when the key is absent or its value is not a codec-encoded list, meaning it
     * lacks listPrefix or carries the JSON list prefix. Non-string items in the decoded list are
     * dropped, so a decoded ["a", 1] comes back as ["a"].
     */
    override fun getStringList(key: String, options: PrefsOptions): ArrayList<String>? {
        val prefs = getPreferences(options)
        var list: ArrayList<String>? = null
        if (prefs.contains(key)) {
            val listValueString = prefs.getString(key, "")!!
            if (listValueString.startsWith(listPrefix) && !listValueString.startsWith(jsonListPrefix)) {
                val listValue = PrefsCodec.decode(prefs.getString(key, ""), codec()) as List<*>?
                if (listValue != null) {
                    val strings = ArrayList<String>()
                    for (item in listValue) {
                        if (item is String) {
                            strings.add(item)
                        }
                    }
                    list = strings
                }
            }
        }
        return list
    }

    @Throws(IOException::class)
    override fun closeRandomRead() {
        // Closes the handle if startRandomRead opened one; otherwise does nothing.
        val file = secondary as RandomAccessFile?
        file?.close()
    }

    /**
     * Stores the type under this file's name and content hash; calling md5 computes and caches the
     * hash if needed.
     */
    override fun setMp4Type(type: Int) {
        val name = (primary as File).name
        MediaCache.saveMp4Type(type, name, md5())
    }

    /**
     * Each accepted value passes through PrefsCodec.decode with this instance's codec before being
     * returned. Entries whose value is null are left out.
     */
    override fun getAll(allowList: List<String>?, options: PrefsOptions): Map<String, Any> {
        val allPrefs = getPreferences(options).all
        val filteredPrefs = HashMap<String, Any>()
        for (entry in allPrefs.entries) {
            if (PrefsCodec.matches(entry.key, entry.value, allowList?.toSet())) {
                val value = entry.value
                if (value != null) {
                    filteredPrefs.put(entry.key, PrefsCodec.decode(value, codec()) as Any)
                }
            }
        }
        return filteredPrefs
    }

    @Throws(IOException::class)
    override fun setStringList(key: String, value: List<String>, options: PrefsOptions) {
        // Prefixes the codec's encoding with listPrefix so that getStringList and
        // getStringListStatus recognise the value as a list.
        val valueString = listPrefix + codec().encode(value)
        getPreferences(options).edit().putString(key, valueString).apply()
    }

    override fun setString(key: String, value: String, options: PrefsOptions) {
        getPreferences(options).edit().putString(key, value).apply()
    }

    /**
     * Unlike setStringList, writes the value exactly as given, without adding listPrefix.
     */
    override fun setEncodedStringList(key: String, value: String, options: PrefsOptions) {
        getPreferences(options).edit().putString(key, value).apply()
    }

    /**
     * contains is checked first, so a missing key gives null rather than the default; getLong and
     * getBool follow the same pattern.
     */
    override fun getString(key: String, options: PrefsOptions): String? {
        val prefs = getPreferences(options)
        return if (prefs.contains(key)) prefs.getString(key, "") else null
    }

    override fun getLong(key: String, options: PrefsOptions): Long? {
        val prefs = getPreferences(options)
        return if (prefs.contains(key)) prefs.getLong(key, 0L) else null
    }

    /**
     * Reports a lost connection to the error callback with code -1.
     */
    override fun onBillingServiceDisconnected() {
        (tertiary as ErrorCallback).invoke(-1, "google billing service connect fail")
    }

    /**
     * Classifies a stored string. The JSON list prefix returns the whole value with JSON_ENCODED,
     * the plain list prefix returns PLATFORM_ENCODED with no value, and anything else gives
     * UNEXPECTED_STRING. A missing key gives null. The JSON prefix is tested first because it also
     * starts with listPrefix.
     */
    override fun getStringListStatus(key: String, options: PrefsOptions): ListLookupResult? {
        val prefs = getPreferences(options)
        if (prefs.contains(key)) {
            val value = prefs.getString(key, "")!!
            return if (value.startsWith(jsonListPrefix)) {
                ListLookupResult(value, ListEncoding.JSON_ENCODED)
            } else if (value.startsWith(listPrefix)) {
                ListLookupResult(null, ListEncoding.PLATFORM_ENCODED)
            } else {
                ListLookupResult(null, ListEncoding.UNEXPECTED_STRING)
            }
        }
        return null
    }

    /**
     * Computes the file's content hash on first use and caches it in tertiary. If fileMd5 returns
     * null, nothing usable is cached and the next call computes again. The hash forms the key
     * suffix for the stored JSON and mp4 type.
     */
    fun md5(): String {
        if ((tertiary as String).length == 0) {
            val hash = MediaCache.fileMd5(primary as File)
            tertiary = hash ?: ""
        }
        return tertiary as String
    }

    /**
     * Keys the JSON by file hash in MediaCache.preferences; nothing is written when those
     * preferences are null.
     */
    override fun setJson(json: String?) {
        val md5 = md5()
        MediaCache.preferences?.edit()?.putString("yyeva_json_" + md5, json)?.apply()
    }

    @Throws(IOException::class)
    override fun setDataSource(extractor: MediaExtractor) {
        extractor.setDataSource((primary as File).toString())
    }

    /**
     * Returns null when MediaCache.preferences is null; otherwise returns the value stored under
     * this file's hash.
     */
    override fun getJson(): String? {
        val md5 = md5()
        val prefs = MediaCache.preferences
        return if (prefs == null) null else prefs.getString("yyeva_json_" + md5, "")
    }

    override fun setBool(key: String, value: Boolean, options: PrefsOptions) {
        getPreferences(options).edit().putBoolean(key, value).apply()
    }

    /**
     * Response code 0 is the billing library's OK code, and the connected callback then receives
     * the client. Any other code goes to the error callback together with the library's debug
     * message.
     */
    override fun onBillingSetupFinished(result: SetupResult) {
        val responseCode = result.responseCode
        if (responseCode == 0) {
            (primary as ConnectedCallback).invoke(secondary as BillingConnection)
        } else {
            val message = result.debugMessage
            (tertiary as ErrorCallback).invoke(responseCode, message)
        }
    }

    /**
     * Wraps the three slots into an AuthToken; each is cast to a nullable type, so an unset slot
     * passes through as null.
     */
    fun build(): AuthToken {
        val missing = ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return AuthToken(primary as String?, secondary as Long?, tertiary as AuthTokenStatus?)
    }

    override fun getBool(key: String, options: PrefsOptions): Boolean? {
        val prefs = getPreferences(options)
        return if (prefs.contains(key)) prefs.getBoolean(key, true) else null
    }

    /**
     * Returns accepted keys in the iteration order of the preferences map, which the LinkedHashMap
     * keeps. Values are not decoded here.
     */
    override fun getKeys(allowList: List<String>?, options: PrefsOptions): List<String> {
        val allPrefs = getPreferences(options).all
        val filteredPrefs = LinkedHashMap<String, Any?>()
        for (entry in allPrefs.entries) {
            if (PrefsCodec.matches(entry.key, entry.value, allowList?.toSet())) {
                filteredPrefs.put(entry.key, entry.value)
            }
        }
        return filteredPrefs.keys.toList()
    }

    override fun setLong(key: String, value: Long, options: PrefsOptions) {
        getPreferences(options).edit().putLong(key, value).apply()
    }

    /**
     * -2 is returned both when no type is stored for this file's hash and when
     * MediaCache.preferences is null.
     */
    override fun getMp4Type(): Int {
        val md5 = md5()
        val prefs = MediaCache.preferences
        return if (prefs != null) prefs.getInt("yyeva_mp4_type_" + md5, -2) else -2
    }

    /**
     * Decodes the stored prefixed string with PrefsCodec and casts the result to Double. A present
     * key therefore must hold a value that decodes to a double; otherwise the cast throws rather
     * than returning null.
     */
    override fun getDouble(key: String, options: PrefsOptions): Double? {
        val prefs = getPreferences(options)
        val value: Double?
        if (prefs.contains(key)) {
            val doubleValueString = prefs.getString(key, "")
            value = PrefsCodec.decode(doubleValueString, codec()) as Double
        } else {
            value = null
        }
        return value
    }

    /**
     * A null file name selects the app's default preferences file, named from the package name
     * plus _preferences. Both cases open the file in MODE_PRIVATE and need the Context stored by
     * the messenger constructor.
     */
    fun getPreferences(options: PrefsOptions): SharedPreferences {
        val fileName = options.fileName
        val context = secondary as Context

        if (fileName == null) {
            return context.getSharedPreferences(
                context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE
            )
        } else {
            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
    }

    override fun getFile(): File {
        return primary as File
    }

    /**
     * Writes the double as doublePrefix followed by its text; for example, 1.5 becomes the prefix
     * then "1.5", which getDouble decodes back.
     */
    override fun setDouble(key: String, value: Double, options: PrefsOptions) {
        getPreferences(options).edit().putString(key, doublePrefix + value).apply()
    }

    private fun codec(): PrefsJsonCodec {
        return tertiary as PrefsJsonCodec
    }

    /**
     * Builds variant 4 for a media file. It throws FileNotFoundException if the path is missing,
     * is not a regular file, or is unreadable. The md5 cache starts empty, so md5 computes the
     * hash on first use.
     */
    @Throws(FileNotFoundException::class)
    constructor(file: File) {
        variant = 4
        primary = file
        tertiary = ""
        if (!file.exists() || !file.isFile || !file.canRead()) {
            throw FileNotFoundException("Unable to read $file")
        }
    }

    /**
     * Variant 1 keeps the two callbacks and the client for the billing listener methods.
     */
    constructor(onConnected: ConnectedCallback, client: BillingConnection, onError: ErrorCallback) {
        variant = 1
        primary = onConnected
        secondary = client
        tertiary = onError
    }

    /**
     * secondary and tertiary both start at the same head holder. With nothing linked after it,
     * toString gives the class name followed by {}.
     */
    constructor(className: String) {
        variant = 5
        val head = ValueHolder(27, false)
        secondary = head
        tertiary = head
        primary = className
    }

    /**
     * Variant 2 registers this instance as the preferences API on the messenger under the
     * shared_preferences name. A registration failure is only logged, and the object is still
     * constructed.
     */
    constructor(messenger: Messenger, context: Context, jsonCodec: PrefsJsonCodec) {
        variant = 2
        primary = messenger
        secondary = context
        tertiary = jsonCodec
        try {
            Elements.register(messenger, this, "shared_preferences")
        } catch (ignored: Exception) {
            Log.e(
                "SharedPreferencesPlugin",
                "Received exception while setting up SharedPreferencesBackend",
                ignored
            )
        }
    }

    companion object {
        @JvmField
        var instance: SharedPreferencesBackend? = null

        /**
         * On first call, builds a variant 0 instance holding an EngineLoader marked uninitialised,
         * with a new FlutterJNI and a cached thread pool. The same executor is also kept in
         * tertiary, and the ComponentFactory in secondary. Later calls return the stored instance.
         */
        @JvmStatic
        fun getInstance(): SharedPreferencesBackend {
            if (instance == null) {
                val factory = ComponentFactory(10)
                val threadFactory = WorkerThreadFactory()
                // The thread factory's counter is set to 0 before the pool creates any threads.
                threadFactory.threadCount = 0
                val service = Executors.newCachedThreadPool(threadFactory)
                val jni = FlutterJNI()
                val loader = EngineLoader()
                loader.initialized = false
                loader.flutterJni = jni
                loader.executorService = service
                val backend = SharedPreferencesBackend(0)
                backend.primary = loader
                backend.secondary = factory
                backend.tertiary = service
                instance = backend
            }
            return instance!!
        }
    }
}
