// Stand-in for ZXing's BarcodeFormat and Writer.
package barcode

import matrix.BitMatrix
import java.util.EnumMap

enum class BarcodeFormat { AZTEC, CODABAR, CODE_39, CODE_93, CODE_128, DATA_MATRIX, EAN_8, EAN_13, ITF, MAXICODE, PDF_417, QR_CODE, RSS_14, RSS_EXPANDED, UPC_A, UPC_E, UPC_EAN_EXTENSION }

interface Writer {
    /**
     * Unlike ZXing's Writer, encode here takes no width or height.
     */
    fun encode(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>?): BitMatrix
}
