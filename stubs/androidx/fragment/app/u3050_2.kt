// Stand-in for media3's RTSP headers builder under an invented name: 㓔 is its header map.
package androidx.fragment.app

class u3050_2(val kind: Int) {
    @JvmField val 㓔 = headers.HeaderMap()
}
