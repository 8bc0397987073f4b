// Stand-in for androidx.recommendation's ContentRecommendation.IntentData under its obfuscated name.
package d.v.a;

import android.content.Intent;
import android.os.Bundle;

public class b {
    // type: 1 activity, 2 broadcast, 3 service
    public int a;
    // intent
    public Intent b;
    // request code
    public int c;
    // options
    public Bundle d;
}
