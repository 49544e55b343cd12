// Stand-in for Tink's ProtoKeySerialization: type URL, value, output prefix and id.
package com.google.crypto.tink.internal

import com.google.crypto.tink.shaded.protobuf.ByteString
import proto.KeyRef

class ProtoKeySerialization(val typeUrl: String, val value: ByteString, val outputPrefixType: KeyRef, val idRequirementOrNull: Int?)
