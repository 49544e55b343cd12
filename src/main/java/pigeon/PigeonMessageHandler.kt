/*
 * Answers messages arriving from Flutter on a channel, choosing the work by the kind fixed at
 * construction. Kinds 0 and 1 launch a device-id request or a memory-level report on the main
 * dispatcher and return at once, and the reply is sent later by a ReplyResultHandler whose variant
 * matches the kind. Every other kind unpacks six positional arguments, calls openGame on the
 * service synchronously and replies before returning.
 */
package pigeon

import app.platform.DeviceIdRequest
import app.platform.MemoryLevelReporter
import app.platform.ServicePlatformPlugin
import errors.wrapError
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PigeonMessageHandler(val service:ServicePlatformPlugin, val kind:Int):
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // kind selects which platform call this handler serves
        when(kind){
            0->{
                val result = ReplyResultHandler(reply, 0)
                GlobalScope.launch(Dispatchers.Main) { DeviceIdRequest(service, result).execute() }
            }
            1->{
                val result = ReplyResultHandler(reply, 1)
                GlobalScope.launch(Dispatchers.Main) { MemoryLevelReporter(service, result).report() }
            }
            else->{
                    // Arguments must come in this order: type, room id, username, paywall flag,
                    // then nullable placement and campaign id; a missing or wrongly typed entry
                    // throws here, outside the try block, so it is not wrapped into a reply.
                    val args = message as List<Any?>
                    val typeArg = args[0] as String
                    val roomIdArg = args[1] as String
                    val usernameArg = args[2] as String
                    val paywallArg = args[3] as Boolean
                    val placementArg = args[4] as String?
                    val campaignIdArg = args[5] as String?

                        var wrapped: List<Any?>
                        try {
                            service.openGame(typeArg, roomIdArg, usernameArg, paywallArg, placementArg, campaignIdArg)
                            // A one-element list holding null is the success reply for a call with
                            // no return value.
                            wrapped = listOf<Any?>(null)
                        } catch (exception: Throwable) {
                            // Any throwable from openGame is turned into an error list so Flutter
                            // receives a failure instead of no answer.
                            wrapped = wrapError(exception)
                        }
                        reply.reply(wrapped)
            }
        }


    }

}
