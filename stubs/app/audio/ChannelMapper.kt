// Stand-in for media3's channel-count to AudioFormat channel-mask mapping under an invented name.
package app.audio

import android.media.AudioFormat

object ChannelMapper {
    /**
     * Counts 3, 4, 5 and 7 give 0 here, while media3 maps every count from 1 to 8 to a mask.
     */
    @JvmStatic
    fun toChannelMask(channelCount: Int): Int = when (channelCount) {
        1 -> AudioFormat.CHANNEL_OUT_MONO
        2 -> AudioFormat.CHANNEL_OUT_STEREO
        6 -> AudioFormat.CHANNEL_OUT_5POINT1
        8 -> AudioFormat.CHANNEL_OUT_7POINT1_SURROUND
        else -> 0
    }
}
