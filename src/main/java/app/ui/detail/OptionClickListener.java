/*
 * Click handler for one option row. It acts only when the adapter has a listener, which it treats
 * as the detail fragment, and then chooses an action by the type of the item's value. Other value
 * types do nothing.
 */
package app.ui.detail;

import android.net.Uri;
import android.view.View;

import app.access.PermissionManager;
import app.content.model.ContentItem;
import app.deeplink.RouteController;
import timber.log.Timber;


public final class OptionClickListener implements View.OnClickListener {
    public final OptionsAdapter adapter;
    public final OptionItem item;

    public OptionClickListener(OptionsAdapter adapter, OptionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View view) {
        String str = "onClickOption";
        OptionsAdapter optionsAdapter = this.adapter;
        OptionItem optionItem = this.item;
        OptionsAdapter.OptionListener optionListener = optionsAdapter.listener;
        // With no listener attached the click is ignored.
        if (optionListener != null) {
            // The cast requires every listener passed to OptionsAdapter to be a
            // VideoDetailFragment; any other type throws here.
            VideoDetailFragment videoDetailFragment = (VideoDetailFragment) optionListener;
            Timber.d(str, new Object[0]);
            Object obj = optionItem.value;
            if (obj instanceof Uri) {
                Uri uri = (Uri) obj;
                // The local "commitplay" URI records the video as recently watched instead of
                // routing; any other URI is routed as given.
                if (RouteController.buildLocalUri("commitplay").equals(uri)) {
                    videoDetailFragment.recordRecentlyWatched();
                } else {
                    RouteController.routeUri(uri);
                }
            } else if (obj instanceof ContentItem) {
                ContentItem contentItem = (ContentItem) obj;
                // The item is routed only when checkAndShowLock returns false.
                if (!PermissionManager.checkAndShowLock(videoDetailFragment.requireContext(), contentItem)) {
                    RouteController.routeContentItem(contentItem);
                }
            }
        }
    }
}
