/*
 * A ContentProvider registered under the "media" authority. add writes a file under the app
 * cache's DCIM/<bucket> folder and puts a row at the head of the list. query returns those rows in
 * the projected columns and records every selection, and insert records its values. All state sits
 * in static lists, so install must run before each test, both to clear what earlier tests left and
 * to register the provider.
 */
package com.cyveren.douguolite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test-only stand-in for the device's MediaStore ("media" authority): rows the picker's query reads, inserts recorded. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Index 0 is the row added last.
     */
    static final List<Object[]> rows = new ArrayList<>(); // {id, path, mediaType, bucketId, bucketName, size, duration}
    /**
     * One entry per query call, null included, so tests can check what the picker asked for.
     */
    static final List<String> selections = new ArrayList<>();
    /**
     * Kept in call order; insert's returned Uri ends with the new list size, so the first insert
     * gives .../1.
     */
    static final List<ContentValues> inserted = new ArrayList<>();

    static void install() {
        rows.clear();
        selections.clear();
        inserted.clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(FakeMediaStore.class).create(info);
    }

    /** Adds a row, newest last added first in the cursor (DATE_ADDED DESC); an image row gets a real JPEG file. */
    static String add(int mediaType, String bucket, long size, int duration) throws IOException {
        // Type 3 gets .mp4 and every other type gets .jpg.
        return add(mediaType, bucket, size, duration, mediaType == 3 ? ".mp4" : ".jpg");
    }

    static String add(int mediaType, String bucket, long size, int duration, String extension) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/" + bucket);
        dir.mkdirs();
        // The name comes from the row count before the add: m0, m1, and so on.
        String name = "m" + rows.size() + extension;
        File file = new File(dir, name);
        // Only type 1 gets a decodable 400×300 JPEG; other types get an empty file.
        if (mediaType == 1) {
            Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bm.eraseColor(0xFF336699);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            file.createNewFile();
        }
        // The id is 100 plus the row count before the add, so the first row is "100" and the next
        // "101"; the bucket id is "b-" plus the bucket name.
        rows.add(0, new Object[]{String.valueOf(100 + rows.size()), file.getPath(), mediaType, "b-" + bucket, bucket, size, duration});
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        selections.add(selection);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] r : rows) {
            boolean image = (Integer) r[2] == 1;
            // A row passes if the selection text contains "media_type=" followed by its type, e.g.
            // "media_type=1" for images; a null selection returns every row.
            if (selection != null && !selection.contains("media_type=" + r[2])) continue;
            Object[] out = new Object[projection.length];
            for (int k = 0; k < projection.length; k++) {
                switch (projection[k]) {
                    case "_id": out[k] = r[0]; break;
                    case "_data": out[k] = r[1]; break;
                    case "media_type": out[k] = r[2]; break;
                    case "bucket_id": out[k] = r[3]; break;
                    case "bucket_display_name": out[k] = r[4]; break;
                    case "_size": out[k] = r[5]; break;
                    // Images report a null duration; other rows report the stored one.
                    case "duration": out[k] = image ? null : r[6]; break;
                    case "mime_type": out[k] = image ? "image/jpeg" : "video/mp4"; break;
                    case "_display_name": case "title": out[k] = new File((String) r[1]).getName(); break;
                    // The sort argument isn't used. Rows come back in list order, and 1000 minus
                    // the index (1000, 999, …) makes that order read as DATE_ADDED descending.
                    case "date_added": out[k] = 1000 - rows.indexOf(r); break;
                    // Columns the switch doesn't name stay null.
                    default: break;
                }
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        inserted.add(values);
        return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // delete and update change nothing and report 0 rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
