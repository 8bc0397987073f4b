/*
 * Observer that, on each change, casts the value to Video, so a value of another type throws
 * ClassCastException. It then checks the held activity, throwing NullPointerException if it is
 * null.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.content.model.Video;

import java.util.Objects;

public final class ContentObserver2 implements androidx.lifecycle.Observer {
    public final CODESMainActivity activity;

    public ContentObserver2(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CODESMainActivity activity = this.activity;
        Video video = (Video) obj;
        int flags = CODESMainActivity.NO_FLAGS;
        Objects.requireNonNull(activity);
    }
}
