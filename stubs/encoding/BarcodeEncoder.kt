// Stand-in for ZXing's EAN13Writer (merged class; kind picks the role): no encoding here.
package encoding

import barcode.BarcodeFormat
import barcode.Writer
import matrix.BitMatrix
import java.util.EnumMap

class BarcodeEncoder(val kind: Int) : Writer {
    /**
     * Always throws; ZXing's EAN13Writer returns the code's matrix.
     */
    override fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>?): BitMatrix =
        throw UnsupportedOperationException("EAN-13 encoding is not part of this build")
}
