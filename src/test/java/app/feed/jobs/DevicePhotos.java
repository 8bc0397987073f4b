/*
 * A test ContentProvider that stands in for the media store. Its query answers only the external
 * images URI, with one row per entry of the static photos list and ids counted from 1; any other
 * URI gets an empty cursor. Insert, update and delete change nothing. Tests fill photos before the
 * app queries, and the list stays shared until it is cleared.
 */
package app.feed.jobs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for the tests: the photos on the device, which tests put there. */
public final class DevicePhotos extends ContentProvider {
    /** The photos: file path, width and height. */
    static final List<Object[]> photos = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // With no projection the cursor has only the _ID column; MatrixCursor.RowBuilder.add
        // ignores any column the cursor lacks, so the other values are dropped.
        MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{MediaStore.Images.Media._ID} : projection);
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            for (int i = 0; i < photos.size(); i++) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Images.Media.DATA, photos.get(i)[0]);
                // Ids are list position plus one, e.g. the first photo gets 1, so no row has id 0.
                row.add(MediaStore.Images.Media._ID, (long) i + 1);
                row.add(MediaStore.Images.Media.WIDTH, photos.get(i)[1]);
                row.add(MediaStore.Images.Media.HEIGHT, photos.get(i)[2]);
                row.add(MediaStore.Images.Media.ORIENTATION, 0);
            }
        }
        return cursor;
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
