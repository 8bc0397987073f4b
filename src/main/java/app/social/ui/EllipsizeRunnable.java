package app.social.ui;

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
        // 0 is VISIBLE and 8 is GONE.
        if (userProfileFragment.detailsView.getLineCount() > 6) {
            userProfileFragment.detailsView.setMaxLines(6);
            userProfileFragment.moreDetailsButton.setVisibility(0);
            return;
        }
        userProfileFragment.moreDetailsButton.setVisibility(8);
    }
}
