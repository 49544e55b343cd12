// Stand-in for two pigeon files' wrapError under an invented name: hand on to the app's pigeon
// error reply (errors.wrapError).
package replies

object ErrorReplies {
    @JvmStatic
    fun wrapError(error: Throwable): ArrayList<Any?> = ArrayList(errors.wrapError(error))

    @JvmStatic
    fun wrapErrorReply(error: Throwable): ArrayList<Any?> = ArrayList(errors.wrapError(error))
}
