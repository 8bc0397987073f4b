// Stand-in for androidx.tvprovider's TvContractCompat.PreviewPrograms under its obfuscated name.
package d.c0.a.a;

import android.media.tv.TvContract;
import android.net.Uri;

public final class g_2 {
    // CONTENT_URI
    public static final Uri a = TvContract.PreviewPrograms.CONTENT_URI;

    private g_2() {
    }
}
