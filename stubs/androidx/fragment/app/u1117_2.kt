// Smallest stand-in (issue 12's area) for the surface owner SurfaceCallback kind 0 tells of a new frame.
package androidx.fragment.app

interface u1117_2 {
    fun 䀁(textureId: Long, frame: Long)
}
