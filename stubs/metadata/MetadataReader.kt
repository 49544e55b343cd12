// Stand-in for EmojiCompat's font metadata reader under an invented name: nothing is parsed here.
package metadata

import java.nio.ByteBuffer

object MetadataReader {
    @JvmStatic
    fun read(buffer: ByteBuffer): Any = buffer
}
