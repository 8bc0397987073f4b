/*
 * Logs the record-launch analytics event and opens RecordingActivity. The host is used as the
 * starting context and must be a CODESMainActivity, because it is cast to one.
 */
package app.video.callback;

import android.content.Context;
import android.content.Intent;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.videorecording.ui.RecordingActivity;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;

import java.util.Objects;

public final class StartRecordingTask implements Runnable {
    public final RenditionLauncher.Host activity;

    public StartRecordingTask(RenditionLauncher.Host host) {
        this.activity = host;
    }

    @Override
    public final void run() {
        Context context = (CODESMainActivity) this.activity;
        Objects.requireNonNull(context);
        ((Analytics) App.instance.appComponent.getAnalytics()).trackEvent(R.string.event_launch_record);
        context.startActivity(new Intent(context, RecordingActivity.class));
    }
}
