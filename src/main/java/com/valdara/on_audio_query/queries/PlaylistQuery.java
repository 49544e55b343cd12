package com.valdara.on_audio_query.queries;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import caching.QueryCache;

/** Class for Playlists query. */
public final class PlaylistQuery extends ViewModel {

    /** Cache to store info already searched. */
    public final QueryCache cache = new QueryCache(24);

    /** [ContentResolver] of Playlists. */
    public ContentResolver resolver;

    /** [Uri] of Playlists. */
    public Uri uri;

    /** [String] selector of Playlists. */

    public String selection;
}
