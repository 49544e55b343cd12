// Stand-in for media3's RendererCapabilities.create: the format support in the low bits.
package renderer

object Capabilities {
    @JvmStatic
    fun create(format: Int, adaptive: Int, tunneling: Int, hardware: Int): Int = format or adaptive or tunneling or hardware
}
