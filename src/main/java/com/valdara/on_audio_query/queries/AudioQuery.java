package com.valdara.on_audio_query.queries;

import android.content.ContentResolver;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import caching.QueryCache;

/** Class for Songs query. */
public final class AudioQuery extends ViewModel {

    /** Cache to store info already searched. */
    public final QueryCache cache = new QueryCache(24);

    /** [ContentResolver] of Songs. */
    public ContentResolver resolver;

    /** [Uri] of Songs. */
    public Uri uri;

    /** [String] the specific order. */

    public String sortOrder;

    /** [String] selector of Songs. */

    public String selection;
}
