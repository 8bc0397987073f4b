// Stand-in for androidx.tvprovider's PreviewProgram under its obfuscated name: a program of the app's channel.
package d.c0.a.a;

import android.database.Cursor;
import android.net.Uri;

public class e_2 extends b {
    public e_2(e_2.a builder) {
        super(new android.content.ContentValues(builder.a));
    }

    // fromCursor
    public static e_2 d(Cursor cursor) {
        e_2.a builder = new e_2.a();
        builder.a = d.c0.a.a.a.read(cursor);
        return new e_2(builder);
    }

    public static class a extends b.Builder {
        public a() {
        }

        public a(e_2 program) {
            super(program);
        }

        // setPosterArtUri
        public void a(String posterUri) {
            // Takes a string and stores it unchanged, whereas the library's builder takes a Uri.
            a.put("poster_art_uri", posterUri);
        }

        // setDescription
        public void k(String description) {
            a.put("short_description", description);
        }

        // setPreviewVideoUri
        public void c(Uri previewVideoUri) {
            putUri("preview_video_uri", previewVideoUri);
        }
    }
}
