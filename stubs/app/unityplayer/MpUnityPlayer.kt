// Stand-in for the Sud Unity player's log tag.
package app.unityplayer

object MpUnityPlayer {
    const val TAG = "SudMPUnityPlayer"
}
