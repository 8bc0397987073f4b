/*
 * Applies a points award or penalty once remote config arrives, and only when gamification is
 * enabled and a user is logged in. A positive award is shown as a short toast, plus a first-point
 * message when the user had no points. Any non-zero amount is added to the stored user's total,
 * clamped at zero, and saved through UserState.
 */
package app.analytics2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.config.RemoteConfig;
import app.content.model.UserProfile;
import app.state.UserState;
import app.share.DimensionUtils;

import io.reactivex.functions.Consumer;

/**
 * Consumer to award points for action.
 */
@Keep
public final class PointsConsumer implements Consumer<RemoteConfig> {

    public final int points;
    @NonNull
    public final Context context;

    public PointsConsumer(final int aPoints, @NonNull final Context aContext) {
        points = aPoints;
        context = aContext;
    }

    @Override
    public final void accept(@NonNull final RemoteConfig remoteConfig) {
        if (remoteConfig.isGamificationEnabled() && UserState.isLoggedIn()) {
            StringBuilder builder = new StringBuilder();
            if (points > 0) {
                builder.append("+ ");
            } else if (points < 0) {
                builder.append("- ");
            }
            // Builds text such as "+ 5" or "- 3" before the plural unit; zero gets no sign.
            builder.append(Math.abs(points));

            Resources res = context.getResources();
            String pointsString = res.getQuantityString(R.plurals.plural_points, Math.abs(points));
            builder.append(" ").append(pointsString);

            // Zero returns only after the text is built, so it causes no toast and no stored
            // change.
            if (points == 0) {
                return;
            }

            if (points > 0) {
                AppUtils.showShortToastText(context, builder.toString());

                UserProfile userProfile = UserState.INSTANCE.getUser();
                String value = null;
                if (userProfile != null && userProfile.getGamification().isPresent()) {
                    value = userProfile.getGamification().get().getPoints();
                }
                // This local shadows the field and holds the total stored before this award, with
                // 0 as the fallback; at 0 or below the first-point message is shown, as a dialog
                // only for an Activity context.
                int points = DimensionUtils.parseInt(value, 0);
                if (points <= 0) {
                    if (context instanceof Activity) {
                        AppUtils.showTitleMessageDialog(context, R.string.hey, R.string.first_point);
                    } else {
                        AppUtils.showLongToast(context, R.string.first_point);
                    }
                }
            }

            UserState manager = UserState.INSTANCE;
            if (manager.getUser() == null || !manager.getUser().getGamification().isPresent()) {
                return;
            }

            int userPoints = DimensionUtils.parseInt(manager.getUser().getGamification().get().getPoints(), 0);
            // A penalty larger than the total clamps to zero: stored 3 with points -5 gives 0,
            // while stored 10 with +5 gives 15.
            if (userPoints + points >= 0) {
                userPoints += points;
            } else {
                userPoints = 0;
            }
            manager.getUser().getGamification().get().setPoints(String.valueOf(userPoints));
            manager.updateUser(manager.getUser());
        }
    }
}
