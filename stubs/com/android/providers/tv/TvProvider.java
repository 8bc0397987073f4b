// Stand-in for the device's TV provider (authority android.media.tv): keeps the channels, preview programs and Watch Next programs apps write through TvContract, in memory.
package com.android.providers.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows are kept per table ("channel", "preview_program", "watch_next_program") under their _id;
 * content://android.media.tv/table addresses the table, .../table/id one row. The provider fills in
 * package_name with the writing app's package, as the device's provider does. A channel's logo
 * (.../channel/id/logo) is kept as a file.
 */
public class TvProvider extends ContentProvider {
    private final Map<String, Map<Long, ContentValues>> tables = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private Map<Long, ContentValues> table(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Map<Long, ContentValues> table = tables.get(path.get(0));
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(path.get(0), table);
        }
        return table;
    }

    /** The row id the URI names, or null when it names the whole table. */
    private static Long rowId(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() > 1 ? Long.valueOf(path.get(1)) : null;
    }

    /** The rows the URI names. */
    private List<ContentValues> rows(Uri uri) {
        Map<Long, ContentValues> table = table(uri);
        Long id = rowId(uri);
        List<ContentValues> rows = new ArrayList<>();
        if (id == null) {
            rows.addAll(table.values());
        } else if (table.containsKey(id)) {
            rows.add(table.get(id));
        }
        return rows;
    }

    /**
     * The selection, its arguments and sortOrder are ignored here, so every row the URI names
     * comes back in insertion order; the device's provider filters and sorts them.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = rows(uri);
        String[] columns = projection;
        if (columns == null) {
            Set<String> all = new LinkedHashSet<>();
            all.add("_id");
            for (ContentValues row : rows) {
                all.addAll(row.keySet());
            }
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (rowId(uri) != null) {
            throw new IllegalArgumentException("Insert into a row: " + uri);
        }
        long id = nextId++;
        ContentValues row = new ContentValues(values);
        row.put("_id", id);
        row.put("package_name", getContext().getPackageName());
        table(uri).put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Here selection and selectionArgs are ignored, so every named row is changed; the device's
     * provider changes only matching rows.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        for (ContentValues row : rows) {
            row.putAll(values);
        }
        return rows.size();
    }

    /**
     * The selection is ignored here as well: all rows the URI names are removed.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        for (ContentValues row : rows) {
            table(uri).remove(row.getAsLong("_id"));
        }
        return rows.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        if (path.size() != 3 || !"channel".equals(path.get(0)) || !"logo".equals(path.get(2))) {
            throw new FileNotFoundException("No file at " + uri);
        }
        File logo = new File(getContext().getCacheDir(), "tv_channel_logo_" + path.get(1) + ".png");
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Null here, where the device's provider gives the table's MIME type.
        return null;
    }
}
