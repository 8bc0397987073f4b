/*
 * Tests a permission name against the activity and returns true when it is not granted, because
 * checkSelfPermission returns 0 only for a granted permission.
 */
package app.share;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public final class PermissionPredicate implements h.a.j0.n_2 {
    public final Activity activity;

    public PermissionPredicate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean a(Object obj) {
        return ContextCompat.checkSelfPermission(activity, (String) obj) != 0;
    }
}
