package com.valdara.on_audio_query.queries;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import caching.QueryCache;

/** Class for Artists query. */
public final class ArtistQuery extends ViewModel {

    /** Cache to store info already searched. */
    public final QueryCache cache = new QueryCache(24);

    /** [ContentResolver] of Artists. */
    public ContentResolver resolver;

    /** [Uri] of Artists. */
    public Uri uri;

    /** [String] selector of Artists. */

    public String selection;
}
