/*
 * Holds the item currently chosen for playback in a MutableLiveData and its ContentType in a
 * public field, and can restore both from launch preferences. Apart from restoreLastItem, every
 * write goes through setItem: setPosition and setTrack change the stored item in place and pass it
 * back. The getters return either a one-shot wrapper of the current value or the observable
 * LiveData itself.
 */
package app.content.config;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.progress.UserProgress;
import app.share.Prefs;

import app.config.AppUtils;

import androidx.lifecycle.MutableLiveData;

import h.a.t;
import timber.log.Timber;


public class PlaybackStateHolder {

    /**
     * Written only with setValue, which LiveData requires to run on the main thread, so every
     * setter here must be called from that thread.
     */
    private final MutableLiveData<ContentItem> playbackItem = new MutableLiveData<>();

    /**
     * Recomputed on every setItem call, including calls that leave the LiveData unchanged.
     */
    public ContentType playbackType = null;

    public t<ContentItem> currentItemOnce() {
        return t.h(playbackItem.getValue());
    }

    public LiveData<ContentItem> observeItem() {
        return playbackItem;
    }

    /**
     * Nothing is set when the saved type is null or empty, so the current item and type stay as
     * they were.
     */
    public void restoreLastItem() {
        String str = "last_playback_item_type";
        String str2 = null;
        String previousType = Prefs.getLaunchParamsPrefs().getString(str, str2);
        String previousItem = Prefs.getLaunchParamsPrefs().getString("last_playback_item", str2);
        // Both saved preferences are overwritten with null before parsing, so each saved item is
        // read at most once.
        Prefs.saveLastPlaybackItemType(str2);
        Prefs.saveLastPlaybackItem(str2);
        if (!TextUtils.isEmpty(previousType)) {
            ContentItem contentItem = (ContentItem) AppUtils.createGson().fromJson(previousItem, ContentType.classForType(previousType));
            this.playbackType = ContentType.fromType(previousType);
            this.playbackItem.setValue(contentItem);
        }
    }

    public void setItem(ContentItem contentItem) {
        Object name = contentItem != null ? contentItem.getName() : contentItem;
        Timber.d("setPlaybackItem %s", name);
        ContentType of = contentItem != null ? ContentType.fromType(contentItem.getTypeLabel()) : null;
        this.playbackType = of;
        // A null item is always posted, while a non-null item is posted only when it does not
        // equal the stored one.
        if (contentItem == null || !contentItem.equals(this.playbackItem.getValue())) {
            this.playbackItem.setValue(contentItem);
        }
    }

    public void setPosition(long j) {
        ContentItem contentItem = this.playbackItem.getValue();
        if (contentItem != null) {
            contentItem.setLastWatched(j);
            // Passing the same instance back refreshes playbackType, but LiveData is not set again
            // because the item equals the stored value.
            setItem(contentItem);
        }
    }

    public void setTrack(String str) {
        ContentItem contentItem = this.playbackItem.getValue();
        if (contentItem != null) {
            // Only when the gamification's a field is non-null is it cast to UserProgress and
            // given the new state.
            Object userProgress = contentItem.getGamification().a;
            if (userProgress != null) {
                ((UserProgress) userProgress).setState(str);
            }
            setItem(contentItem);
        }
    }

    // The names the app also reads the current item by.

    public void setContent(ContentItem contentItem) {
        setItem(contentItem);
    }

    public t<ContentItem> getCurrentItem() {
        return currentItemOnce();
    }

    public t<ContentItem> currentItem() {
        return currentItemOnce();
    }

    public LiveData<ContentItem> getCurrentItemData() {
        return observeItem();
    }

    public LiveData<ContentItem> currentItemData() {
        return observeItem();
    }
}
