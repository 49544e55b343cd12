// The Dart side, as a console: there is no Flutter engine or Dart code here, so this boots the
// Application and MainActivity under Robolectric (the host) and reads commands from standard input,
// sending what Dart would send on the app's channels. `help` lists the commands.
package console

import android.app.Service
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lorrovia.roya.MainActivity
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DartConsole {
    /** A custom pigeon type written as `{"@128": [fields]}`: its type byte, then its field list. */
    class Typed(val type: Int, val value: Any?)

    object Encoder : StandardMessageCodec() {
        fun read(buffer: ByteBuffer): Any? = readValue(buffer)

        /**
         * StandardMessageCodec throws IllegalArgumentException for a value type it does not
         * support. A Typed value is instead written as its own type byte followed by its field
         * list, the layout that pigeon's generated codecs use for custom types.
         */
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value is Typed) {
                stream.write(value.type)
                writeValue(stream, value.value)
            } else {
                super.writeValue(stream, value)
            }
        }
    }

    /** A method channel's reply as Flutter's method codec reads it: 0 + result, 1 + code, message,
     *  details; an empty reply is "not implemented". */
    private fun envelope(reply: ByteBuffer?): String {
        if (reply == null) return "not implemented"
        reply.order(ByteOrder.nativeOrder())
        val success = reply.get() == 0.toByte()
        val values = ArrayList<Any?>()
        while (reply.hasRemaining()) values.add(Encoder.read(reply))
        return if (success) "success ${show(values.single())}" else "error ${values.joinToString(" ") { show(it) }}"
    }

    /** Services the app started or stopped, run as Android would: created on the first start, given
     *  each start command, destroyed when stopped (by the app or by themselves). */
    private val services = HashMap<String, ServiceController<out Service>>()
    /**
     * One counter is shared by all services, so the start IDs a single service sees can skip
     * numbers, while Android counts start IDs per service.
     */
    private var startId = 0

    private fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        generateSequence { app.nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) {
                println("service $name created")
                Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
            }
            controller.withIntent(intent).startCommand(0, ++startId)
            println("service $name started ($startId)")
        }
        val stopped = generateSequence { app.nextStoppedService }.map { it.component!!.className }.toSet()
        services.entries.removeAll { (name, controller) ->
            (name in stopped || shadowOf(controller.get()).isStoppedBySelf).also {
                if (it) controller.destroy().also { println("service $name destroyed") }
            }
        }
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        JSONObject.NULL, null -> null
        is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
        is JSONObject -> {
            val key = value.keys().asSequence().singleOrNull()
            if (key != null && key.startsWith("@")) Typed(key.substring(1).toInt(), fromJson(value.get(key)))
            else value.keys().asSequence().associateWith { fromJson(value.get(it)) }
        }
        else -> value
    }

    /** Decodes what the app sent with no codec known here: a pigeon type shows as `{"@130": [fields]}`. */
    object Decoder : StandardMessageCodec() {
        /**
         * StandardMessageCodec throws IllegalArgumentException on a type byte it does not know.
         * Here every byte from 128 up is read as a Typed holding the value that follows, so pigeon
         * messages decode without their own codec, while lower bytes keep the standard handling.
         */
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
            if (type.toInt() and 0xff >= 128) Typed(type.toInt() and 0xff, readValue(buffer)) else super.readValueOfType(type, buffer)
    }

    /** The platform views created by `view`, by id. */
    private val views = LinkedHashMap<Int, io.flutter.plugin.platform.PlatformView>()

    private fun parse(text: String): Any? = fromJson(JSONTokener(text.ifBlank { "null" }).nextValue())

    private fun show(value: Any?): String = when (value) {
        is List<*> -> value.joinToString(", ", "[", "]") { show(it) }
        is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { show(it.key) + ": " + show(it.value) }
        is String -> JSONObject.quote(value)
        is ByteArray -> value.contentToString()
        is ByteBuffer -> show(Decoder.decodeMessage(value.duplicate()))
        is Typed -> "{\"@${value.type}\": ${show(value.value)}}"
        // A pigeon type generated in Java (no toString of its own) shows its fields.
        else -> value?.javaClass?.takeIf { it.getMethod("toString").declaringClass == Any::class.java }?.methods
            ?.firstOrNull { it.name == "toList" && it.parameterCount == 0 }?.let { value.javaClass.simpleName + show(it.invoke(value)) }
            ?: value.toString()
    }

    /** WorkManager initialized as the host's startup provider would (Robolectric creates no providers);
     *  its applicationInfo has no processName, so the default process is named for GreedyScheduler. */
    private val workManager by lazy {
        val app = RuntimeEnvironment.getApplication()
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build())
        WorkManager.getInstance(app)
    }

    private fun settleOnce() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun webViews(fragments: List<androidx.fragment.app.Fragment>): List<android.webkit.WebView> = fragments.flatMap { f ->
        (f.view?.let { findWebViews(it) } ?: emptyList()) + webViews(f.childFragmentManager.fragments)
    }

    private fun findWebViews(view: android.view.View): List<android.webkit.WebView> = when (view) {
        is android.webkit.WebView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { findWebViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printFragments(fragments: List<androidx.fragment.app.Fragment>, indent: String) {
        fragments.forEach { f ->
            val web = f.view?.let { findWebViews(it) }?.firstOrNull()
            println(indent + f.javaClass.simpleName + (web?.let { " (web: ${shadowOf(it).lastLoadedUrl})" } ?: ""))
            printFragments(f.childFragmentManager.fragments, "$indent  ")
        }
    }

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            runServices()
            Thread.sleep(50)
        }
    }

    @Test
    fun run() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val messenger = controller.get().engineHolder.state.flutterEngine!!.dartExecutor
        // Bytes (a method channel's call is [method, arguments]) are decoded generically by show.
        messenger.listener = DartMessenger.SentListener { channel, message -> println("app -> dart $channel ${show(message)}") }
        settle()
        println("ready: ${controller.get().engineHolder.state.flutterEngine!!.plugins.pluginsByClass.keys.map { it.simpleName }.sorted()}")
        var toasts = 0
        while (true) {
            val line = readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val parts = line.split(Regex("\\s+"), 3)
            try {
                when (parts[0]) {
                    "send" -> {
                        val channel = parts[1]
                        @Suppress("UNCHECKED_CAST")
                        val codec = messenger.codecs[channel] ?: StandardMessageCodec.INSTANCE as MessageCodec<Any?>
                        val bytes = Encoder.encodeMessage(parse(parts.getOrElse(2) { "" }))
                        messenger.dispatch(channel, bytes) { reply ->
                            println("reply " + when {
                                channel in messenger.methodChannels -> envelope(reply)
                                reply == null -> "(none)"
                                else -> show(codec.decodeMessage(reply))
                            })
                        }
                    }
                    "answer" -> {
                        messenger.answers[parts[1]] = Encoder.encodeMessage(parse(parts.getOrElse(2) { "" }))
                        println("ok")
                    }
                    "intent" -> {
                        val intent = Intent(controller.get(), MainActivity::class.java)
                        val extras = parse(parts.drop(1).joinToString(" ")) as Map<*, *>? ?: emptyMap<String, Any?>()
                        extras.forEach { (k, v) -> intent.putExtra(k as String, v?.toString()) }
                        // ActivityController.newIntent hands the intent to the running activity's
                        // onNewIntent whatever its launch mode, where Android could start a new
                        // instance instead.
                        controller.newIntent(intent)
                        println("ok")
                    }
                    "service" -> {
                        val words = parts.drop(1).joinToString(" ").split(Regex("\\s+"), 3)
                        val intent = Intent(words[1])
                        (parse(words.getOrElse(2) { "" }) as Map<*, *>?)?.forEach { (k, v) -> intent.putExtra(k as String, v?.toString()) }
                        @Suppress("UNCHECKED_CAST")
                        val service = Class.forName(words[0]) as Class<android.app.Service>
                        // Android hands a start to the running instance. This instead builds a new
                        // service every time, gives it start ID 1, keeps it out of services and
                        // never destroys it.
                        Robolectric.buildService(service, intent).create().startCommand(0, 1)
                        println("ok")
                    }
                    "notifications" -> shadowOf(controller.get().getSystemService(android.app.NotificationManager::class.java))
                        .allNotifications.forEach {
                            println("${it.channelId}: ${it.extras.getString("android.title")} / ${it.extras.getString("android.text")}")
                        }
                    "tap" -> {
                        val posted = shadowOf(controller.get().getSystemService(android.app.NotificationManager::class.java)).allNotifications
                        // The content PendingIntent's saved Intent always goes to MainActivity's
                        // onNewIntent whatever component it names, while Android would send the
                        // PendingIntent to its own target. With no index given, the last posted
                        // notification is tapped.
                        controller.newIntent(shadowOf(posted[parts.getOrElse(1) { "${posted.size - 1}" }.toInt()].contentIntent).savedIntent)
                        println("ok")
                    }
                    "fragments" -> printFragments(controller.get().supportFragmentManager.fragments, "")
                    "js" -> {
                        // Calls a method of a page's JS object, as the page would (Robolectric runs no JavaScript).
                        val words = parts.drop(1).joinToString(" ").split(Regex("\\s+"), 3)
                        val web = webViews(controller.get().supportFragmentManager.fragments).last()
                        val target = shadowOf(web).getJavascriptInterface(words[0])
                        val args = (parse(words.getOrElse(2) { "[]" }) as List<*>).map { it?.toString() }
                        val method = target.javaClass.methods.first { it.name == words[1] && it.parameterCount == args.size }
                        println("returned ${show(method.invoke(target, *args.toTypedArray()))}")
                        settle()
                        println("page ran: ${shadowOf(web).lastEvaluatedJavascript}")
                    }
                    "grant" -> {
                        shadowOf(controller.get().application).grantPermissions(parts[1])
                        println("ok")
                    }
                    "work" -> {
                        @Suppress("UNCHECKED_CAST")
                        val request = OneTimeWorkRequest.Builder(Class.forName(parts[1]) as Class<ListenableWorker>).build()
                        workManager.enqueue(request)
                        repeat(500) { if (workManager.getWorkInfoById(request.id).get()?.state?.isFinished != true) settleOnce() }
                        println(workManager.getWorkInfoById(request.id).get()?.state)
                    }
                    "view" -> {
                        // Creates a platform view as Flutter does when Dart shows its widget: the factory registered
                        // under the type builds it with the creation arguments (decoded with its codec), then the
                        // engine embeds the view that getView returns.
                        val words = parts.drop(1).joinToString(" ").split(Regex("\\s+"), 3)
                        val factory = controller.get().engineHolder.state.flutterEngine!!.platformViewFactories[words[0]]
                            ?: throw IllegalArgumentException("no view factory registered as ${words[0]}")
                        val args = factory.createArgsCodec.decodeMessage(DartMessenger.received(Encoder.encodeMessage(parse(words.getOrElse(2) { "" }))))
                        val view = factory.create(controller.get(), words[1].toInt(), args)
                        views[words[1].toInt()] = view
                        // The view fills the activity's content area, rather than the size Flutter
                        // would give it from the widget's layout.
                        controller.get().addContentView(view.view, android.view.ViewGroup.LayoutParams(-1, -1))
                        println("${view.javaClass.name} (${view.view.javaClass.name})")
                    }
                    "views" -> views.forEach { (id, view) -> println("$id ${view.javaClass.simpleName}: ${view.view}") }
                    "handlers" -> println(messenger.handlers.keys.sorted().joinToString("\n"))
                    "quit" -> break
                    else -> println(
                        "commands:\n  send <channel> <json>     message from Dart on a channel, prints the reply ({\"@128\": [..]} is a pigeon type;\n" +
                            "                            on a method channel the json is [method, arguments])\n" +
                            "  answer <channel> <json>   what Dart answers when the app sends on that channel\n" +
                            "  intent <json extras>      delivers an intent with these string extras to MainActivity\n" +
                            "  service <class> <action> <json extras>  starts a service with an intent (a push from FCM or HMS)\n" +
                            "  notifications             lists the posted notifications\n" +
                            "  tap [n]                   taps posted notification n (default: the last)\n" +
                            "  fragments                 MainActivity's fragments as a tree, with the URL each WebView loaded\n" +
                            "  js <object> <method> <json args>  calls a JS object's method as the page would; prints what the page ran\n" +
                            "  grant <permission>        grants a runtime permission\n" +
                            "  work <worker class>       runs the worker through WorkManager, prints its final state\n" +
                            "  view <type> <id> <json args>  creates a platform view as Flutter does; prints its class\n" +
                            "  views                     the created platform views, with what each one's view shows\n" +
                            "  handlers                  lists the channels the app listens on\n  quit"
                    )
                }
            } catch (e: Exception) {
                println("error: $e")
            }
            settle()
            if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) println("toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(DartConsole::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
