/*
 * A content provider used only to run startup code: Android creates providers as the app process
 * starts. onCreate stores the application context in a static field and runs AppInit. Every data
 * method returns null or 0, so it serves no data.
 */
package com.elrolix.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.call.AppInit;

public class VProvider extends ContentProvider {

    /**
     * Null until onCreate has run; set once per process.
     */
    public static Context appContext;

    @Override
    public boolean onCreate() {
        // Uses requireContext on API 30 and above and getContext on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            appContext = requireContext();
        } else {
            appContext = getContext();
        }
        AppInit.getInstance()
                .initialize();
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
