/*
 * Records a video in parts from the camera and microphone, then joins the parts into one file.
 * onCreate reads the minimum and maximum lengths from remote config, builds the surface renderer,
 * the camera frame source, the views and the listeners; onStart opens the camera and attaches the
 * encode receiver, and onStop stops any recording and releases the camera. startRecording starts a
 * microphone thread whose attach callback creates a VideoRecorder for the new part and starts its
 * muxer, while stopRecording releases the encoder surface, interrupts that thread and posts a
 * muxer stop. The finish button sends the parts to VideoCreationService, onVideoCreated opens the
 * preview, and an OK result from the preview deletes the part files and closes the screen.
 */
package app.video.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CheckedImageLayout;
import com.prinorix.videorecording.core.VideoCreationService;
import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.model.MediaFile;
import app.share.Dimensions;
import app.video.recorder.AttachListener;
import app.video.recorder.AudioRecordLoop;
import app.video.recorder.EncoderState;
import app.video.recorder.EncodingSession;
import app.video.recorder.MuxerStartTask;
import app.video.recorder.MuxerStopTask;
import app.video.recorder.RendererRefreshTask;
import app.video.recorder.StateAssignTask;
import app.video.recorder.SurfaceReleaser;
import app.video.recorder.SurfaceRenderer;
import app.video.recorder.VideoEncodeReceiver;
import app.video.recorder.VideoRecorder;
import app.video.recorder.camera.FrameSource;
import app.video.recorder.camera.OpenCameraTask;

import h.a.j0.p;
import h.a.k0.e2;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;


public abstract class AbstractRecordActivity extends Activity implements View.OnClickListener, VideoEncodeReceiver.VideoEncodeListener, VideoRecorder.RecordingListener {
    public static final int DEFAULT_STATE;
    public ImageView backButton;
    public CheckBox cameraSwitch;
    public FrameSource cameraManager;
    public View cleanButton;
    public View clockLayout;
    /**
     * Owns the microphone thread of the part being recorded; set in startRecording and cleared to
     * null in stopRecording.
     */
    public EncoderState audioRecorder;
    /**
     * Goes into the service intent on finish; its listener is this screen only between onStart and
     * onStop.
     */
    public VideoEncodeReceiver eventDispatcher;
    public View finishButton;
    public ProgressDialog progressDialog;
    public CheckedImageLayout recordButton;
    /**
     * True from startRecording until stopRecording; while true, back is refused and onStop stops
     * the recording.
     */
    public boolean isRecording;
    /**
     * Longest total length in milliseconds, also used as the progress bar maximum, so progress
     * values are milliseconds.
     */
    public int maxDurationMs;
    public int progressColor;
    /**
     * Draws camera frames to the preview surface and, while recording, to the encoder's input
     * surface.
     */
    public SurfaceRenderer recorder;
    public TextView durationText;
    /**
     * Buffer behind timeFormatter; formatTime empties it before each call because Formatter
     * appends.
     */
    public StringBuilder timeBuilder;
    public Formatter timeFormatter;
    /**
     * Recorder of the current part; it is assigned only in the microphone attach callback, so it
     * can still be null just after startRecording.
     */
    public VideoRecorder mediaEncoder;
    public ProgressBar progressBar;
    public ProgressDialog waitDialog;

    /**
     * Recorded parts in order; their durations give the total used by the finish, start and
     * progress checks.
     */
    public ArrayList<MediaFile> videoParts = new ArrayList<>();
    public long minDurationMs;
    public ElapsedTimer elapsedTimer = new ElapsedTimer();

    public h.a.t<RemoteConfig> videoConfigStream = ConfigurationManager.getSettingsObservable();
    public h.a.t<ThemeConfig> qualityStream = ConfigurationManager.getPlayerSettings();

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Passed to VideoPreviewActivity with the finished video.
     */
    public abstract CaptureMode getEncodingConfig();

    public abstract int getLayoutId();

    /**
     * Supplies the camera size used by the renderer and by the muxer's frame rectangle.
     */
    public abstract VideoFormat getVideoConfig();

    /**
     * Chooses the facing code given to the renderer and the frame source: 1 when true, 2
     * otherwise.
     */
    public abstract boolean isFrontCamera();

    @Override
    public void onVideoCreated(String str, String str2) {
        dismissProgress();
        Timber.d("finished video: %s", str);
        Timber.d("finished thumbnail: %s", str2);
        // Request code 1 is the one onActivityResult checks before deleting the parts.
        VideoPreviewActivity.start(this, str, str2, getEncodingConfig(), getVideoConfig(), null, 1);
    }

    public void dismissProgress() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void finish() {
        VideoEncodeReceiver receiver = this.eventDispatcher;
        // Drops any codes and results the receiver still holds before the screen closes.
        receiver.pendingCodes.clear();
        receiver.pendingResults.clear();
        super.finish();
    }

    /**
     * Returns 2 when the display's natural orientation is landscape and 1 otherwise. Rotation 0 or
     * 180 with a landscape configuration gives 2, as does rotation 90 or 270 with a portrait
     * configuration; every other combination gives 1.
     */
    public final int getVideoOrientation() {
        int rotation = ((WindowManager) getSystemService("window")).getDefaultDisplay().getRotation();
        Configuration configuration = getResources().getConfiguration();
        if (rotation == 0 || rotation == 2) {
            if (configuration.orientation == 2) {
                return 2;
            }
        }
        if (rotation != 1 && rotation != 3) {
            return 1;
        }
        if (configuration.orientation == 1) {
            return 2;
        }
        return 1;
    }

    /**
     * Shows minutes and seconds, with minutes wrapping at 60: 125000 ms is 125 s, which gives
     * "2:05", and 3661000 ms gives "1:01".
     */
    public final String formatTime(long j) {
        long j2 = j / 1000;
        long j3 = j2 % 60;
        long j4 = (j2 / 60) % 60;
        this.timeBuilder.setLength(0);
        return this.timeFormatter.format("%01d:%02d", Long.valueOf(j4), Long.valueOf(j3)).toString();
    }

    public Dimensions getCameraSize() {
        return getVideoConfig().size;
    }

    /**
     * Width and height requested when opening or switching the camera.
     */
    public Dimensions getDefaultSize() {
        return new Dimensions(1280, 720);
    }

    public long getTotalDuration() {
        // Built from each part's getDuration, in milliseconds; an empty list is the case the
        // finish check guards against by testing the size first.
        return ((h.a.k0.t0) ((e2) e.p.a.a.i_2.z0(this.videoParts)).E((p<MediaFile>) MediaFile::getDuration)).A();
    }

    /**
     * Clears the list and shows 0:00 with empty progress, ready for a fresh set of parts.
     */
    public void resetRecording() {
        this.durationText.setText(formatTime(0));
        this.progressBar.setProgress(0);
        this.videoParts.clear();
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK; the part files are deleted on a background thread, then the screen
        // closes.
        if (i2 == -1 && i == 1) {
            new DeletePartsTask(this.videoParts).execute(new Void[0]);
            finish();
        }
    }

    public void onBackPressed() {
        if (this.isRecording) {
            AppUtils.showShortToast(this, R.string.creating_video_back_while_recording);
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_finish) {
            // Finishing needs at least one part and a total length of at least the minimum.
            // Otherwise the minimum-length message is shown.
            if (this.videoParts.size() > 0) {
                if (getTotalDuration() >= this.minDurationMs) {
                    long j = this.minDurationMs;
                    // A negative minimum also falls through to the minimum-length message.
                    if (j >= 0) {
                        VideoEncodeReceiver receiver = this.eventDispatcher;
                        ArrayList<MediaFile> parts = this.videoParts;
                        // Each joined video gets its own file in the "records" cache folder, named
                        // by the current time in milliseconds.
                        String outputPath = AppUtils.getExternalCacheDir("records") + File.separator + System.currentTimeMillis() + ".mp4";
                        Intent intent = new Intent(this, VideoCreationService.class);
                        // The receiver goes along with the parts and the output path; results come
                        // back through onVideoCreated.
                        intent.putExtra("key_receiver", receiver);
                        intent.putExtra("key_video_parts", parts);
                        intent.putExtra("key_output_path", outputPath);
                        // Hands the parts over to the background service that joins them
                        JobIntentService.enqueueWork(this, VideoCreationService.class, 1012, intent);
                        return;
                    }
                }
            }
            // The minimum is shown in whole seconds: 3000 ms is shown as 3.
            AppUtils.showMessageWithDetail(this, R.string.hey, getString(R.string.record_minimum, new Object[]{Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(this.minDurationMs))}));
        } else if (id == R.id.btn_clean) {
            resetRecording();
        } else if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onCameraReady() {
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        // The config value is in seconds and truncated before conversion: 2.7 becomes 2 and then
        // 2000 ms.
        this.minDurationMs = (Long) this.videoConfigStream.f(RemoteConfig::getMinRecordDuration).f((h.a.j0.g_2<Float, Integer>) Float::intValue).f(new ToMillisFunction(TimeUnit.SECONDS)).j(0L);
        // Converted the same way as the minimum, then narrowed to int for the progress bar.
        this.maxDurationMs = (Integer) this.videoConfigStream.f(RemoteConfig::getMaxRecordDuration).f((h.a.j0.g_2<Float, Integer>) Float::intValue).f(new ToMillisFunction(TimeUnit.SECONDS)).f((h.a.j0.g_2<Long, Integer>) Long::intValue).j(0);
        this.progressColor = (Integer) this.qualityStream.f(ThemeConfig::getProgressColor).j(0);
        this.recorder = new SurfaceRenderer(getCameraSize(), isFrontCamera() ? 1 : 2, getVideoOrientation());
        this.timeBuilder = new StringBuilder();
        this.timeFormatter = new Formatter(this.timeBuilder, Locale.getDefault());
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // UI thread.
        this.eventDispatcher = new VideoEncodeReceiver(new Handler());
        CheckedImageLayout checkedImageLayout = (CheckedImageLayout) findViewById(R.id.button_record);
        this.recordButton = checkedImageLayout;
        checkedImageLayout.setOnCheckedChangeListener(new RecordButtonListener(this));
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.backButton.setImageResource(R.drawable.exit_button_left);
        this.finishButton = findViewById(R.id.btn_finish);
        this.cleanButton = findViewById(R.id.btn_clean);
        this.durationText = (TextView) findViewById(R.id.tv_duration);
        this.cameraSwitch = (CheckBox) findViewById(R.id.camera_switch);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.clockLayout = findViewById(R.id.layout_clock);
        this.durationText.setTypeface(App.instance.appComponent.getFontManager().getPrimaryStyle().typeface);
        this.backButton.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);
        this.cleanButton.setOnClickListener(this);
        // Non-cancelable dialog shown while the camera opens; camera failure and onStop dismiss
        // it.
        this.waitDialog = new ProgressDialog(this);
        this.waitDialog.setTitle(R.string.hey);
        this.waitDialog.setMessage(getString(R.string.please_wait));
        this.waitDialog.setProgressStyle(0);
        this.waitDialog.setCancelable(false);
        this.progressBar.setProgressDrawable(AppUtils.createProgressDrawable(this.progressColor, 0));
        this.progressBar.setMax(this.maxDurationMs);
        this.progressBar.setProgress(0);
        this.cameraSwitch.setOnCheckedChangeListener(new CameraSwitchListener(this));
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
            }

            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The renderer gets the preview surface as soon as it exists.
                AbstractRecordActivity.this.recorder.setSurface(surfaceHolder.getSurface());
            }

            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                SurfaceRenderer surfaceRenderer = AbstractRecordActivity.this.recorder;
                Surface surface = surfaceHolder.getSurface();
                if (surface == null) {
                    // A null surface is rejected before anything is posted to the renderer.
                    throw new IllegalArgumentException("Wrong surface");
                }
                // Releasing the preview surface is posted to the renderer's handler; a nonzero
                // renderer rotation is then reset to 0 the same way.
                surfaceRenderer.mainHandler.post(new SurfaceReleaser(surfaceRenderer, surface));
                SurfaceRenderer currentRenderer = AbstractRecordActivity.this.recorder;
                if (currentRenderer.rotation != 0) {
                    currentRenderer.mainHandler.post(new RendererRefreshTask(currentRenderer,  0));
                }
            }
        });
        FrameSource frameSource = this.cameraManager = new FrameSource(getVideoOrientation(), isFrontCamera() ? 1 : 2);
        CameraFailListener cameraFailListener = new CameraFailListener(this);
        FrameSource.ListenerRegistry failRegistry = frameSource.listeners;
        // A listener is added only if an equal one is not already in the list, which is logged
        // either way.
        if (!failRegistry.failListeners.contains(cameraFailListener)) {
            failRegistry.failListeners.add(cameraFailListener);
            Timber.d("new OnCameraFailListener was added");
        } else {
            Timber.d("new OnCameraFailListener wasn't added");
        }
        PreviewSizeListener previewSizeListener = new PreviewSizeListener(this);
        FrameSource.ListenerRegistry stateRegistry = this.cameraManager.listeners;
        if (!stateRegistry.stateListeners.contains(previewSizeListener)) {
            stateRegistry.stateListeners.add(previewSizeListener);
            Timber.d("new CameraStateListener was added");
        } else {
            Timber.d("new CameraStateListener wasn't added");
        }
    }

    public void onStart() {
        super.onStart();
        // 128 is FLAG_KEEP_SCREEN_ON, so the screen stays on while this activity is visible;
        // onStop clears it.
        getWindow().addFlags(128);
        startCameraPreview();
        // The listener is attached here and removed in onStop, so results arrive only while the
        // screen is started.
        this.eventDispatcher.setListener(this);
    }

    public void onStop() {
        super.onStop();
        getWindow().clearFlags(128);
        // Leaving the screen ends the current part.
        if (this.isRecording) {
            if (this.mediaEncoder != null) {
                stopRecording();
            }
        }
        this.waitDialog.dismiss();
        FrameSource frameSource = this.cameraManager;
        // The camera is released on its own handler thread, the same one that opens it.
        frameSource.handler.post(() -> frameSource.release());
        this.eventDispatcher.setListener((VideoEncodeReceiver.VideoEncodeListener) null);
    }

    public final void startCameraPreview() {
        // Facing code 1 needs a second camera; with one or none, 0 is used.
        int facing = this.cameraManager.cameraCount <= 1 ? 0 : 1;
        this.waitDialog.show();
        FrameSource frameSource = this.cameraManager;
        int width = getDefaultSize().width;
        int height = getDefaultSize().height;
        FrameSource.FrameInfo frameInfo = new FrameSource.FrameInfo(facing, width, height, false, 0);
        // Opening runs on the camera handler; the wait dialog stays up until a camera callback or
        // onStop dismisses it.
        frameSource.handler.post(new OpenCameraTask(frameSource, frameInfo));
    }

    public void startRecording() {
        long totalDuration = getTotalDuration();
        // No new part starts within 300 ms of the maximum: with a 15000 ms maximum, a total of
        // 14700 ms or more only shows a toast.
        if (totalDuration >= ((long) (this.maxDurationMs - 300))) {
            AppUtils.showShortToast(this, R.string.max_record_duration);
            return;
        }
        // Length already recorded, captured for the attach callback's limit.
        final int i2 = (int) totalDuration;
        this.isRecording = true;
        EncoderState encoderState = new EncoderState();
        this.audioRecorder = encoderState;
        // The video encoder is set up once the microphone thread reports back
        AttachListener attachListener = new RecordHost() {
            @Override
            public void onDetached(Object result) {
            }

            @Override
            public void onAttached(Object result) {
                File file = new File(AppUtils.getExternalCacheDir("records") + File.separator + System.currentTimeMillis() + ".mp4");
                AbstractRecordActivity recordActivity = AbstractRecordActivity.this;
                VideoRecorder videoRecorder = new VideoRecorder();
                recordActivity.mediaEncoder = videoRecorder;
                videoRecorder.recordingListener = recordActivity;
                String absolutePath = file.getAbsolutePath();
                Rect rect = new Rect(0, 0, AbstractRecordActivity.this.getCameraSize().width, AbstractRecordActivity.this.getCameraSize().height);
                // The part may run up to the maximum plus 900 ms minus what is already recorded:
                // with a 15000 ms maximum and 6000 ms recorded, the limit is 9900 ms.
                long maxDuration = AbstractRecordActivity.this.maxDurationMs + 900 - i2;
                RecordingListener recordingCallback = new RecordingListener(this);
                // The recorder's fields are set before the muxer thread starts so that thread sees
                // a fresh state.
                videoRecorder.firstTimestamp = -1L;
                videoRecorder.maxDurationMs = maxDuration;
                videoRecorder.outputPath = absolutePath;
                videoRecorder.trackListener = recordingCallback;
                videoRecorder.stopRequested = false;
                videoRecorder.muxerStarted = false;
                // The muxer starts on its own thread with a frame rectangle the size of the
                // camera.
                new Thread(new MuxerStartTask(videoRecorder, rect)).start();
            }
        };
        if (encoderState.thread != null) {
            throw new IllegalStateException("Microphone thread already started!");
        }
        (encoderState.thread = new Thread(new AudioRecordLoop(encoderState, attachListener))).start();
        // Finishing, clearing and switching cameras stay disabled until stopRecording enables them
        // again.
        this.finishButton.setEnabled(false);
        this.cleanButton.setEnabled(false);
        this.cameraSwitch.setEnabled(false);
    }

    /**
     * Does nothing until the attach callback has set mediaEncoder.
     */
    public void stopRecording() {
        EncodingSession encodingSession;
        if (this.mediaEncoder != null) {
            Timber.d("Stop recording");
            SurfaceRenderer surfaceRenderer = this.recorder;
            // The renderer is given a null state before the encoder's input surface is released.
            surfaceRenderer.mainHandler.post(new StateAssignTask(surfaceRenderer, null));
            VideoRecorder videoRecorder = this.mediaEncoder;
            if (!(videoRecorder == null || (encodingSession = videoRecorder.session) == null)) {
                SurfaceRenderer currentRenderer = this.recorder;
                Surface inputSurface = encodingSession.inputSurface;
                if (inputSurface == null) {
                    throw new IllegalArgumentException("Wrong surface");
                }
                currentRenderer.mainHandler.post(new SurfaceReleaser(currentRenderer, inputSurface));
            }
            EncoderState encoderState = this.audioRecorder;
            if (encoderState != null) {
                Thread microphoneThread = encoderState.thread;
                if (microphoneThread == null) {
                    throw new IllegalStateException("Microphone thread not started!");
                }
                // The interrupt ends the microphone thread, and the field is nulled so
                // startRecording can create another.
                microphoneThread.interrupt();
                encoderState.thread = null;
                Timber.i("Microphone stopped");
                this.audioRecorder.callback = null;
                this.audioRecorder = null;
            }
            VideoRecorder videoRecorder2 = this.mediaEncoder;
            if (videoRecorder2 != null) {
                EncodingSession session = videoRecorder2.session;
                if (session != null) {
                    // Stopping the muxer is posted to the session's own handler.
                    session.handler.post(new MuxerStopTask(session));
                }
            }
            this.isRecording = false;
            this.finishButton.setEnabled(true);
            this.cleanButton.setEnabled(true);
            this.cameraSwitch.setEnabled(true);
        }
    }

    /**
     * The microphone callbacks of one recorded part, holding the screen the part belongs to.
     */
    public abstract class RecordHost implements AttachListener {
        public final AbstractRecordActivity activity = AbstractRecordActivity.this;
    }

    /**
     * Shows the length of the recorded parts once a part is written, on the UI thread.
     */
    public void handleRecordingComplete() {
        long totalDuration = getTotalDuration();
        this.durationText.setText(formatTime(totalDuration));
        // The progress value is in milliseconds, matching the bar's maximum.
        this.progressBar.setProgress((int) totalDuration);
    }

    /**
     * Counts recorded time by adding wall-clock deltas on each tick and shows it in the duration
     * text and progress bar.
     */
    public class ElapsedTimer {
        public long elapsedMillis;
        public long lastTickTime;
        public Handler tickHandler;
        public Runnable tickRunnable;

        public ElapsedTimer(){
            this.elapsedMillis = 0;
            this.tickHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Adds the time since the previous tick, then lastTickTime is reset after the
                    // views are updated.
                    ElapsedTimer.this.elapsedMillis += currentTimeMillis - ElapsedTimer.this.lastTickTime;
                    AbstractRecordActivity.this.durationText.setText(AbstractRecordActivity.this.formatTime(ElapsedTimer.this.elapsedMillis));
                    AbstractRecordActivity.this.progressBar.setProgress((int) ElapsedTimer.this.elapsedMillis);
                    ElapsedTimer.this.lastTickTime = System.currentTimeMillis();
                    // Each tick schedules TickRunnable after 100 ms, which sends message 1 back
                    // here, so updates repeat about ten times a second.
                    ElapsedTimer.this.tickHandler.postDelayed(ElapsedTimer.this.tickRunnable, 100L);
                    return true;
                }
            });
            this.tickRunnable = new TickRunnable(this);
        }
    }

    /**
     * Deletes the part files on a background thread; a failure on one file is printed and the rest
     * are still tried.
     */
    public static class DeletePartsTask extends AsyncTask {
        public List<File> files = new ArrayList();

        /**
         * Paths are copied into a new list at construction, so clearing videoParts later does not
         * change what gets deleted.
         */
        public DeletePartsTask(List<MediaFile> list) {
            for (MediaFile path : list) {
                this.files.add(new File(path.getPath()));
            }
        }

        public Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            for (File next : this.files) {
                if (next.exists()) {
                    try {
                        next.delete();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return null;
        }
    }
}
