/*
 * Bridges recorder track events to the record activity. onRecordingStart resumes the elapsed timer
 * from the total already recorded. It then wires the encoder's audio encoder and input surface
 * into the activity's audio state and renderer. onRecordingComplete stops the timer, keeps the
 * finished part if it has a duration, and hands control to the activity on the UI thread.
 */
package app.video.callback;

import app.content.model.MediaFile;
import app.video.recorder.EncoderState;
import app.video.recorder.StateAssignTask;
import app.video.recorder.SurfaceRenderer;
import app.video.recorder.VideoRecorder;
import timber.log.Timber;


public class RecordingListener implements VideoRecorder.TrackListener {
    public final AbstractRecordActivity.RecordHost owner;

    public RecordingListener(AbstractRecordActivity.RecordHost recordHost) {
        this.owner = recordHost;
    }

    public void onRecordingStart() {
        AbstractRecordActivity abstractRecordActivity = this.owner.activity;
        // Does nothing, and raises no error, unless the encoder, its audio encoder, its session
        // and the audio state all exist.
        if (abstractRecordActivity.mediaEncoder != null && abstractRecordActivity.mediaEncoder.audioEncoder != null && abstractRecordActivity.mediaEncoder.session != null && abstractRecordActivity.audioRecorder != null) {
            AbstractRecordActivity.ElapsedTimer elapsedTimer = abstractRecordActivity.elapsedTimer;
            if (elapsedTimer != null && abstractRecordActivity.recorder != null) {
                // Counting starts from the total of earlier parts, so the shown time continues
                // across segments; after a 4 s first part it resumes at 4000 ms.
                elapsedTimer.elapsedMillis = abstractRecordActivity.getTotalDuration();
                // The old tick is removed first so that two tick chains never run at once.
                elapsedTimer.tickHandler.removeCallbacks(elapsedTimer.tickRunnable);
                elapsedTimer.lastTickTime = System.currentTimeMillis();
                // The first tick fires 100 ms after this start.
                elapsedTimer.tickHandler.postDelayed(elapsedTimer.tickRunnable, 100);
                AbstractRecordActivity abstractRecordActivity3 = this.owner.activity;
                EncoderState encoderState = abstractRecordActivity3.audioRecorder;
                VideoRecorder videoRecorder = abstractRecordActivity3.mediaEncoder;
                encoderState.audioEncoder = videoRecorder.audioEncoder;
                // The renderer now draws into the encoder's input surface, which is how preview
                // frames reach the encoder.
                abstractRecordActivity3.recorder.setSurface(videoRecorder.session.inputSurface);
                AbstractRecordActivity abstractRecordActivity4 = this.owner.activity;
                SurfaceRenderer surfaceRenderer = abstractRecordActivity4.recorder;
                VideoRecorder videoRecorder2 = abstractRecordActivity4.mediaEncoder;
                // Handing the encoder to the renderer is posted to the renderer's main handler
                // rather than done inline.
                surfaceRenderer.mainHandler.post(new StateAssignTask(surfaceRenderer, videoRecorder2));
            }
        }
    }

    public void onRecordingComplete(String str, long j) {
        AbstractRecordActivity abstractRecordActivity;
        StringBuilder sb = new StringBuilder();
        sb.append("onRecordingComplete ");
        sb.append(str);
        sb.append(" duration ");
        sb.append(j);
        Timber.d(sb.toString(), new Object[0]);
        abstractRecordActivity = this.owner.activity;
        abstractRecordActivity.elapsedTimer.tickHandler.removeCallbacksAndMessages(null);
        // Parts with zero or negative duration are dropped, so videoParts holds only segments that
        // have a length.
        if (j > 0) {
            this.owner.activity.videoParts.add(new MediaFile(str, j));
        }
        AbstractRecordActivity abstractRecordActivity2 = this.owner.activity;
        // runOnUiThread moves completion handling onto the UI thread, whatever thread delivered
        // this callback.
        abstractRecordActivity2.runOnUiThread(() -> abstractRecordActivity2.handleRecordingComplete());
    }
}
