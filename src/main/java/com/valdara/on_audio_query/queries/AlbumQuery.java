package com.valdara.on_audio_query.queries;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import caching.QueryCache;

/** Class for Albums query. */
public final class AlbumQuery extends ViewModel {

    /** Cache to store info already searched. */
    public final QueryCache cache = new QueryCache(24);

    /** [ContentResolver] of Albums. */
    public ContentResolver resolver;

    /** [Uri] of Albums. */
    public Uri uri;

    /** [String] selector of Albums. */

    public String selection;
}
