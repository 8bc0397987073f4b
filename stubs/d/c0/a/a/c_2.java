// Stand-in for androidx.tvprovider's PreviewChannel under its obfuscated name: the app's channel row and its logo.
package d.c0.a.a;

import android.content.ContentValues;
import android.graphics.Bitmap;

public class c_2 {
    // the row's values
    public ContentValues a_4;
    // the logo to store with the channel, null for none
    public Bitmap logo;

    public c_2(c_2.a builder) {
        a_4 = new ContentValues(builder.a);
        logo = builder.b;
    }

    // getId
    public long a() {
        Long id = a_4.getAsLong("_id");
        return id == null ? -1L : id;
    }

    // toContentValues: a preview channel, without the row id
    public ContentValues e() {
        ContentValues values = new ContentValues(a_4);
        values.remove("_id");
        values.put("type", "TYPE_PREVIEW");
        return values;
    }

    public static class a {
        public ContentValues a = new ContentValues();
        // logo
        public Bitmap b;

        // build
        public c_2 a() {
            return new c_2(this);
        }
    }

    // Columns
    public static final class b {
        // PROJECTION, in the order the channel rows are read
        public static final String[] a = {"_id", "package_name", "type", "display_name", "description",
                "app_link_intent_uri", "internal_provider_id", "internal_provider_data",
                "internal_provider_flag1", "internal_provider_flag2", "internal_provider_flag3",
                "internal_provider_flag4"};

        private b() {
        }
    }
}
