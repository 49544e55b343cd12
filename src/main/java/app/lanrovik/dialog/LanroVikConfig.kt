/*
 * Holds settings read by Gson, with each field bound to the JSON key of the same name;
 * halfSafeHeight uses integer division, so a safeHeight of 75 gives 37.
 */
package app.lanrovik.dialog

import com.google.gson.annotations.SerializedName

data class LanroVikConfig(
   @SerializedName("appId") val appId: String,
   @SerializedName("appKey") val appKey: String?,
   @SerializedName("platform") val platform: String,
   @SerializedName("id") val id: String,
   @SerializedName("resourceUrl") val resourceUrl: String?,
   @SerializedName("roomId") val roomId: String,
   @SerializedName("safeHeight") val safeHeight: Int,
   @SerializedName("defaultGameType") val defaultGameType: Int?,
   @SerializedName("gameType") val gameType: Int?,
) {
    val halfSafeHeight: Int
        get() = safeHeight / 2
}
