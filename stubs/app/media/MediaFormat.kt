// Stand-in for media3's Format under an invented name: the fields a spatializer check reads.
package app.media

class MediaFormat(@JvmField val mimeType: String?, @JvmField val channelCount: Int, @JvmField val sampleRate: Int)
