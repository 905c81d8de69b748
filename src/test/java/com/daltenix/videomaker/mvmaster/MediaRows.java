/*
 * Stands in for the media store in tests: install registers it under the "media" authority, so
 * queries there are answered with the cursors the test gave. Queries whose path contains "images"
 * get the image rows; all others get the audio rows. Writes change nothing.
 */
package com.daltenix.videomaker.mvmaster;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The device's media store as the host holds it: the image and audio rows a test gives.
 */
public class MediaRows extends ContentProvider {
    public static MatrixCursor images;
    public static MatrixCursor audio;

    public static void install(MatrixCursor imageRows, MatrixCursor audioRows) {
        images = imageRows;
        audio = audioRows;
        // Registering under this authority sends the app's media store queries to this provider.
        Robolectric.buildContentProvider(MediaRows.class).create("media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Projection, selection and sort are ignored; the same cursor object is returned each
        // time, so its columns must match what the caller reads.
        return uri.getPath().contains("images") ? images : audio;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
