// Stand-in for Firebase encoders' ObjectEncoder types.
package encoding

import protobuf.EncoderContext

interface ValueEncoder {
    fun encode(o: Any, context: EncoderContext)
}

interface TypedEncoder : ValueEncoder
