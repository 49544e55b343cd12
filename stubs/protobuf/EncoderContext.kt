// Stand-in for Firebase encoders' ProtobufDataEncoderContext and its fallback encoder.
package protobuf

import java.io.OutputStream

interface FallbackEncoder

class EncoderContext(val stream: OutputStream?, val objectEncoders: Map<*, *>?, val valueEncoders: Map<*, *>?, val fallback: FallbackEncoder?) {
    companion object {
        @JvmField val DEFAULT = Any()
    }
}
