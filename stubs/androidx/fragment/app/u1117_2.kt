// Smallest stand-in for the surface owner SurfaceCallback kind 0 tells of a new frame (also the
// holder app.bridge.CapabilityMapper reads the measurement service from, in 㓔).
package androidx.fragment.app

interface u1117_2 {
    fun 䀁(textureId: Long, frame: Long)

    val 㓔: Any? get() = null
}
