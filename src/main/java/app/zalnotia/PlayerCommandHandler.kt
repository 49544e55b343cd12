/*
 * Dispatches player commands arriving on a Flutter BasicMessageChannel to a ZalnoTiaView, where
 * each handler instance is bound to one command id chosen at construction. onMessage picks the
 * branch by that id, unpacks positional arguments from the incoming list, calls the matching view
 * or player method and answers through reply. Success is wrapped by ResultHelper.wrapResult and
 * any Throwable raised inside the try by ErrorHelper.wrapError. Pause and resume act on the video
 * and audio state shared through playerEva, and resume also wakes threads waiting on each stream's
 * lock.
 */
package app.zalnotia

import io.flutter.plugin.common.BasicMessageChannel.Reply
import billing.PaymentErrorHelper as ErrorHelper
import evastate.ZalnoTiaState
import io.flutter.plugin.common.BasicMessageChannel.MessageHandler
import results.ResultHelper

/**
 * commandId never changes after construction, so every message this instance receives runs the
 * same branch.
 */
class PlayerCommandHandler(
    val view: ZalnoTiaView,
    val commandId: Int,
) : MessageHandler<Any?> {
    /**
     * Argument unpacking in branches 2, 3, 4, 5, 7 and 8 runs before the try, so a missing element
     * or a wrong type throws out of onMessage instead of producing an error reply.
     */
    override fun onMessage(call: Any?, reply: Reply<Any?>) {
        when (commandId) {
            // Pause only sets flags and notifies no one; a stream that is null is skipped, so
            // pausing with no audio still succeeds.
            0 -> reply.reply(
                try {
                    view.logDebug("pauseAnimation")
                    val eva = view.getPlayerView().playerEva
                    val video = eva.video
                    if (video != null) {
                        // 设置暂停标志
                        video.paused = true
                    }
                    val audio = eva.audio
                    if (audio != null) {
                        // 设置暂停标志
                        audio.paused = true
                    }
                    ResultHelper.wrapResult(null)
                } catch (t: Throwable) {
                    ErrorHelper.wrapError(t)
                },
            )
            // Each flag is cleared before notifying, and that write comes before the monitor is
            // released, so a thread woken from this lock sees paused as false when it reads the
            // flag again.
            1 -> reply.reply(
                try {
                    view.logDebug("resumeAnimation")
                    val eva = view.getPlayerView().playerEva
                    val video = eva.video
                    if (video != null) {
                        // 清除暂停标志
                        video.paused = false
                        // 通知所有等待的线程继续执行
                        synchronized(video.lock) {
                            (video.lock as Object).notifyAll()
                        }
                    }
                    val audio = eva.audio
                    if (audio != null) {
                        // 清除暂停标志
                        audio.paused = false
                        // 通知所有等待的线程继续执行
                        synchronized(audio.lock) {
                            (audio.lock as Object).notifyAll()
                        }
                    }
                    ResultHelper.wrapResult(null)
                } catch (t: Throwable) {
                    ErrorHelper.wrapError(t)
                },
            )
            2 -> {
                val args = call as List<Any?>
                val rawMode = args[0] as Int
                // If fromRaw returns null for an unknown raw value, the !! throws a
                // NullPointerException here, before the try.
                val mode = ZalnoTiaMode.fromRaw(rawMode)!!
                reply.reply(
                    try {
                        view.setContentMode(mode)
                        ResultHelper.wrapResult(null)
                    } catch (t: Throwable) {
                        ErrorHelper.wrapError(t)
                    },
                )
                return
            }
            3 -> {
                val args = call as List<Any?>
                // The cast cannot check element types at runtime, so a list holding other objects
                // is stored as is and fails only when an element is later read as ZalnoTiaText.
                val payload = args[0] as List<ZalnoTiaText>
                reply.reply(
                    try {
                        view.texts = payload
                        ResultHelper.wrapResult(null)
                    } catch (t: Throwable) {
                        ErrorHelper.wrapError(t)
                    },
                )
                return
            }
            4 -> {
                val args = call as List<Any?>
                val enabled = args[0] as Boolean
                reply.reply(
                    try {
                        view.logDebug("setDebug:$enabled")
                        view.debugEnabled = enabled
                        // The same flag is copied to the view and to both messengers, so all three
                        // share one debug setting after this call.
                        view.flutterApiMessenger.enabled = enabled
                        view.hostApiMessenger.enabled = enabled
                        ResultHelper.wrapResult(null)
                    } catch (t: Throwable) {
                        ErrorHelper.wrapError(t)
                    },
                )
                return
            }
            5 -> {
                val args = call as List<Any?>
                val payload = args[0] as List<ZalnoTiaImage>
                reply.reply(
                    try {
                        view.images = payload
                        ResultHelper.wrapResult(null)
                    } catch (t: Throwable) {
                        ErrorHelper.wrapError(t)
                    },
                )
                return
            }
            // Dispose is wrapped like the other commands, so a failure during teardown goes back
            // as an error reply rather than being thrown to the channel.
            6 -> reply.reply(
                try {
                    view.dispose()
                    ResultHelper.wrapResult(null)
                } catch (t: Throwable) {
                    ErrorHelper.wrapError(t)
                },
            )
            7 -> {
                val args = call as List<Any?>
                val nameArgument = args[0] as String
                // The loop count may arrive as Int or Long depending on its size; both are widened
                // to Long.
                val loopsArgument = (args[1] as? Int)?.toLong() ?: args[1] as Long
                val contentModeRaw = args[2] as Int
                val contentMode = ZalnoTiaMode.fromRaw(contentModeRaw)!!
                val videoModeRaw = args[3] as Int
                // The video mode is matched by its raw value; no match throws rather than falling
                // back to a default.
                val videoMode = VideoMode.values().firstOrNull { it.raw == videoModeRaw }!!
                // Arguments 4 to 6 are read and cast but never passed to loadAsset.
                val events = args[4] as List<Any?>?
                val events2 = args[5] as List<Any?>?
                val messages = args[6] as List<Any?>?
                reply.reply(
                    try {
                        view.loadAsset(nameArgument, loopsArgument, contentMode, videoMode)
                        ResultHelper.wrapResult(null)
                    } catch (t: Throwable) {
                        ErrorHelper.wrapError(t)
                    },
                )
                return
            }
            8 -> {
                val args = call as List<Any?>
                // Command 8 reads the same seven positions as command 7, except that position 0 is
                // a file path handed to loadFile instead of an asset name.
                val pathArgument = args[0] as String
                val loopsArgument = (args[1] as? Int)?.toLong() ?: args[1] as Long
                val contentModeRaw = args[2] as Int
                val contentMode = ZalnoTiaMode.fromRaw(contentModeRaw)!!
                val videoModeRaw = args[3] as Int
                val videoMode = VideoMode.values().firstOrNull { it.raw == videoModeRaw }!!
                val events = args[4] as List<Any?>?
                val events2 = args[5] as List<Any?>?
                val messages = args[6] as List<Any?>?
                reply.reply(
                    try {
                        view.loadFile(pathArgument, loopsArgument, contentMode, videoMode)
                        ResultHelper.wrapResult(null)
                    } catch (t: Throwable) {
                        ErrorHelper.wrapError(t)
                    },
                )
                return
            }
            // Answers whether the player is running.
            9 -> reply.reply(
                try {
                    val eva: ZalnoTiaState = view.getPlayerView().playerEva
                    // The boolean from isReady is the only non-null value that any branch sends
                    // back on success; all other branches reply with wrapResult(null).
                    ResultHelper.wrapResult(eva.isReady())
                } catch (t: Throwable) {
                    ErrorHelper.wrapError(t)
                },
            )
            10 -> reply.reply(
                try {
                    // startAnimation takes no arguments, so call is ignored here, as it is in
                    // branches 0, 1 and 6 and in the fallback.
                    view.startAnimation()
                    ResultHelper.wrapResult(null)
                } catch (t: Throwable) {
                    ErrorHelper.wrapError(t)
                },
            )
            else -> reply.reply(
                try {
                    // Any commandId outside 0 to 10, including negatives, lands in this stop
                    // branch rather than failing.
                    view.logDebug("stopAnimation")
                    view.getPlayerView().stopPlay()
                    ResultHelper.wrapResult(null)
                } catch (t: Throwable) {
                    ErrorHelper.wrapError(t)
                },
            )
        }
    }
}
