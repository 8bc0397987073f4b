package app.social.ui;

import android.view.View;

/**
 * Runs after layout, when the line count is known, and clamps long profile details.
 */
public final class EllipsizeRunnable implements Runnable {
    public final UserProfileFragment header;

    public EllipsizeRunnable(UserProfileFragment header) {
        this.header = header;
    }

    @Override
    public final void run() {
        UserProfileFragment userProfileFragment = this.header;
        // Text over 6 lines is cut to 6 and shows the more button. Shorter text hides the button;
        if (userProfileFragment.detailsView.getLineCount() > 6) {
            userProfileFragment.detailsView.setMaxLines(6);
            userProfileFragment.moreDetailsButton.setVisibility(View.VISIBLE);
            return;
        }
        userProfileFragment.moreDetailsButton.setVisibility(View.GONE);
    }
}
