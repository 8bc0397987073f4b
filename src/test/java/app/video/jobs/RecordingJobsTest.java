package app.video.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.testing.JobWork;
import app.testing.MediaDevice;
import com.prinorix.videorecording.trim.TrimProgressView;
import com.prinorix.videorecording.trim.VideoTrimActivity;
import com.rcs.socialclub.tv.R;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The recorder's jobs (J30-J33) on the device's camera, microphone and media stack. */
@RunWith(AppTestRunner.class)
@Config(shadows = {MediaDevice.Codec.class, MediaDevice.Egl.class, MediaDevice.Muxer.class, MediaDevice.Extractor.class,
        MediaDevice.Retriever.class, MediaDevice.Microphone.class, JobWork.class, JobWork.Results.class})
public class RecordingJobsTest {
    @Rule public AppRule app = new AppRule();

    @Before
    public void device() {
        MediaDevice.install();
    }

    /** J33: nothing in the app opens the trim screen, so the test opens it on a ten-second clip. */
    @Test
    public void trimCutsTheChosenRangeOfAtLeastTwoSecondsIntoTheDestination() throws Exception {
        File clip = MediaDevice.clip(new File(AppRule.app().getExternalCacheDir(), "records/clip.mp4"), 10);
        File dest = new File(AppRule.app().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "cut.mp4");
        VideoTrimActivity trim = (VideoTrimActivity) AppRule.startActivity(new Intent(AppRule.app(), VideoTrimActivity.class)
                .putExtra(VideoTrimActivity.KEY_ORIGIN_VIDEO_FILE, clip.getPath())
                .putExtra(VideoTrimActivity.KEY_DEST_VIDEO_FILE, dest.getPath()));
        // The player has loaded the clip.
        shadowOf(trim.videoView).getOnPreparedListener().onPrepared(null);
        AppRule.pumpUntil(() -> trim.trimProgressView.getVisibility() == View.VISIBLE, 5000);
        TrimProgressView bar = trim.trimProgressView;
        int strip = bar.bottomLayer.getWidth();

        drag(bar, bar.minThumb.position, strip / 4);
        drag(bar, bar.maxThumb.position, strip * 3 / 4);
        assertEquals("00:02", trim.minPosText.getText().toString());
        assertEquals("00:07", trim.maxPosText.getText().toString());
        // Less than two seconds apart is refused.
        drag(bar, bar.maxThumb.position, bar.minThumb.position + bar.minAllowedWidth / 2);
        assertEquals(2500, bar.getMinValue());
        assertEquals(7500, bar.getMaxValue());

        trim.findViewById(R.id.btn_done).performClick();
        assertEquals(1, JobWork.runQueued());
        AppRule.pumpUntil(trim::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        assertEquals(dest.getPath(), shadowOf(trim).getResultIntent().getStringExtra(VideoTrimActivity.KEY_DEST_VIDEO_FILE));
        // From the key frame at two seconds to seven and a half.
        MediaMetadataRetriever cut = new MediaMetadataRetriever();
        cut.setDataSource(dest.getPath());
        assertEquals("5500", cut.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /** The user drags on the bar from one point to another. */
    private static void drag(View view, int from, int to) {
        long time = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, to, y, 0));
    }
}
