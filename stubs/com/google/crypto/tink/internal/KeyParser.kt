// Stand-in for Tink's KeyParser.KeyParsingFunction: parses a serialization into a key.
package com.google.crypto.tink.internal

import keys.Key

class KeyParser {
    interface KeyParsingFunction {
        fun parseKey(serialized: ProtoKeySerialization): Key
    }
}
