// Smallest stand-ins (issue 12's area) for the surface owner SurfaceCallback kind 0 tells of a new frame (also the
// holder app.bridge.CapabilityMapper reads the measurement service from, in 㓔), and
// (uaac_2) the video_player plugin's events sink that io/flutter/plugins/videoplayer/u1e5b_2 keeps.
package androidx.fragment.app

interface u1117_2 {
    fun 䀁(textureId: Long, frame: Long)

    val 㓔: Any? get() = null
}

interface uaac_2
