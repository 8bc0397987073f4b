// Stand-in for androidx.tvprovider's WatchNextProgram under its obfuscated name: a row of the launcher's Watch Next.
package d.c0.a.a;

import android.database.Cursor;
import android.net.Uri;

public class k_2 extends b {
    public k_2(k_2.a builder) {
        super(new android.content.ContentValues(builder.a));
    }

    // fromCursor
    public static k_2 d(Cursor cursor) {
        // Copies every column of the row, keeping blobs as bytes, whereas the library reads only
        // the columns it knows.
        k_2.a builder = new k_2.a();
        builder.a = d.c0.a.a.a.read(cursor);
        return new k_2(builder);
    }

    public static class a extends b.Builder {
        public a() {
        }

        public a(k_2 program) {
            super(program);
        }

        // setDescription
        public void a(String description) {
            a.put("short_description", description);
        }

        // setReleaseDate
        public void k(String releaseDate) {
            a.put("release_date", releaseDate);
        }

        // setPosterArtUri
        public void c(Uri posterUri) {
            putUri("poster_art_uri", posterUri);
        }

        // setWatchNextType
        public void m(int watchNextType) {
            a.put("watch_next_type", watchNextType);
        }
    }
}
