// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): media3's crypto info wrapper.
package app.crypto

import android.media.MediaCodec

class CryptoData {
    @JvmField val frameworkInfo = MediaCodec.CryptoInfo()
}
