// Stand-ins for the firebase_auth plugin's pigeon types under invented names: three result types the
// reply adapter casts to, the pigeon result (u34d4_2), and the auth-state and id-token listeners
// (initial-state flag, app metadata, the event sink) that the stream handler registers.
package io.flutter.plugins.firebase.auth

import java.util.concurrent.atomic.AtomicBoolean
import messaging.EventSink

class u353a_2

class u3ad3_2

class u3963_2

interface u34d4_2 {
    fun success(result: Any?)

    fun ᄅ(error: Exception?)
}

class u3a32_2(val initial: AtomicBoolean, val metadata: Map<String, Any?>, val events: EventSink?)

class u3cb5_2(val initial: AtomicBoolean, val metadata: Map<String, Any?>, val events: EventSink?)
