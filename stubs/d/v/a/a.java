// Stand-in for androidx.recommendation's ContentRecommendation under its obfuscated name: the values of one recommendation card.
package d.v.a;

import android.graphics.Bitmap;

public class a {
    // id
    public String a;
    // title
    public String b;
    // text
    public String c;
    // content image
    public Bitmap d;
    // small icon resource
    public int e;
    // colour
    public int f;
    // content intent
    public b g;
}
