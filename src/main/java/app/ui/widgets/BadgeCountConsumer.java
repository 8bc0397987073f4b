/*
 * Shows a user's points on an IconBadgeView's notification badge. Positive counts are formatted
 * for the default locale and the badge is widened to fit; zero hides it.
 */
package app.ui.widgets;

import android.text.TextUtils;
import android.view.View;

import app.progress.UserProgress;

import h.a.j0.d_2;

import java.text.NumberFormat;
import java.util.Locale;

public final class BadgeCountConsumer implements d_2<UserProgress> {

    public final IconBadgeView target;

    public BadgeCountConsumer(IconBadgeView target) {
        this.target = target;
    }

    @Override
    public void accept(UserProgress options) {

        String points = options.getPoints();
        // An empty or non-numeric points string leaves the badge exactly as it was.
        if (!TextUtils.isEmpty(points) && TextUtils.isDigitsOnly(points)) {

            int intPoints = Integer.parseInt(points);

            // Zero hides the badge rather than showing "0".
            if (intPoints > 0) {

                // The default locale adds grouping separators; in English, 12345 becomes "12,345".
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                numberFormat.setMaximumFractionDigits(3);
                target.notificationBadge.setText(numberFormat.format(intPoints));
                target.notificationBadge.setVisibility(View.VISIBLE);

                // Expand width of badge as number gets larger
                target.notificationBadge.measure(0, 0);
                // measure(0, 0) uses unspecified specs, so the measured width is the text's
                // natural width. That width is written back so longer numbers get a wider badge.
                target.notificationBadge.getLayoutParams().width = target.notificationBadge.getMeasuredWidth();

            } else {
                target.notificationBadge.setVisibility(View.GONE);
            }
        }
    }
}
