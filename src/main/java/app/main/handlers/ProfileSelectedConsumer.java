/*
 * On profile selection, logs an analytics event and makes a new ShelfFragment the activity's root
 * fragment. Both branches build the same fragment type and differ only in "param_is_new".
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.form.ProfileFragment;
import app.form.ShelfFragment;
import app.state.UserState;

import h.a.j0.d_2;

import java.util.Objects;

public final class ProfileSelectedConsumer implements d_2 {
    public static final ProfileSelectedConsumer INSTANCE = new ProfileSelectedConsumer();

    @Override
    public final void accept(Object obj) {
        Fragment fragment;
        CODESMainActivity activity = (CODESMainActivity) obj;
        // A null activity throws NullPointerException here, before any event is logged.
        Objects.requireNonNull(activity);
        ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_selected_profile);
        boolean isLoggedIn = UserState.isLoggedIn();
        int i = ProfileFragment.DEFAULT_INDEX;
        // A logged-in user gets param_is_new false, and a signed-out user gets true.
        if (isLoggedIn) {
            fragment = new ShelfFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("param_is_new", false);
            fragment.setArguments(bundle);
        } else {
            fragment = new ShelfFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("param_is_new", true);
            fragment.setArguments(bundle2);
        }
        activity.replaceRootFragment(fragment, true, null);
    }
}
