package com.valdara.on_audio_query.queries;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.ViewModel;

import caching.QueryCache;

/** Class for Audio query with filters. */
public final class WithFiltersQuery extends ViewModel {

    /** Cache to store info already searched. */
    public final QueryCache cache = new QueryCache(24);

    /** List of projection of Audios. */
    public String[] projection = new String[0];

    /** [ContentResolver] of Audios. */
    public ContentResolver resolver;

    /** [Uri] of Audios. */
    public Uri uri;

    /** [String] selector of Audios. */

    public String selection;

    /** [String] order of Audios. */

    public String sortOrder;

    /**
     * Shared external-storage audio collection, fixed at class load and shared by every instance,
     * unlike the per-instance uri field.
     */
    public static final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
}
