/*
 * Builds the share title and body for a content item when constructed, and sends them through
 * UiHelper.shareText when asked to share elsewhere.
 */
package app.downloads.gesture;

import android.content.Context;

import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;
import app.share.ShareSource;
import app.share.UiHelper;
import app.state.UserState;
import timber.log.Timber;

public final class ShareHelper implements ShareSource {

    public final String shareBody;
    public String shareTitle;
    public Context context;

    public ShareHelper(Context context, ContentItem item) {

        String appName = context.getString(R.string.app_name);
        String type = item.getTypeLabel().toLowerCase();
        // Default title for signed-out users, replaced below only when the user is logged in and
        // has a non-null name.
        shareTitle = context.getString(R.string.sharing_title_unregister, type, appName);

        if (UserState.isLoggedIn()) {
            String subscriber = UserState.getUserName();
            if (subscriber != null) {
                shareTitle = context.getString(R.string.sharing_title_register, subscriber, type, appName);
            }
        }

        shareBody = context.getString(R.string.sharing_body, type, item.getShareUrl());

        this.context = context;

    }

    @Override
    public void shareWithOther(ContentItem contentItem) {

        // The title and body fixed at construction are joined by a newline and shared with the
        // stored context.
        Timber.d("onShareByOther");

        UiHelper.shareText(context, shareTitle + "\n" + shareBody);
    }
}
