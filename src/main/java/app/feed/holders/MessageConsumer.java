/*
 * LiveData observer that rebinds a post cell's header each time a user profile is emitted.
 */
package app.feed.holders;

import app.content.model.UserProfile;

public final class MessageConsumer implements androidx.lifecycle.Observer {
    public final PostCell presenter;
    @Override
    public final void onChanged(Object object) {
        UserProfile profile = (UserProfile) object;
        // Null emissions are skipped, so the header keeps its last profile.
        if (profile != null) {
            this.presenter.bindHeader(profile);
        }
    }

    public MessageConsumer(PostCell p) {
        this.presenter = p;
    }
}
