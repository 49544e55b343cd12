// Stand-in for Firebase encoders' proto encoder under an invented name: writes the envelope's bytes.
package app.dispatch4

import app.envelope.ProtoEnvelope
import java.io.OutputStream

object SerializerRegistry {
    object Encoder {
        fun writeObject(out: OutputStream, envelope: ProtoEnvelope) = out.write(envelope.bytes)
    }

    @JvmField val encoder = Encoder
}
