package app.feed.holders;

import app.content.model.UserProfile;

public final class MessageConsumer implements d.q.r {
    public final PostCell presenter;
    @Override
    public final void a(Object object) {
        // Null profiles are dropped, so the cell keeps whatever it last bound instead of being
        // cleared.
        UserProfile profile = (UserProfile) object;
        if (profile != null) {
            this.presenter.bindUserProfile(profile);
        }
    }

    public MessageConsumer(PostCell p) {
        this.presenter = p;
    }
}
