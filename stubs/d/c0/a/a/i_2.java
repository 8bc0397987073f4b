// Stand-in for androidx.tvprovider's TvContractCompat.WatchNextPrograms under its obfuscated name.
package d.c0.a.a;

import android.media.tv.TvContract;
import android.net.Uri;

public final class i_2 {
    // CONTENT_URI
    public static final Uri a = TvContract.WatchNextPrograms.CONTENT_URI;

    private i_2() {
    }
}
