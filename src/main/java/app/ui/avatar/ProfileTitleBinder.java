package app.ui.avatar;

import android.text.TextUtils;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import d.q.r;

import app.content.model.UserProfile;

public final class ProfileTitleBinder implements r {
    public final MainDrawerPresenter presenter;
    public final TextView titleView;

    public ProfileTitleBinder(MainDrawerPresenter mainDrawerPresenter, TextView textView) {
        this.presenter = mainDrawerPresenter;
        this.titleView = textView;
    }

    @Override
    public final void a(Object obj) {
        UserProfile userProfile = (UserProfile) obj;
        String title;
        // A blank screen name falls back to the username; with no profile or both names empty, the
        // app name is shown.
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
