package app.content.config;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.progress.UserProgress;
import app.share.Prefs;

import d.t.d_2;

import h.a.t;

import o.a.a;

/**
 * Holds the current playback item as live data along with its content type.
 */
public class PlaybackStateHolder {

    private final d.q.q<ContentItem> playbackItem = new d.q.q<>();

    public ContentType playbackType = null;

    /**
     * Snapshot of the current value; it may be empty when no item is set.
     */
    public t<ContentItem> currentItemOnce() {
        return t.h(playbackItem.d());
    }

    public LiveData<ContentItem> observeItem() {
        return playbackItem;
    }

    /**
     * Reads the last saved playback item and clears both stored keys before using them, so each
     * saved item is restored at most once.
     */
    public void restoreLastItem() {
        String str = "last_playback_item_type";
        String str2 = null;
        String previousType = Prefs.getLaunchParamsPrefs().getString(str, str2);
        String previousItem = Prefs.getLaunchParamsPrefs().getString("last_playback_item", str2);
        // The keys are cleared even when the stored type is empty and nothing gets restored.
        Prefs.saveLastPlaybackItemType(str2);
        Prefs.saveLastPlaybackItem(str2);
        // An empty or missing type skips the restore, leaving the current item and type unchanged.
        if (!TextUtils.isEmpty(previousType)) {
            // The stored item is deserialized into the class that matches its stored type.
            ContentItem contentItem = (ContentItem) d_2.H(previousItem, ContentType.classForType(previousType));
            this.playbackType = ContentType.fromType(previousType);
            this.playbackItem.i(contentItem);
        }
    }

    /**
     * Sets the type from the item's label and publishes the item only when it differs, to avoid
     * redundant notifications.
     */
    public void setItem(ContentItem contentItem) {
        Object name = contentItem != null ? contentItem.getName() : contentItem;
        a.d.a("setPlaybackItem %s", name);
        ContentType of = contentItem != null ? ContentType.fromType(contentItem.getTypeLabel()) : null;
        this.playbackType = of;
        // A null item is always published, so observers see the clear.
        if (contentItem == null || !contentItem.equals(this.playbackItem.d())) {
            this.playbackItem.i(contentItem);
        }
    }

    /**
     * Updates the last watched position on the current item in place and republishes through
     * setItem; does nothing when no item is set.
     */
    public void setPosition(long j) {
        ContentItem contentItem = this.playbackItem.d();
        if (contentItem != null) {
            contentItem.setLastWatched(j);
            // The same instance equals the current value, so setItem does not re-publish it here.
            setItem(contentItem);
        }
    }

    /**
     * Sets the state on the item's user progress when present, then republishes through setItem.
     */
    public void setTrack(String str) {
        ContentItem contentItem = this.playbackItem.d();
        if (contentItem != null) {
            Object userProgress = contentItem.getGamification().a;
            if (userProgress != null) {
                ((UserProgress) userProgress).setState(str);
            }
            setItem(contentItem);
        }
    }
}
