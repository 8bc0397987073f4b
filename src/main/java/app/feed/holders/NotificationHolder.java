package app.feed.holders;

import android.graphics.PorterDuff;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.content.model.ContentItem;
import app.content.model.UserProfile;
import app.deeplink.RouteController;
import app.feed.NotificationItem;
import app.share.DimensionUtils;
import app.share.LinkClickCallback;
import app.share.Prefs;
import app.share.UiHelper;

/**
 * Notification row with an avatar, markup body and an optional package image; unread rows are
 * tinted.
 */
public class NotificationHolder extends RowViewHolder implements LinkClickCallback {

    public final int highlightColor;

    public ImageView userImageView;
    public TextView bodyView;
    public ImageView packageImageView;
    public RoundRectLayout packageImageLayout;

    public NotificationHolder(Config config) {
        super(withType(config, ItemType.NOTIFICATION));
        userImageView = itemView.findViewById(R.id.userImageView);
        bodyView = itemView.findViewById(R.id.bodyView);
        packageImageView = itemView.findViewById(R.id.packageImageView);
        packageImageLayout = itemView.findViewById(R.id.packageImageLayout);
        DimensionUtils.applyStyle(bodyView, fontManager.getSecondaryStyle());
        // The highlight tint is the accent color adjusted by a 0.15 factor.
        highlightColor = DimensionUtils.adjustColor(accentColor, 0.15f);

        // init layout with config
        UiHelper.setChildBackgroundColor(itemView, R.id.item_layout, backgroundColor);
        UiHelper.setMargins2(bodyView, 0, padding, padding, padding);
        UiHelper.setMargins2(packageImageLayout, 0, padding, padding, padding);
        // With a zero radius the avatar layout keeps its layout-file margins and is not rounded.
        if (cornerRadius != 0) {
            RoundRectLayout layout = itemView.findViewById(R.id.userImageLayout);
            layout.setCornerRadius(cornerRadius);
            UiHelper.setAllMargins(layout, padding);
        }

        View userImage = userImageView;
        // avatar size follows the secondary font size
        float secondaryFontSize = fontManager.getSecondaryStyle().size;
        // Example: a secondary size of 10 gives (10 + 2) × 3 = 36, which is then converted to
        // pixels.
        int userIconSize = DimensionUtils.toPixels((secondaryFontSize + (secondaryFontSize * 0.2f)) * 3);
        userImage.getLayoutParams().width = userIconSize;
        userImage.getLayoutParams().height = userIconSize;

    }

    private static Config withType(Config config, ItemType type) {
        config.itemType = type;
        return config;
    }

    @Override
    public void bind(int position, ContentItem item) {
        super.bind(position, item);
        if (!(item instanceof NotificationItem)) return;
        NotificationItem notificationItem = (NotificationItem) item;

        // paint the row
        long dateMillis = notificationItem.getDateMillis();
        // A notification is tinted only when its date is known and newer than the stored last
        // access; with nothing stored the default of -1 counts every dated item as new.
        if (dateMillis > 0 && dateMillis > Prefs.getLong2("last_notification_access", -1L)) {
            itemView.getBackground().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            // The filter is cleared on the other path because recycled rows keep their background.
            itemView.getBackground().clearColorFilter();
        }

        // Only the first subject is used, and only when it is a user profile; otherwise the avatar
        // and click listener are left as they were.
        if (!notificationItem.getSubjects().isEmpty()) {
            ContentItem subject = notificationItem.getSubjects().get(0);
            if (subject instanceof UserProfile) {
                UserProfile userProfile = (UserProfile) subject;
                imageLoader.loadPlaceholder(userProfile.getAvatar(), userImageView, R.drawable.profile_placeholder);
                userImageView.setOnClickListener(new MetaDetailsClickListener(userProfile));
            }
        }
        if (!notificationItem.getPackages().isEmpty()) {
            ContentItem child = notificationItem.getPackages().get(0);
            packageImageLayout.setVisibility(View.VISIBLE);

            // A profile package is center-cropped only when corners are rounded; with a zero
            // radius the previous scale type stays.
            if (child instanceof UserProfile) {
                if (cornerRadius != 0) {
                    packageImageLayout.setCornerRadius(cornerRadius);
                    packageImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                packageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            imageLoader.load(child.getThumbnailUrl(), packageImageView);
            packageImageView.setOnClickListener(new DetailsClickListener(child));
        } else {
            packageImageLayout.setVisibility(View.GONE);
        }

        // Links in the body are routed through onLinkClicked.
        bodyView.setText(AppUtils.buildMarkupSpannableDefault(notificationItem.getBody(), this, linkColor));
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onLinkClicked(String url) {
        RouteController.routeString(url);
    }
}
