// Stand-in for Tink's ProtoKeySerialization: type URL, value, output prefix and id, under the recovered field names.
package com.google.crypto.tink.internal

import com.google.crypto.tink.shaded.protobuf.ByteString
import proto.KeyRef

class ProtoKeySerialization(val 㨲: String, val ㅣ: ByteString, val ἶ: KeyRef, val ऌ: Int?)
