package app.util2

import org.junit.Assert.assertEquals
import org.junit.Test

class ReflectUtilTest {
    /**
     * The surrogate pair is encoded as one code point; space becomes +.
     */
    @Test
    fun encodeUnsafeCharsKeepsACharacterOutsideTheBasicPlaneWhole() {
        // U+1F600 is F0 9F 98 80 in UTF-8; é is C3 A9.
        assertEquals("hi%F0%9F%98%80+%C3%A9", ReflectUtil.encodeUnsafeChars("hi\uD83D\uDE00 é"))
    }
}
