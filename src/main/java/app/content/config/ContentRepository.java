package app.content.config;

import android.app.Activity;
import android.content.Intent;

import com.prinorix.app.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.cue.model.Cue;
import app.cue.model.TimedCue;
import app.network.response.AdRollResponse;
import h.a.k0.q2;

/**
 * The ad cues of the content being shown: the pre-rolls, the mid-rolls by their time and the
 * post-rolls, of which it selects those still to be played.
 */
public class ContentRepository {

    /**
     * Told what became of the cues.
     */
    public interface Listener {
        void onItems(List<Cue> cues);

        void onEmpty();

        void onItemsFlagged(boolean unlocked, List<Cue> cues);

        void cancel();

        void dismiss();
    }

    public interface ResultCallback {
        void onResult(boolean loaded);
    }

    public interface Completion {
        void onComplete(List<Cue> cues, boolean loaded);
    }

    public final List<Cue> preRolls = new ArrayList<>();
    /**
     * A TreeMap, so the mid-rolls are visited in ascending time. Keys are 10 ms slots, not
     * milliseconds.
     */
    public final Map<Long, List<Cue>> midRolls = new TreeMap<>();
    public final List<Cue> postRolls = new ArrayList<>();

    /**
     * The position, in milliseconds, up to which mid-rolls have been handed out; -1 before any.
     */
    public long timestamp = -1L;

    public ContentRepository() {
    }

    /**
     * Takes the cues of the response and tells the listener the pre-rolls still to be played.
     */
    public void fetch(AdRollResponse response, Listener listener) {
        // Cleared first so cues of the content shown before do not carry over. A null response or
        // rolls leaves every list empty.
        clear();
        AdRollResponse.AdRolls rolls = response != null ? response.getFirstRolls() : null;
        if (rolls != null) {
            preRolls.addAll(rolls.getPreRolls());
            midRolls.putAll(rolls.groupMidRollsByTime());
            postRolls.addAll(rolls.getPostRolls());
        }
        new ItemsLoadConsumer(this, preRolls).accept(listener);
    }

    /**
     * The cues of the list that are still to be played.
     */
    public List<Cue> selectCues(List items) {
        List<Cue> selected = new ArrayList<>();
        // A null list gives an empty list the caller may still add to.
        if (items == null) {
            return selected;
        }
        for (Object item : items) {
            // && stops at the first filter that rejects an item, so later filters only see items
            // that passed the earlier ones.
            if (NonNullFilter.INSTANCE.a(item) && new ExcludeFilter(this).a(item) && NonZeroFilter.INSTANCE.a(item)) {
                selected.add((Cue) item);
            }
        }
        return selected;
    }

    /**
     * The user holds a permission that skips the cue.
     */
    public boolean isExcluded(Cue cue) {
        return App.instance.appComponent.getPermissionManager().hasAnyPermission(cue.getBypassPermissions());
    }

    public void updateTimestamp(Long position) {
        timestamp = position;
    }

    /**
     * The mid-rolls whose time (kept in 10 ms slots) has come since the last call.
     */
    public List<Cue> takeDueCues(long position) {
        List<Cue> due = new ArrayList<>();
        for (Map.Entry<Long, List<Cue>> entry : midRolls.entrySet()) {
            // A slot is due when its time falls in (timestamp, position]. For example, slot 300 is
            // 3000 ms: it is due once when the previous check was before 3000 ms and this one is
            // at or after it. With timestamp -1, slot 0 is due on the first call.
            if (entry.getKey() * 10 > timestamp && entry.getKey() * 10 <= position) {
                due.addAll(entry.getValue());
            }
        }
        new IdConsumer(this).accept(position);
        return selectCues(due);
    }

    public void deleteItems(Listener listener) {
        clear();
        listener.cancel();
    }

    /**
     * The ads screen closed: a clicked ad leaves the content, otherwise the content starts.
     */
    public void startForResult(int resultCode, Intent data, Listener listener) {
        // Only RESULT_FIRST_USER with a click_url counts as a click. A cancelled or plain finish
        // starts the content.
        if (resultCode == Activity.RESULT_FIRST_USER && data != null && data.hasExtra("click_url")) {
            listener.dismiss();
        } else {
            listener.cancel();
        }
    }

    public void loadItems(List items, Completion completion, boolean loaded) {
        // When not loaded, the cues are not filtered at all and an empty list is passed on.
        completion.onComplete(loaded ? selectCues(items) : Collections.emptyList(), loaded);
    }

    /**
     * The mid-rolls that carry their time.
     */
    public q2<TimedCue> streamCues() {
        List<TimedCue> timed = new ArrayList<>();
        for (List<Cue> cues : midRolls.values()) {
            for (Cue cue : cues) {
                // Cues without a time are left out. The rest keep the ascending order of their
                // slots.
                if (cue instanceof TimedCue) {
                    timed.add((TimedCue) RowCastFunction.INSTANCE.apply(cue));
                }
            }
        }
        return e.p.a.a.i_2.z0(timed);
    }

    public void clear() {
        preRolls.clear();
        midRolls.clear();
        postRolls.clear();
        // Reset to -1 so slot 0 is due again for the next content.
        timestamp = -1L;
    }
}
