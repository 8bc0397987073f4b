// Stand-in for androidx.tvprovider's BasePreviewProgram under its obfuscated name.
package d.c0.a.a;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

public class b extends a {
    public b(ContentValues values) {
        super(values);
    }

    /**
     * The builder of preview and watch-next rows: the values to store, set by column.
     */
    public static class Builder {
        public ContentValues a;

        public Builder() {
            a = new ContentValues();
        }

        public Builder(b program) {
            a = new ContentValues(program.a_4);
        }

        // setIntent: the program opens this intent
        public void h(Intent intent) {
            a.put("intent_uri", intent.toUri(Intent.URI_INTENT_SCHEME));
        }

        // setContentId
        public void f(String contentId) {
            a.put("content_id", contentId);
        }

        // setTitle
        public void e(String title) {
            a.put("title", title);
        }

        // setType
        public void l(int type) {
            a.put("type", type);
        }

        // setDurationMillis
        public void g(int millis) {
            a.put("duration_millis", millis);
        }

        // setLastPlaybackPositionMillis
        public void i(int millis) {
            a.put("last_playback_position_millis", millis);
        }

        // setPosterArtAspectRatio
        public void j(int ratio) {
            a.put("poster_art_aspect_ratio", ratio);
        }

        void putUri(String column, Uri uri) {
            a.put(column, uri == null ? null : uri.toString());
        }
    }
}
