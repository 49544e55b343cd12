/*
 * Pairs an optional Intent with optional push session info in one value.
 */
package app.push.flutter

import android.content.Intent

data class TimPushIntent(
    val intent: Intent?,
    val imPushSessionInfo: ImPushSessionInfo?
)
