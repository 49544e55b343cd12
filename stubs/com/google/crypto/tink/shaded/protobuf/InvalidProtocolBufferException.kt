// Stand-in for Tink's shaded protobuf InvalidProtocolBufferException.
package com.google.crypto.tink.shaded.protobuf

import java.io.IOException

class InvalidProtocolBufferException(message: String?) : IOException(message)
