/*
 * Push transform result; onPush uses its non-null title, content and intent over its own defaults.
 */
package app.push

import android.content.Intent
import org.json.JSONObject

data class PushHandlerResult(
    val title: String?,
    val content: String?,
    val data: JSONObject?,
    val intent: Intent?
)
