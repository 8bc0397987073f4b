// Stand-in for androidx.tvprovider's BaseProgram under its obfuscated name: a program row as ContentValues.
package d.c0.a.a;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

public class a {
    // the row's values
    public ContentValues a_4;

    public a(ContentValues values) {
        this.a_4 = values;
    }

    // getId: the row id, -1 when the row was not stored yet
    public long a() {
        Long id = a_4.getAsLong("_id");
        return id == null ? -1L : id;
    }

    // toContentValues: the values to write, without the row id
    public ContentValues e() {
        ContentValues values = new ContentValues(a_4);
        values.remove("_id");
        return values;
    }

    static ContentValues read(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        // Blob columns come back as strings from cursorRowToContentValues; keep them as bytes.
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            if (cursor.getType(i) == Cursor.FIELD_TYPE_BLOB) {
                values.put(cursor.getColumnName(i), cursor.getBlob(i));
            }
        }
        return values;
    }
}
