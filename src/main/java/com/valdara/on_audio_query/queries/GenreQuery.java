package com.valdara.on_audio_query.queries;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import caching.QueryCache;

/** Class for Genres query. */
public final class GenreQuery extends ViewModel {

    /** Cache to store info already searched. */
    public final QueryCache cache = new QueryCache(24);

    /** [ContentResolver] of genres. */
    public ContentResolver resolver;

    /** [Uri] of genres. */
    public Uri uri;

    /** [String] selector of genres. */

    public String selection;
}
