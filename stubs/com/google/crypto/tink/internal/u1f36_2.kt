// Stand-in for Tink's KeyParser.KeyParsingFunction: parses a serialization into a key.
package com.google.crypto.tink.internal

import keys.Key

interface u1f36_2 {
    fun ᤚ(serialized: ProtoKeySerialization): Key
}
