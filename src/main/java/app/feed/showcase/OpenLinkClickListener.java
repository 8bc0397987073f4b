/*
 * Click handler that routes to the previewed link when one is loaded, otherwise to the fragment's
 * existing post; with neither set the click is ignored.
 */
package app.feed.showcase;

import android.view.View;

import app.deeplink.RouteController;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final CreateContentFragment fragment;

    public OpenLinkClickListener(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CreateContentFragment fragment = this.fragment;

        // The link preview wins over the post when both are set.
        if (fragment.linkPreview != null) {
            RouteController.routeContentItem(fragment.linkPreview);
        } else if (fragment.post != null) {
            RouteController.routeContentItem(fragment.post);
        }
    }
}
