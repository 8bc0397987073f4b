// Stand-in for androidx.tvprovider's PreviewChannelHelper under its obfuscated name: writes channels and Watch Next rows through the platform's TV provider.
package d.c0.a.a;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public class d_2 {
    // the context whose content resolver writes the rows
    public final Context a_4;

    public d_2(Context context) {
        this.a_4 = context;
    }

    // publishChannel: inserts the channel, stores its logo, and returns the new channel id
    public long b(c_2 channel) throws IOException {
        Uri uri = a_4.getContentResolver().insert(f_2.a, channel.e());
        if (uri == null) {
            throw new IllegalArgumentException("Fail to add the channel");
        }
        long channelId = ContentUris.parseId(uri);
        Bitmap logo = channel.logo;
        if (logo != null) {
            // A failed logo write leaves the new channel row in place here, while the library
            // deletes the channel before throwing.
            OutputStream out = a_4.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId));
            if (out == null) {
                throw new IOException("No stream for the channel logo");
            }
            try {
                logo.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        }
        return channelId;
    }

    // publishWatchNextProgram: inserts the row and returns its id
    public long c(k_2 program) {
        Uri uri = a_4.getContentResolver().insert(i_2.a, program.e());
        if (uri == null) {
            throw new IllegalArgumentException("Fail to add the Watch Next program");
        }
        return ContentUris.parseId(uri);
    }
}
