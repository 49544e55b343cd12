// Stand-in under an invented name for a type app.bridge.CapabilityMapper names (no job builds it): media3's codec buffer enqueuer.
package app.codec

import android.os.Bundle
import app.crypto.CryptoData

interface BufferEnqueuer {
    fun start()
    fun flush()
    fun shutdown()
    fun waitUntilComplete()
    fun onMessage(bundle: Bundle)
    fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int)
    fun queueSecureInputBuffer(index: Int, cryptoData: CryptoData, presentationTimeUs: Long, flags: Int)
}
