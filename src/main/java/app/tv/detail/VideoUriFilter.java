/*
 * Accepts a Uri only when its scheme is exactly video. The comparison is case-sensitive, and a Uri
 * with no scheme is rejected.
 */
package app.tv.detail;

import android.net.Uri;

import h.a.j0.n_2;

public final class VideoUriFilter implements n_2 {
    public static final VideoUriFilter INSTANCE = new VideoUriFilter();

    @Override
    public final boolean a(Object obj) {
        Uri uri = (Uri) obj;
        int i2 = TVSectionFragment.DEFAULT_ROW;
        return "video".equals(uri.getScheme());
    }
}
