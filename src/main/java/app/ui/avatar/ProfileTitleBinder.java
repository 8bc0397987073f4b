/*
 * Observer that writes the current user's display name into the profile row title each time
 * UserState delivers a new value.
 */
package app.ui.avatar;

import android.text.TextUtils;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import androidx.lifecycle.Observer;

import app.content.model.UserProfile;

public final class ProfileTitleBinder implements Observer {
    public final MainDrawerPresenter presenter;
    public final TextView titleView;

    public ProfileTitleBinder(MainDrawerPresenter mainDrawerPresenter, TextView textView) {
        this.presenter = mainDrawerPresenter;
        this.titleView = textView;
    }

    @Override
    public final void onChanged(Object obj) {
        UserProfile userProfile = (UserProfile) obj;
        String title;
        if (userProfile != null) {
            title = userProfile.getScreenName();
            if (TextUtils.isEmpty(title)) {
                title = userProfile.getUsername();
            }
        } else {
            title = null;
        }
        this.titleView.setText(TextUtils.isEmpty(title) ? this.presenter.getString(R.string.app_name) : title);
    }
}
