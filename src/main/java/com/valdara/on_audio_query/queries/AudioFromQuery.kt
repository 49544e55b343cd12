/*
 * Holds query state for audio lookups and a helper that finds a MediaStore playlist or genre by
 * name. On a match it stores that row's id in matchedId.
 */
package com.valdara.on_audio_query.queries

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import caching.QueryCache

class AudioFromQuery : ViewModel() {
    /**
     * Must be assigned before findIdByName runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resolver: ContentResolver
    @JvmField
    val cache: QueryCache = QueryCache(24)
    var contentUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    var searchText: String? = null
    var mediaName: String? = null
    var filterText: String? = null
    var matchedId = 0

    companion object {
        @JvmField
        val externalContentUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

        @JvmStatic
        fun findIdByName(musicQuery: AudioFromQuery, playlist: String? = null, name: String? = null): Boolean {
            val isPlaylist = playlist != null
            val projection = arrayOf("name", "_id")

            val cursor = if (isPlaylist) {
                musicQuery.resolver.query(
                    MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, projection,
                    null, null, null
                )
            } else {
                musicQuery.resolver.query(
                    MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, projection,
                    null, null, null
                )
            }

            while (cursor != null && cursor.moveToNext()) {
                val rowName = cursor.getString(0)

                // A row matches if it equals playlist or name. For example, with playlist "Road"
                // and rows "Jazz" and "Road" (id 7), matchedId becomes 7 and the call returns
                // true. A null row name matches when name is also null.
                if ((rowName != null && rowName == playlist) || rowName == name) {
                    musicQuery.matchedId = cursor.getInt(1)
                    cursor.close()
                    return true
                }
            }
            cursor?.close()

            return false
        }
    }
}
