/*
 * Holds a list of content items, with neighbouring videos, as observable data, and finds the
 * current and the next item by start time. PeriodData works both out once, in its constructor,
 * from the clock at that moment, so they stay fixed until a new PeriodData is set.
 */
package app.state;

import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;

import app.content.model.ContentItem;
import app.content.model.Video;

/**
 * The programme periods (segments) of the linear video a player plays, observable; the current
 * and the next period are found by their start times.
 */
public class PeriodState extends MutableLiveData<PeriodState.PeriodData> {

    public static final class PeriodData {
        public final List<ContentItem> items;
        public final Video next;
        public final Video previous;
        public final ContentItem currentPeriod;
        public final ContentItem nextPeriod;

        public PeriodData(List<ContentItem> items, Video next, Video previous) {
            this.items = items != null ? items : Collections.emptyList();
            this.next = next;
            this.previous = previous;
            long now = System.currentTimeMillis();
            ContentItem current = null;
            ContentItem following = null;
            // The list is read in order, so it must be sorted by start: the last started item is
            // current and the first future one is next, e.g. starts 100, 200, 300 at now 250 give
            // 200 and 300.
            for (ContentItem item : this.items) {
                if (startOf(item) <= now) {
                    current = item;
                } else {
                    following = item;
                    break;
                }
            }
            this.currentPeriod = current;
            this.nextPeriod = following;
        }

        public List<ContentItem> getItems() {
            return items;
        }

        /**
         * A missing or unparsable start counts as 0, so that item reads as already started.
         */
        static long startOf(ContentItem item) {
            try {
                return Long.parseLong(item.getSegmentStartTime());
            } catch (RuntimeException e) {
                return 0L;
            }
        }
    }

    public PeriodState() {
    }

    public PeriodData getData() {
        return getValue();
    }

    public void setData(PeriodData data) {
        // On the main thread the value is set at once; from other threads postValue hands it to
        // the main thread for later.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            setValue(data);
        } else {
            postValue(data);
        }
    }

    public ContentItem getActivePeriod() {
        PeriodData data = getValue();
        return data != null ? data.currentPeriod : null;
    }

    public ContentItem getContentItem() {
        return getActivePeriod();
    }
}
