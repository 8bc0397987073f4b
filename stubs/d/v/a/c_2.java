// Stand-in for androidx.recommendation's RecommendationExtender under its obfuscated name: puts the recommendation's content details into the notification's extras.
package d.v.a;

import android.app.Notification;
import android.os.Bundle;

public class c_2 implements Notification.Extender {
    // content types
    public String[] a;
    // genres
    public String[] b;
    // pricing type
    public String c;
    // pricing value
    public String d;
    // status
    public int e;
    // maturity rating
    public String f;
    // running time in seconds
    public long g;

    @Override
    public Notification.Builder extend(Notification.Builder builder) {
        Bundle extras = new Bundle();
        if (a != null) {
            extras.putStringArray("android.contentType", a);
        }
        if (b != null) {
            extras.putStringArray("android.contentGenre", b);
        }
        if (c != null) {
            extras.putString("android.contentPricing.type", c);
            extras.putString("android.contentPricing.value", d);
        }
        if (e != -1) {
            extras.putInt("android.contentStatus", e);
        }
        if (f != null) {
            extras.putString("android.contentMaturity", f);
        }
        if (g > 0) {
            extras.putLong("android.contentLength", g);
        }
        Bundle notificationExtras = new Bundle();
        notificationExtras.putBundle("android.CONTENT_INFO_EXTENSIONS", extras);
        builder.addExtras(notificationExtras);
        return builder;
    }
}
