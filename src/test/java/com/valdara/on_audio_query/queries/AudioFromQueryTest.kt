/*
 * Checks AudioFromQuery.findIdByName against a fake provider registered under MediaStore's
 * authority. The provider returns playlist rows for the playlists URI and genre rows for any other
 * URI. A hit returns true and leaves the row's id in matchedId.
 */
package com.valdara.on_audio_query.queries

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AudioFromQueryTest {
    /** A MediaStore with two playlists and two genres (name, _id). */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply {
                if (uri == MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI) {
                    addRow(arrayOf("Road", 11)); addRow(arrayOf("Gym", 12))
                } else {
                    addRow(arrayOf("Jazz", 21)); addRow(arrayOf("Rock", 22))
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun findIdByNameLooksUpPlaylistsAndGenres() {
        // Robolectric routes the application's content resolver for the MediaStore authority to
        // Media.
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        val query = AudioFromQuery().apply { resolver = RuntimeEnvironment.getApplication().contentResolver }
        assertTrue(AudioFromQuery.findIdByName(query, playlist = "Gym"))
        assertEquals(12, query.matchedId)
        assertTrue(AudioFromQuery.findIdByName(query, name = "Rock"))
        assertEquals(22, query.matchedId)
        // Gym exists only as a playlist, so looking it up by name among the genres finds nothing.
        assertFalse(AudioFromQuery.findIdByName(query, name = "Gym"))
    }
}
