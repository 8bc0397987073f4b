/*
 * Handles clicks on the profile header. When the header is collapsed, the person is opened as a
 * search entry through RouteController. When it is not collapsed, the app bar is expanded instead.
 */
package app.social.ui;

import android.view.View;

import app.config.AppUtils;
import app.deeplink.RouteController;
import app.content.model.PersonRef;

public final class HeaderExpandListener implements View.OnClickListener {
    public final UserProfileFragment header;
    public final PersonRef post;

    public HeaderExpandListener(UserProfileFragment header, PersonRef post) {
        this.header = header;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        UserProfileFragment userProfileFragment = this.header;
        PersonRef personRef = this.post;
        if (userProfileFragment.isHeaderCollapsed()) {
            RouteController.routeContentItem(AppUtils.toSearchEntry(personRef));
        } else {
            userProfileFragment.appBar.setExpanded(true);
        }
    }
}
