package intents

import android.content.Intent
import app.push.flutter.ImSessionType
import app.push.flutter.ImPushSessionInfo
import org.json.JSONObject

/**
 * Reads the IM (TIM) session of a push: its "ext" JSON holds an "entity" with the sender, the chat
 * type (1 one-to-one, 2 group), the sender's nickname and the text.
 */
object ImPushSessionParser {
    @JvmStatic
    fun parseSessionInfo(ext: String): ImPushSessionInfo? = try {
        // Malformed JSON or a missing "entity" throws and ends at the catch as null.
        val entity = JSONObject(ext).getJSONObject("entity")
        val sender = entity.optString("sender", "")
        // A push without a sender is not treated as an IM session. Any chatType other than 2,
        // including a missing one, counts as one-to-one.
        if (sender.isEmpty()) null
        else ImPushSessionInfo(
            sender,
            if (entity.optInt("chatType", 1) == 2) ImSessionType.GROUP else ImSessionType.P2P,
            entity.optString("nickname", "").ifEmpty { null },
            entity.optString("content", "").ifEmpty { null }
        )
    } catch (e: Exception) {
        // Every parse failure gives null, the same result as a push with no session.
        null
    }

    /** The IM session a tapped push's intent carries in its "ext" extra, if any. */
    @JvmStatic
    fun fromIntent(intent: Intent): ImPushSessionInfo? = intent.getStringExtra("ext")?.let { parseSessionInfo(it) }
}
