// Stand-in for androidx.tvprovider's TvContractCompat.Channels under its obfuscated name.
package d.c0.a.a;

import android.media.tv.TvContract;
import android.net.Uri;

public final class f_2 {
    // CONTENT_URI
    public static final Uri a = TvContract.Channels.CONTENT_URI;

    private f_2() {
    }
}
