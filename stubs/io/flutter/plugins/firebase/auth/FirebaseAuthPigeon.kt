// Stand-ins for the firebase_auth plugin's pigeon types: three result types (under invented names) the
// reply adapter casts to, the pigeon result (UserResult), and the auth-state and id-token listeners
// (initial-state flag, app metadata, the event sink) that the stream handler registers.
package io.flutter.plugins.firebase.auth

import java.util.concurrent.atomic.AtomicBoolean
import messaging.EventSink

class u353a_2

class u3ad3_2

class u3963_2

interface UserResult {
    fun success(result: Any?)

    fun error(error: Exception?)
}

class AuthStateListener(val initial: AtomicBoolean, val metadata: Map<String, Any?>, val events: EventSink?)

class IdTokenListener(val initial: AtomicBoolean, val metadata: Map<String, Any?>, val events: EventSink?)
