/*
 * Given a remote config, apply ignores it and returns the gamification value of the content item
 * captured at construction. PlaybackProgressCache.isWatched chains it after its config check.
 */
package app.player.controls2;

import app.config.RemoteConfig;
import app.content.model.ContentItem;
import app.progress.UserProgress;

import h.a.j0.g_2;
import h.a.t;

public final class CompletionCheck implements g_2<RemoteConfig, t<UserProgress>> {
    public final ContentItem session;

    public CompletionCheck(ContentItem session) {
        this.session = session;
    }

    @Override
    public t<UserProgress> apply(RemoteConfig config) {
        return session.getGamification();
    }
}
