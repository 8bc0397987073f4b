/*
 * Collects list-change notifications from the event bus into flags that consumeFlag later reads
 * and resets. The favorites, recents and playlist flags are static, so a change seen by any active
 * subscriber is visible to every instance, while fullRefreshNeeded belongs to one instance. Events
 * arrive on the main thread and are ignored unless active is set.
 */
package app.ui.rows;

import app.config.Section;
import app.event.ClearEvent;
import app.event.PlaylistEvent;
import app.event.QuietEvent;
import app.event.StringEvent;

import h.a.j0.g_2;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ListUpdateSubscriber {
    public static final AtomicBoolean recentsChanged = new AtomicBoolean();
    public static final AtomicBoolean favoritesChanged = new AtomicBoolean();
    public static final AtomicBoolean playlistChanged = new AtomicBoolean();
    public final AtomicBoolean fullRefreshNeeded = new AtomicBoolean();
    public boolean active = false;
    public final h.a.t<Section> source;

    public ListUpdateSubscriber(Section row) {
        this.source = h.a.t.h(row);
    }

    public final boolean consumeFlag(AtomicBoolean exists, g_2<Section, Boolean> target) {
        // Because && short-circuits, the flag is read and cleared only when the row-side check
        // yields true, so a row that ignores a list leaves the flag set for others.
        return this.source.f(target).j(Boolean.FALSE) && exists.getAndSet(false);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onFavoritesUpdated(StringEvent event) {
        if (this.active) {
            favoritesChanged.set(true);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onRecentsUpdated(QuietEvent event) {
        if (this.active) {
            recentsChanged.set(true);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onFullRefreshRequired(ClearEvent event) {
        if (this.active) {
            this.fullRefreshNeeded.set(true);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onPlaylistUpdated(PlaylistEvent event) {
        if (this.active && event.action.persistent) {
            playlistChanged.set(true);
        }
    }

}
