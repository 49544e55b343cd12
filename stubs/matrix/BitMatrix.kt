// Stand-in for ZXing's BitMatrix.
package matrix

/**
 * Unlike ZXing's BitMatrix, which rejects a zero size, this stub accepts a width or height of
 * zero.
 */
class BitMatrix(@JvmField val width: Int, @JvmField val height: Int) {
    private val bits = BooleanArray(width * height)
    fun get(x: Int, y: Int) = bits[y * width + x]
    fun set(x: Int, y: Int) { bits[y * width + x] = true }
}
