// Stand-in for the shared_preferences plugin's pigeon setup of the async API (not served): one
// channel per method, named after the API's members and the instance suffix; a call's arguments
// come as a list (options last) and the reply is [result] or the error triple.
package app.prefs.api

import errors.wrapError
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

object Elements {
    private val methods = listOf(
        "setBool", "setString", "setLong", "setDouble", "setEncodedStringList", "setStringList",
        "getString", "getBool", "getDouble", "getLong", "getStringList", "getStringListStatus",
        "clearSharedPreferences", "getAll", "getKeys",
    )

    /** Sets up the API's channels on the messenger (a null api clears them). */
    fun register(messenger: BinaryMessenger, api: PreferencesApi?, suffix: String) {
        val tail = if (suffix.isEmpty()) "" else ".$suffix"
        for (method in methods) {
            val channel = BasicMessageChannel<Any?>(messenger,
                "dev.flutter.pigeon.shared_preferences_android.SharedPreferencesAsyncApi.$method$tail", PrefsCodec)
            channel.setMessageHandler(api?.let { BasicMessageChannel.MessageHandler { message, reply ->
                reply.reply(try {
                    listOf(call(it, method, message as List<*>).takeIf { result -> result != Unit })
                } catch (e: Throwable) {
                    wrapError(e)
                })
            } })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun call(api: PreferencesApi, method: String, args: List<*>): Any? {
        val options = args.last() as PrefsOptions
        val key = args[0] as? String
        return when (method) {
            "setBool" -> api.setBool(key!!, args[1] as Boolean, options)
            "setString" -> api.setString(key!!, args[1] as String, options)
            "setLong" -> api.setLong(key!!, (args[1] as Number).toLong(), options)
            "setDouble" -> api.setDouble(key!!, args[1] as Double, options)
            "setEncodedStringList" -> api.setEncodedStringList(key!!, args[1] as String, options)
            "setStringList" -> api.setStringList(key!!, args[1] as List<String>, options)
            "getString" -> api.getString(key!!, options)
            "getBool" -> api.getBool(key!!, options)
            "getDouble" -> api.getDouble(key!!, options)
            "getLong" -> api.getLong(key!!, options)
            "getStringList" -> api.getStringList(key!!, options)
            "getStringListStatus" -> api.getStringListStatus(key!!, options)
            "clearSharedPreferences" -> api.clearSharedPreferences(args[0] as List<String>?, options)
            "getAll" -> api.getAll(args[0] as List<String>?, options)
            else -> api.getKeys(args[0] as List<String>?, options)
        }
    }
}
