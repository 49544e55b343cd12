// Stand-in for the EVA player's animation config: what the PlayerRenderer stand-in reads from an
// animation file (frame count, frame rate and the keys of its dynamic text and images).
package anim

import org.json.JSONObject

class PlayerConfig(val frames: Int, val fps: Int, val textKeys: List<String>, val imageKeys: List<String>) {
    companion object {
        /** The JSON object in the file, as the EVA mp4 carries its config; null when there is none. */
        fun parse(bytes: ByteArray): PlayerConfig? {
            val text = String(bytes, Charsets.ISO_8859_1)
            val start = text.indexOf('{')
            val end = text.lastIndexOf('}')
            if (start < 0 || end < start) return null
            return try {
                val json = JSONObject(text.substring(start, end + 1))
                val effects = json.optJSONArray("effects")
                val keys = (0 until (effects?.length() ?: 0)).map { effects!!.getJSONObject(it) }
                PlayerConfig(
                    json.getInt("frames"),
                    json.optInt("fps", 30),
                    keys.filter { it.getString("type") == "txt" }.map { it.getString("key") },
                    keys.filter { it.getString("type") == "img" }.map { it.getString("key") },
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
