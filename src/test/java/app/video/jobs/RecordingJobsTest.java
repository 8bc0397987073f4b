/*
 * Drives the recorder's screens end to end under Robolectric: recording parts and joining them,
 * previewing, saving and uploading a clip, recording a rendition beside a downloaded reference,
 * and trimming. Each test signs a user in through signIn, which writes to the app server's store
 * and to Prefs, then acts on views and waits with AppRule.pumpUntil until the expected state
 * appears. The camera, codecs, muxer, extractor, microphone, background jobs and downloads are
 * shadowed, so work runs only when the test says: JobWork.runQueued runs queued jobs,
 * DownloadDevice.run completes downloads, and MediaDevice.cameraFrame feeds the recorder's camera.
 * The helpers recordPart, videoFrames, drag and askForTheTallRendition hold steps that several
 * tests share.
 */
package app.video.jobs;

import static app.ui.jobs.BrowseJobsTest.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.ui.jobs.BrowseJobsTest;
import app.testing.DownloadDevice;
import app.tv.slider.SliderFragment;
import app.ui.rows.FeaturedFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.storage.DownloadCompletedEvent;
import com.prinorix.videorecording.ui.RenditionActivity;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import app.config.AppUtils;
import app.content.model.Video;
import app.share.Prefs;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.testing.JobWork;
import app.testing.MediaDevice;
import app.video.callback.AbstractRecordActivity;
import app.video.callback.CaptureMode;
import app.video.callback.VideoFormat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.prinorix.videorecording.ui.RecordingActivity;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.prinorix.videorecording.trim.TrimProgressView;
import com.prinorix.videorecording.trim.VideoTrimActivity;
import com.rcs.socialclub.tv.R;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The recorder's jobs (J30-J33) on the device's camera, microphone and media stack. */
@RunWith(AppTestRunner.class)
@Config(shadows = {MediaDevice.Codec.class, MediaDevice.Egl.class, MediaDevice.Muxer.class, MediaDevice.Extractor.class,
        MediaDevice.Retriever.class, MediaDevice.Microphone.class, JobWork.class, JobWork.Results.class, DownloadDevice.class})
public class RecordingJobsTest {
    // JUnit needs a rule field to be public; the rule gives each test its own `app`, with the
    // launcher and the server store that the tests seed and read.
    @Rule public AppRule app = new AppRule();

    /**
     * J30: the record entry of the menu asks for the camera and microphone, then records two parts, the
     * second after switching to the back camera, and joins them into the clip the preview opens with.
     */
    @Test
    public void recordScreenRecordsPartsSwitchesCameraAndJoinsThemIntoTheClipItPreviews() throws Exception {
        // The session must exist before launch: signIn puts the token both in the server's
        // sessions and in Prefs, so the app starts signed in as user 1.
        signIn("1");
        Activity main = app.launch();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppRule.pumpUntil(() -> true, 0);
        AppRule.tapText(main.findViewById(R.id.llMainDrawer), "Record");
        // Robolectric shows no system permission dialog, so the test reads the request the
        // activity made and answers it itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Comparing lists checks the order as well: camera first, then microphone.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), Arrays.asList(asked.requestedPermissions));
        // The user allows both.
        shadowOf(AppRule.app()).grantPermissions(asked.requestedPermissions);
        // Granting on the application makes later permission checks pass, and the activity's
        // callback is then called by hand; 0 is PackageManager.PERMISSION_GRANTED for each of the
        // two permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // The record screen is started from the application's list of started activities, and
        // AppRule builds the activity from that intent.
        RecordingActivity record = (RecordingActivity) AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity());
        // Frames can only be fed once the recorder has its surface texture and the camera's wait
        // dialog has gone, so the test waits up to 5000 ms for both.
        AppRule.pumpUntil(() -> record.recorder.surfaceTexture != null && !record.waitDialog.isShowing(), 5000);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, record.cameraManager.getFrameInfo().facing);

        recordPart(record, 1500);
        // Switching reopens the camera, and the frame info can be null in between, so the wait
        // below checks for null before it reads the facing.
        record.cameraSwitch.performClick();
        AppRule.pumpUntil(() -> record.cameraManager.getFrameInfo() != null
                && record.cameraManager.getFrameInfo().facing == Camera.CameraInfo.CAMERA_FACING_BACK && !record.waitDialog.isShowing(), 5000);
        recordPart(record, 1500);
        // Each press and release of the record button adds one part: front camera first, then
        // back.
        assertEquals(2, record.videoParts.size());
        // The duration label shows the sum of the parts, formatted by the screen's own formatTime.
        assertEquals(record.formatTime(record.getTotalDuration()), record.durationText.getText().toString());

        record.findViewById(R.id.btn_finish).performClick();
        // Finishing queues exactly one job, the join; the preview only opens after runQueued runs
        // it.
        assertEquals(1, JobWork.runQueued());
        // Peeking leaves the intent in place, so the next line can still take it.
        AppRule.pumpUntil(() -> shadowOf(record).peekNextStartedActivityForResult() != null, 5000);
        Intent preview = shadowOf(record).getNextStartedActivityForResult().intent;
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The clip holds the frames of both parts, the second after the first.
        String clip = preview.getStringExtra("video_path");
        // Frame counts add up exactly, so the join neither drops nor repeats frames; each part's
        // count comes from videoFrames.
        assertEquals(videoFrames(record.videoParts.get(0).getPath()) + videoFrames(record.videoParts.get(1).getPath()), videoFrames(clip));
        MediaMetadataRetriever joined = new MediaMetadataRetriever();
        joined.setDataSource(clip);
        // A duration longer than the first part alone shows that the second part's time is in the
        // clip too.
        assertTrue(Long.parseLong(joined.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) > record.videoParts.get(0).getDuration());
        assertTrue(new File(preview.getStringExtra("thumb_path")).length() > 0);
    }

    /**
     * J31: the preview of a recorded clip plays it and saves a copy under the name typed (an empty name
     * is refused); sending it without a parent's approval asks for the parent's e-mail and sends it
     * through the server's form; once the parent has approved, sending uploads it with its name and
     * description.
     */
    @Test
    public void previewPlaysSavesAndUploadsTheClipOnceAParentHasApproved() throws Exception {
        // User 2: the parent-approval submission and the later approval record ("user:2") are both
        // checked against this id.
        signIn("2");
        Activity main = app.launch();
        // A three-second clip in the cache's records folder, which is where the record screen
        // leaves its clips.
        File clip = MediaDevice.clip(new File(AppRule.app().getExternalCacheDir(), "records/clip.mp4"), 3);
        File thumb = new File(clip.getParentFile(), "clip.png");
        // The preview also takes a thumbnail path, so a blank 64x36 PNG is written beside the
        // clip.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(thumb)) {
            android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // As the record screen opens it when the clip is made.
        VideoPreviewActivity.start(main, clip.getPath(), thumb.getPath(), CaptureMode.RECORD, VideoFormat.WIDESCREEN, null, 1);
        // The preview is started for a result (request code 1), so its intent is read from main's
        // started-for-result list.
        VideoPreviewActivity preview = (VideoPreviewActivity) AppRule.startActivity(shadowOf(main).getNextStartedActivityForResult().intent);
        AppRule.pumpUntil(() -> true, 0);

        preview.findViewById(R.id.btn_play).performClick();
        // Playing starts the video view and shows the pause button in its place.
        assertTrue(preview.videoView.isPlaying());
        assertEquals(View.VISIBLE, preview.pauseButton.getVisibility());

        // Saving asks for the storage; with no name the video is not saved.
        preview.findViewById(R.id.btn_save).performClick();
        // Saving first asks for write access to external storage, and only that permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(preview).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        shadowOf(AppRule.app()).grantPermissions(asked.requestedPermissions);
        preview.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // With storage granted but the name field still empty, saving stops at the
        // video_name_invalid toast.
        assertEquals(preview.getString(R.string.video_name_invalid), ShadowToast.getTextOfLatestToast());
        preview.nameInput.setText("First take");
        preview.descriptionInput.setText("Me on the drums");
        preview.findViewById(R.id.btn_save).performClick();
        AppRule.pumpUntil(() -> preview.getString(R.string.video_saved).equals(ShadowToast.getTextOfLatestToast()), 5000);
        File saved = new File(AppUtils.getStorageDir(AppRule.app(), Environment.DIRECTORY_MOVIES), "First take.mp4");
        // The copy lands in the app's movies storage dir as the typed name plus ".mp4"; equal
        // lengths show the whole clip was copied.
        assertEquals(clip.length(), saved.length());

        // No approval yet: the parent's e-mail goes to the server's approval form.
        preview.findViewById(R.id.btn_send).performClick();
        // Sending first asks the server about approval; the dialog only shows once that answer
        // arrives, hence the wait of up to 5000 ms.
        AppRule.pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000);
        assertEquals(preview.getString(R.string.need_parent_approval), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The neutral button of the need_parent_approval dialog leads on to the e-mail prompt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRule.pumpUntil(() -> true, 0);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(preview.getString(R.string.enter_parents_email), shadowOf(ask).getMessage().toString());
        ((android.widget.EditText) shadowOf(ask).getView()).setText("parent@example.org");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.pumpUntil(() -> preview.getString(R.string.parent_email_sent).equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The address reaches the server as a form_submissions entry of form parent_approval, tied
        // to user 2, and nothing is uploaded yet.
        com.google.gson.JsonObject submission = app.server.store.find("form_submissions", "form", "parent_approval");
        assertEquals("parent@example.org", submission.getAsJsonObject("values").get("parent_email").getAsString());
        assertEquals("2", submission.get("user_id").getAsString());
        assertEquals(0, app.server.store.list("user_videos").size());

        // The parent approves on the server; now sending uploads the clip.
        com.google.gson.JsonObject approval = new com.google.gson.JsonObject();
        // An approval whose viewer is "user:2" matches the signed-in user, so the next send
        // uploads instead of asking again.
        approval.addProperty("viewer", "user:2");
        app.server.store.list("upload_approvals").add(approval);
        preview.findViewById(R.id.btn_send).performClick();
        // The wait ends only when the server holds one upload and the dialog on screen shows the
        // sucessfully_uploaded text.
        AppRule.pumpUntil(() -> app.server.store.list("user_videos").size() == 1 && ShadowDialog.getLatestDialog().isShowing()
                && AppRule.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(preview.getString(R.string.sucessfully_uploaded)), 5000);
        com.google.gson.JsonObject upload = app.server.store.list("user_videos").get(0).getAsJsonObject();
        assertEquals("First take", upload.get("name").getAsString());
        assertEquals("Me on the drums", upload.get("description").getAsString());
        // The name and description typed before saving travel with the upload, and its size is the
        // clip's byte length.
        assertEquals(clip.length(), upload.get("size").getAsLong());
    }

    /**
     * J32: a subscriber taps the rendition mark on the featured video, picks a format and allows the
     * camera and microphone; the reference video is downloaded for recording, the rendition screen plays
     * it while a part records and stops it with the part, and the clip goes to the preview as a
     * rendition of the reference in the format picked.
     */
    @Test
    public void subscriberRecordsARenditionBesideTheDownloadedReferenceVideo() throws Exception {
        // Leaves the app with a download started for content 201 and the wait dialog showing.
        askForTheTallRendition();

        // The reference is downloaded for recording, then the rendition screen opens on it.
        AppRule.pumpUntil(() -> DownloadDevice.downloads().size() == 1, 5000);
        File reference = new File(DownloadDevice.downloads().get(0).destination.getPath());
        // The reference is stored as video_rendition/201 under the app's external downloads dir,
        // 201 being the featured item's id.
        assertEquals(new File(AppRule.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "video_rendition/201"), reference);
        // Completing the one pending download is what lets the app go on and open the rendition
        // screen.
        assertEquals(1, DownloadDevice.run());
        // (The permission request went out as an intent of the system, which names no component.)
        Intent[] started = new Intent[1];
        // Every started activity is drained, and the last one with a component is kept, because
        // the permission request's intent has none and can come after the screen's.
        AppRule.pumpUntil(() -> {
            for (Intent next; (next = shadowOf(AppRule.app()).getNextStartedActivity()) != null; ) {
                started[0] = next.getComponent() != null ? next : started[0];
            }
            return started[0] != null;
        }, 5000);
        Intent opened = started[0];
        assertEquals(RenditionActivity.class.getName(), opened.getComponent().getClassName());
        RenditionActivity rendition = (RenditionActivity) AppRule.startActivity(opened);
        // Picking "Tall" maps to VERTICAL_WIDESCREEN, the format seeded as "vertical_widescreen".
        assertEquals(VideoFormat.VERTICAL_WIDESCREEN, rendition.getVideoConfig());
        // The player plays the downloaded file, not the server URL.
        assertEquals(Uri.fromFile(reference).toString(), rendition.playerController.player.getCurrentMediaItem().playbackProperties.uri.toString());
        AppRule.pumpUntil(() -> rendition.recorder.surfaceTexture != null && !rendition.waitDialog.isShowing(), 5000);

        // The reference plays while the part records.
        rendition.recordButton.performClick();
        // Starting a part also sets the reference player to play.
        assertTrue(rendition.playerController.player.getPlayWhenReady());
        long end = System.currentTimeMillis() + 2500;
        // Each pass pushes one camera frame, for 2.5 s of wall time, with up to 7500 ms allowed.
        AppRule.pumpUntil(() -> {
            MediaDevice.cameraFrame(rendition.recorder.surfaceTexture);
            return System.currentTimeMillis() > end;
        }, 7500);
        rendition.recordButton.performClick();
        // Stopping the part pauses the reference with it.
        assertFalse(rendition.playerController.player.getPlayWhenReady());
        AppRule.pumpUntil(() -> rendition.videoParts.size() == 1, 5000);

        rendition.findViewById(R.id.btn_finish).performClick();
        assertEquals(1, JobWork.runQueued());
        AppRule.pumpUntil(() -> shadowOf(rendition).peekNextStartedActivityForResult() != null, 5000);
        Intent preview = shadowOf(rendition).getNextStartedActivityForResult().intent;
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the capture mode, the picked format and the reference Video (id "201")
        // as extras.
        assertEquals(CaptureMode.RENDITION, preview.getSerializableExtra("record_type"));
        assertEquals(VideoFormat.VERTICAL_WIDESCREEN, preview.getSerializableExtra("record_format"));
        assertEquals("201", ((Video) preview.getSerializableExtra("video_reference")).getId());
    }

    /** A rendition whose screen goes while the reference downloads stops waiting: its dialog goes and nothing holds the screen. */
    @Test
    public void renditionLeftWhileItsReferenceDownloadsLetsGoOfTheScreen() {
        // Leaves the rendition's download running, with its wait dialog showing.
        FragmentActivity main = askForTheTallRendition();
        AppRule.pumpUntil(() -> DownloadDevice.downloads().size() == 1, 5000);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // Destroying main before DownloadDevice.run completes anything stands for leaving while
        // the reference downloads.
        AppRule.destroy(main);
        assertFalse(wait.isShowing());
        // No DownloadCompletedEvent subscriber is left on the default EventBus, so a later
        // completion reaches no screen that is already gone.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(DownloadCompletedEvent.class));
    }

    /** A subscriber asks for the featured Dance Break's tall rendition and allows the camera and microphone. */
    private FragmentActivity askForTheTallRendition() {
        signIn("1");
        // Gives user 1 the permission "PR", which the test takes as being a subscriber.
        app.server.store.find("users", "1").add("permissions", JsonParser.parseString("[\"PR\"]"));
        JsonObject dance = app.server.store.find("content", "201");
        dance.addProperty("download_url", "{server}/getmedia?id=201&file=mp4");
        // Two renditions, so the format list has two rows; index 1 is "Tall" with format
        // vertical_widescreen.
        dance.add("renditions", JsonParser.parseString("[{\"title\": \"Square\", \"format\": \"square\"},"
                + " {\"title\": \"Tall\", \"format\": \"vertical_widescreen\"}]"));
        FragmentActivity main = (FragmentActivity) app.launch();
        // The featured fragment comes up after launch and its adapter after that, so both are
        // waited for.
        AppRule.pumpUntil(() -> BrowseJobsTest.find(main.getSupportFragmentManager(), FeaturedFragment.class) != null
                && BrowseJobsTest.find(main.getSupportFragmentManager(), FeaturedFragment.class).adapter != null, 5000);
        FeaturedFragment featured = BrowseJobsTest.find(main.getSupportFragmentManager(), FeaturedFragment.class);
        // Jumps to page 2 without animation; slide checks that the page's fragment exists before
        // it is used.
        featured.pager.setCurrentItem(2, false);
        AppRule.pumpUntil(() -> slide(featured, 2) != null, 5000);
        SliderFragment slide = slide(featured, 2);
        assertEquals("Dance Break", slide.item.getName());
        // The rendition mark shows on this item for this user.
        assertEquals(View.VISIBLE, slide.renditionButton.getVisibility());

        slide.renditionButton.performClick();
        androidx.appcompat.app.AlertDialog formats = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = formats.getListView();
        // The adapter builds row 1 so its title can be checked, and performItemClick with position
        // and id 1 picks it as a tap would.
        assertEquals("Tall", ((TextView) choices.getAdapter().getView(1, null, choices)).getText().toString());
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        // The permission request follows the pick later, so the test waits for it, then grants
        // both camera and microphone.
        AppRule.pumpUntil(() -> shadowOf(main).getLastRequestedPermission() != null, 5000);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(AppRule.app()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        return main;
    }

    /** The number of video frames in the file. */
    private static int videoFrames(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                extractor.selectTrack(i);
            }
        }
        int frames = 0;
        // getSampleTrackIndex gives -1 once the selected tracks are used up, ending the count;
        // with one video track each sample is one frame.
        while (extractor.getSampleTrackIndex() >= 0) {
            frames++;
            extractor.advance();
        }
        extractor.release();
        return frames;
    }

    /** The user holds the record button for the time while the camera delivers frames. */
    private static void recordPart(AbstractRecordActivity record, long millis) {
        // The part count before recording; the later wait ends once it has grown by at least one.
        int parts = record.videoParts.size();
        record.recordButton.performClick();
        long end = System.currentTimeMillis() + millis;
        // Frames are pushed into the recorder's surface texture on every pass for the whole time;
        // the timeout of millis + 5000 leaves room past the end time.
        AppRule.pumpUntil(() -> {
            MediaDevice.cameraFrame(record.recorder.surfaceTexture);
            return System.currentTimeMillis() > end;
        }, millis + 5000);
        record.recordButton.performClick();
        // The new part is added after the second click, not at once, hence the wait.
        AppRule.pumpUntil(() -> record.videoParts.size() > parts, 5000);
        AppRule.pumpUntil(() -> true, 0);
    }

    private void signIn(String userId) {
        // The server accepts token "session-<id>" for that user, and Prefs holds the same token.
        com.google.gson.JsonObject session = new com.google.gson.JsonObject();
        session.addProperty("auth_token", "session-" + userId);
        session.addProperty("user_id", userId);
        app.server.store.list("sessions").add(session);
        Prefs.putString2("auth_token", "session-" + userId);
        // Expiry is in seconds, one hour ahead: a now of 1,000,000,000 s gives "1000003600".
        Prefs.putString2("expires", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
    }

    /** J33: nothing in the app opens the trim screen, so the test opens it on a ten-second clip. */
    @Test
    public void trimCutsTheChosenRangeOfAtLeastTwoSecondsIntoTheDestination() throws Exception {
        File clip = MediaDevice.clip(new File(AppRule.app().getExternalCacheDir(), "records/clip.mp4"), 10);
        File dest = new File(AppRule.app().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "cut.mp4");
        // The screen takes the source clip's path and the path the cut is written to.
        VideoTrimActivity trim = (VideoTrimActivity) AppRule.startActivity(new Intent(AppRule.app(), VideoTrimActivity.class)
                .putExtra(VideoTrimActivity.KEY_ORIGIN_VIDEO_FILE, clip.getPath())
                .putExtra(VideoTrimActivity.KEY_DEST_VIDEO_FILE, dest.getPath()));
        // The player has loaded the clip.
        shadowOf(trim.videoView).getOnPreparedListener().onPrepared(null);
        // The range bar is shown only after the player reports prepared, so the test waits for it.
        AppRule.pumpUntil(() -> trim.trimProgressView.getVisibility() == View.VISIBLE, 5000);
        TrimProgressView bar = trim.trimProgressView;
        // Thumb positions are pixels along the strip, so fractions of its width pick times: a
        // quarter of 10 s is 2.5 s.
        int strip = bar.bottomLayer.getWidth();

        // The min thumb goes to 1/4 (2.5 s, shown "00:02") and the max thumb to 3/4 (7.5 s, shown
        // "00:07"); the labels drop the part of a second.
        drag(bar, bar.minThumb.position, strip / 4);
        drag(bar, bar.maxThumb.position, strip * 3 / 4);
        assertEquals("00:02", trim.minPosText.getText().toString());
        assertEquals("00:07", trim.maxPosText.getText().toString());
        // Less than two seconds apart is refused.
        drag(bar, bar.maxThumb.position, bar.minThumb.position + bar.minAllowedWidth / 2);
        assertEquals(2500, bar.getMinValue());
        assertEquals(7500, bar.getMaxValue());

        trim.findViewById(R.id.btn_done).performClick();
        // Done queues one trim job; the screen finishes with RESULT_OK and the destination path
        // only after it runs.
        assertEquals(1, JobWork.runQueued());
        AppRule.pumpUntil(trim::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        assertEquals(dest.getPath(), shadowOf(trim).getResultIntent().getStringExtra(VideoTrimActivity.KEY_DEST_VIDEO_FILE));
        // From the key frame at two seconds to seven and a half.
        MediaMetadataRetriever cut = new MediaMetadataRetriever();
        cut.setDataSource(dest.getPath());
        // The key frame at 2 s is the start, so the cut is 7500 - 2000 = 5500 ms rather than the
        // 5000 ms between the thumbs.
        assertEquals("5500", cut.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    /** J33: a clip of two seconds or less is refused: the trim screen says so and closes. */
    @Test
    public void trimRefusesAOneSecondClipAndCloses() throws Exception {
        File clip = MediaDevice.clip(new File(AppRule.app().getExternalCacheDir(), "records/short.mp4"), 1);
        // setup takes the screen through create, start and resume; a one-second clip makes it
        // finish along the way with the video_trim_too_short toast.
        org.robolectric.android.controller.ActivityController<VideoTrimActivity> trim = org.robolectric.Robolectric.buildActivity(
                VideoTrimActivity.class, new Intent(AppRule.app(), VideoTrimActivity.class)
                        .putExtra(VideoTrimActivity.KEY_ORIGIN_VIDEO_FILE, clip.getPath())).setup();
        assertTrue(trim.get().isFinishing());
        assertEquals(AppRule.app().getString(R.string.video_trim_too_short), ShadowToast.getTextOfLatestToast());
        // The rest of the lifecycle is run so the activity ends within the test.
        trim.pause().stop().destroy();
    }

    /** The user drags on the bar from one point of its strip to another; the strip starts past the bar's padding. */
    private static void drag(TrimProgressView view, int from, int to) {
        // One gesture: down at from, a move to to, and up at to, 20 ms apart, all at the bar's
        // vertical middle.
        long time = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        // Strip positions are shifted by the bar's horizontal padding to get view coordinates.
        from += view.horizontalPadding;
        to += view.horizontalPadding;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, to, y, 0));
    }
}
