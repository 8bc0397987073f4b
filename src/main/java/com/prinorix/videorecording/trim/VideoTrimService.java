/*
 * start packs the source, destination, range and receiver into an intent and queues the job.
 * onHandleWork runs on the job's background thread: it checks the inputs, copies samples from an
 * extractor into a muxer and reports through the receiver. TrimResultReceiver delivers the codes
 * on its handler's thread and drives the waiting screen. The extractor and muxer are released
 * whether the copy succeeds or fails.
 */
package com.prinorix.videorecording.trim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import androidx.core.app.JobIntentService;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

/**
 * Cuts a range of a video into a new MP4 without re-encoding: every track is copied from the key
 * frame at or before the start up to the end. Results go to the receiver with codes 0 (progress,
 * "key_progress" in percent), 1 (done, "key_output") and 2 (failure).
 */
public class VideoTrimService extends JobIntentService {
    public static final int JOB_ID = 1013;

    /**
     * The screen that waits for the cut.
     */
    public interface ReceiverListener {
    }

    /**
     * Times are in milliseconds, and end must be after start or the job fails at once. The work
     * runs later, off the caller's thread; the receiver is the only way results come back.
     */
    public static void start(Context context, ResultReceiver receiver, String originPath, String destPath,
                             int startMs, int endMs) {
        Intent intent = new Intent(context, VideoTrimService.class);
        intent.putExtra("key_receiver", receiver);
        intent.putExtra("key_origin_video_file", originPath);
        intent.putExtra("key_dest_video_file", destPath);
        intent.putExtra("key_start_ms", startMs);
        intent.putExtra("key_end_ms", endMs);
        enqueueWork(context, VideoTrimService.class, JOB_ID, intent);
    }

    @Override
    public void onHandleWork(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("key_receiver");
        String originPath = intent.getStringExtra("key_origin_video_file");
        String destPath = intent.getStringExtra("key_dest_video_file");
        // Converted to microseconds, the unit of the extractor's sample times. A missing extra
        // reads as 0, so a missing end fails the check below.
        long startUs = TimeUnit.MILLISECONDS.toMicros(intent.getIntExtra("key_start_ms", 0));
        long endUs = TimeUnit.MILLISECONDS.toMicros(intent.getIntExtra("key_end_ms", 0));
        if (receiver == null || originPath == null || destPath == null || endUs <= startUs) {
            if (receiver != null) {
                receiver.send(2, Bundle.EMPTY);
            }
            return;
        }
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            extractor.setDataSource(originPath);
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<Integer, Integer> trackIndexes = new HashMap<>();
            // Starts at 1 MiB and grows to the largest maximum sample size any kept track
            // declares, so the one buffer holds any sample read.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    // Extractor track numbers differ from muxer numbers once a track is skipped.
                    // For tracks text, video, audio, the map is 1→0 and 2→1.
                    trackIndexes.put(i, muxer.addTrack(format));
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            if (trackIndexes.isEmpty()) {
                throw new IOException("No tracks to copy");
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The copy starts at a key frame so the first video frame can be decoded; it may
            // therefore start before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstSampleUs = -1;
            int lastProgress = -1;
            muxer.start();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long sampleTimeUs = extractor.getSampleTime();
                if (sampleTimeUs > endUs) {
                    break;
                }
                if (firstSampleUs < 0) {
                    firstSampleUs = sampleTimeUs;
                }
                Integer track = trackIndexes.get(extractor.getSampleTrackIndex());
                if (track != null) {
                    // Example: for a cut from 5000 ms with a key frame at 4000 ms, firstSampleUs
                    // is 4000000, so a sample at 4500000 is written at 500000. The clamp keeps an
                    // earlier-stamped sample of another track from going negative.
                    info.presentationTimeUs = Math.max(0, sampleTimeUs - firstSampleUs);
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                }
                // Percent of the range covered: 7000 ms into a 5000–10000 ms cut gives 100 ×
                // 2000000 / 5000000 = 40. Samples before startUs count as 0, and a value is sent
                // only when it changes.
                int progress = (int) (100 * Math.max(0, sampleTimeUs - startUs) / (endUs - startUs));
                if (progress != lastProgress) {
                    lastProgress = progress;
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_progress", Math.min(progress, 100));
                    receiver.send(0, bundle);
                }
                extractor.advance();
            }
            // stop finalises the MP4; the file is reported as done only after it returns.
            muxer.stop();
            Bundle bundle = new Bundle();
            bundle.putString("key_output", destPath);
            receiver.send(1, bundle);
        } catch (IOException | RuntimeException e) {
            Timber.e("Trim failed: %s", e.getMessage());
            receiver.send(2, Bundle.EMPTY);
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // Errors from release are ignored so they cannot escape after the result has
                    // been sent.
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    /**
     * Hands the service's results to the trim screen on the main thread: progress fills the wait
     * dialog, the finished file closes the screen with it, and a failure says so.
     */
    public static class TrimResultReceiver extends ResultReceiver {
        /**
         * Results reach the screen only when this is a VideoTrimActivity; with any other listener,
         * or none, they are dropped.
         */
        public ReceiverListener listener;

        public TrimResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int code, Bundle data) {
            if (!(listener instanceof VideoTrimActivity)) {
                return;
            }
            VideoTrimActivity activity = (VideoTrimActivity) listener;
            switch (code) {
                case 0:
                    if (activity.progressDialog != null) {
                        activity.progressDialog.setProgress(data.getInt("key_progress", 0));
                    }
                    break;
                case 1:
                    activity.dismissProgressDialog();
                    activity.setResult(Activity.RESULT_OK, new Intent()
                            .putExtra(VideoTrimActivity.KEY_DEST_VIDEO_FILE, data.getString("key_output")));
                    activity.finish();
                    break;
                case 2:
                    // On failure the screen stays open once the dialog closes.
                    activity.dismissProgressDialog();
                    AppUtils.showShortToast(activity, R.string.video_trim_failed);
                    break;
            }
        }
    }
}
