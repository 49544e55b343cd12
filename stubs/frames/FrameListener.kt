// Stand-in for media3's video renderer first-frame hook.
package frames

interface FrameListener {
    fun onRenderedFirstFrame()
}
