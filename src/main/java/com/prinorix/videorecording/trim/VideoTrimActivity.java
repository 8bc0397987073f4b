/*
 * Shows a screen for choosing the part of a video to keep and plays that part back. It reads the
 * duration and frame size of the video named in the intent, closes itself for clips of 2000 ms or
 * less, and fits the preview frame to the aspect ratio. It then shows a wait dialog. After the
 * trim view has been laid out, it starts a loader that returns thumbnail bitmaps sized to that
 * view. When the bitmaps arrive, it fills the strip, sets the duration and a 2000 ms minimum span
 * on TrimProgressView, and sets the range labels. TrimProgressView reaches back into the public
 * fields videoView, minPosText and maxPosText and calls formatTime and setPlayButtonHidden.
 * PlaybackTimer moves the middle marker during playback.
 */
package com.prinorix.videorecording.trim;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Loader;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.AspectFrameLayout;
import com.rcs.socialclub.tv.R;

import androidx.appcompat.app.AppCompatActivity;

import app.core.share.AnimationListenerAdapter;
import app.core.trim.ui.CancelClickListener;
import app.core.trim.ui.DoneClickListener;
import app.core.trim.ui.LoadingDialog;
import app.core.trim.ui.PlayClickListener;
import app.core.trim.ui.PreparedListener;
import app.core.trim.ui.ThumbnailLoader;
import app.core.trim.ui.TickRunnable;
import app.core.trim.ui.VideoLayoutClickListener;
import app.config.AppUtils;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoTrimActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks,
        TrimProgressView.TrimSeekListener, VideoTrimService.ReceiverListener {

    /**
     * Intent extra keys read in onCreate: the source video path, the output path and the thumbnail
     * image path.
     */
    public static final String KEY_ORIGIN_VIDEO_FILE = "key_origin_video_file";
    public static final String KEY_DEST_VIDEO_FILE   = "key_dest_video_file";
    public static final String KEY_THUMBNAIL_PATH    = "key_thumbnail_path";

    public TrimProgressView   trimProgressView;
    public VideoView          videoView;
    public ImageView          thumbnailView;
    public View               playButton;
    public TextView           minPosText;
    public TextView           maxPosText;
    public TextView           playPosText;
    public VideoTrimService.TrimResultReceiver trimService;
    public LoadingDialog progressDialog;

    /**
     * Duration in milliseconds from the file's metadata. It becomes TrimProgressView's
     * totalDuration.
     */
    public int videoDuration;
    public String originVideoPath;
    public String destVideoPath;
    public String thumbnailPath;

    public boolean  playing;
    public boolean  loaded;
    /**
     * onLoadFinished dismisses the wait dialog only when this flag is true.
     */
    public boolean dialogPending;

    public PlaybackTimer playbackTimer;
    /**
     * formatBuilder backs formatter. formatTime clears it on each call, so results come out one
     * call at a time.
     */
    public StringBuilder formatBuilder;
    public Formatter formatter;

    public Animation playButtonFadeOut;
    public Animation playButtonFadeIn;
    public Animation timeFadeIn;
    public Animation timeFadeOut;

    public void setPlayButtonHidden(boolean hidden) {
        playButton.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Builds a new dialog on each call. The text views may not exist yet, so the message is also
     * stored in the dialog's message field.
     */
    public void showProgressDialog() {
        progressDialog = new LoadingDialog(this);
        String message = getString(R.string.please_wait);
        progressDialog.message = message;
        if (progressDialog.messageView != null && progressDialog.altMessageView != null) {
            progressDialog.messageView.setText(message);
            progressDialog.altMessageView.setText(message);
        }
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Truncates to whole seconds. For example, 3725000 ms gives 3725 s, which is 1 h, 2 min, 5 s,
     * shown as "1:02:05". 65000 ms has no hours and shows as "01:05".
     */
    public final String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours   = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
                seconds).toString() : formatter.format(
                "%02d:%02d", minutes, seconds).toString();
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer_port);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        playbackTimer = new PlaybackTimer();

        trimProgressView = findViewById(R.id.trim_progress_view);
        videoView = findViewById(R.id.video_preview);
        thumbnailView = findViewById(R.id.thumbnailView);

        playButton = findViewById(R.id.btn_play);

        minPosText = findViewById(R.id.tv_min_video_pos);
        maxPosText = findViewById(R.id.tv_max_video_pos);
        playPosText = findViewById(R.id.tv_play_video_pos);

        originVideoPath = getIntent().getStringExtra(KEY_ORIGIN_VIDEO_FILE);
        thumbnailPath = getIntent().getStringExtra(KEY_THUMBNAIL_PATH);
        destVideoPath = getIntent().getStringExtra(KEY_DEST_VIDEO_FILE);

        AspectFrameLayout aspectFrameLayout = findViewById(R.id.aspect_layout);


        trimProgressView.setVisibility(View.INVISIBLE);
        trimProgressView.setTrimSeekListener(this);

        trimService = new VideoTrimService.TrimResultReceiver(new Handler());

        //获取视频时长和尺寸
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        // Reads duration, width and height once, then releases the retriever. The IOException that
        // release can declare is ignored.
        retr.setDataSource(originVideoPath);
        String videoDurationText = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String videoWidthText = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String videoHeightText = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        try {
            retr.release();
        } catch (java.io.IOException ignored) {
        }

        // Integer.parseInt throws NumberFormatException if any of these metadata values is absent.
        int width = Integer.parseInt(videoWidthText);
        int height = Integer.parseInt(videoHeightText);
        // Always divides the longer side by the shorter, so the ratio is at least 1. Both
        // 1920x1080 and 1080x1920 give about 1.78.
        float ratio = width < height ? height / (float)width : width/(float)height;

        aspectFrameLayout.setAspectRatio(ratio);
        videoDuration = Integer.parseInt(videoDurationText);

        // Clips of 2000 ms or less cannot hold the 2000 ms minimum span set in onLoadFinished. The
        // method returns before any listeners or animations are set up.
        if (videoDuration <= 2000) {
            AppUtils.showShortToast(getApplicationContext(), R.string.video_trim_too_short);
            finish();
            return;
        }

        playButton.setOnClickListener(new PlayClickListener(this));
        showProgressDialog();

        // The loader needs the trim view's real size, so it starts from the first layout pass. The
        // listener removes itself, so the loader starts only once. restartLoader replaces any
        // earlier loader with the same id.
        trimProgressView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                trimProgressView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final Bundle bundle = new Bundle();
                bundle.putInt("key_view_width", trimProgressView.getWidth());
                bundle.putInt("key_view_height", trimProgressView.getHeight());
                bundle.putString("key_video_path", originVideoPath);
                getLoaderManager().restartLoader(69485, bundle, VideoTrimActivity.this);
            }
        });

        videoView.setVideoPath(originVideoPath);
        App.instance.appComponent.imageLoader().load(thumbnailPath, thumbnailView);
        thumbnailView.setVisibility(View.VISIBLE);

        videoView.setOnPreparedListener(new PreparedListener(this));
        findViewById(R.id.video_layout).setOnClickListener(new VideoLayoutClickListener(this));



        // The play button becomes GONE when its fade-out ends and VISIBLE when its fade-in ends.
        // The position label is shown as its fade-in starts and hidden when its fade-out ends.
        playButtonFadeOut = AnimationUtils.loadAnimation(this, R.anim.play_btn_fade_out);
        playButtonFadeOut.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                playButton.setVisibility(View.GONE);
            }
        });

        playButtonFadeIn = AnimationUtils.loadAnimation(this, R.anim.play_btn_fade_in);
        playButtonFadeIn.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                playButton.setVisibility(View.VISIBLE);
            }
        });

        timeFadeIn = AnimationUtils.loadAnimation(this, R.anim.quick_fade_in);
        timeFadeIn.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                playPosText.setVisibility(View.VISIBLE);
            }
        });

        timeFadeOut = AnimationUtils.loadAnimation(this, R.anim.quick_fade_out);
        timeFadeOut.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                playPosText.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.btn_done).setOnClickListener(new DoneClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * timeFadeOut is null when onCreate returned early for a short clip. In that case stop, which
     * starts animations, is not called.
     */
    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (playbackTimer != null && timeFadeOut != null) {
            playbackTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * forceLoad starts the work right away. Any other id yields null.
     */
    @Override
    public Loader<List<Bitmap>> onCreateLoader(int id, Bundle args) {
        if (id == 69485) {
            final int viewWidth = args.getInt("key_view_width");
            final int viewHeight = args.getInt("key_view_height");
            final String videoPath = args.getString("key_video_path");

            ThumbnailLoader loader = new ThumbnailLoader(VideoTrimActivity.this, viewWidth, viewHeight, videoPath);
            loader.forceLoad();
            return loader;
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Results with another id, or a null list, leave the strip hidden and the dialog open.
        if (loader.getId() == 69485 && data != null) {
            trimProgressView.setVisibility(View.VISIBLE);

            @SuppressWarnings("unchecked") final List<Bitmap> bitmaps = (List<Bitmap>) data;
            trimProgressView.weightLayout.removeAllViews();
            // The weight sum equals the bitmap count and each image has weight 1, so the
            // thumbnails share the strip width equally.
            trimProgressView.weightLayout.setWeightSum(bitmaps.size());

            for (Bitmap bitmap : bitmaps) {
                final ImageView imageView = new ImageView(trimProgressView.getContext());
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
                trimProgressView.weightLayout.addView(imageView);
            }
            trimProgressView.trimLayout.setBackground(trimProgressView.getResources().getDrawable(R.drawable.trim_bg_normal));
            // The loader only starts after layout, so the view already has the width that
            // setTotalMaxValue requires. The duration is set first so the minimum span is scaled
            // against it.
            trimProgressView.setTotalMaxValue(videoDuration);
            trimProgressView.setMinAllowedValue(2000);
            loaded = true;

            minPosText.setText(formatTime(0));
            maxPosText.setText(formatTime(videoDuration));
            if (dialogPending) {
                dismissProgressDialog();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Counts playback time by adding the wall-clock time between ticks, rather than asking the
     * player. The handler is created in onCreate, so ticks run on the main thread. lastTickMs must
     * hold the current time before the first tick, or the first difference is measured from zero.
     */
    public class PlaybackTimer {
        public Handler tickHandler;
        public Runnable tickRunnable;
        public int durationLimit;
        public int elapsedMs;
        public long lastTickMs;

        public PlaybackTimer() {
            //  每次回调累加已播放时间，并更新中间滑块
            tickHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Each tick adds the time since the previous tick, about 100 ms, then restarts
                    // the interval from now.
                    final long diff = System.currentTimeMillis() - lastTickMs;
                    elapsedMs += diff;
                    lastTickMs = System.currentTimeMillis();

                    playPosText.setText(formatTime(elapsedMs));
                    trimProgressView.setMiddle(elapsedMs);

                    // Once elapsedMs reaches durationLimit the timer stops. Otherwise it posts
                    // tickRunnable again in 100 ms.
                    if (elapsedMs >= durationLimit) {
                        stop();
                    } else {
                        tickHandler.postDelayed(tickRunnable, 100);
                    }
                    return true;
                }
            });

            tickRunnable = new TickRunnable(this);
        }

        /**
         * Removes every pending tick and message, pauses the video, fades the position label out
         * and the play button in, and returns the trim view to editing mode.
         */
        public void stop() {
            tickHandler.removeCallbacksAndMessages(null);
            videoView.pause();
            playPosText.startAnimation(timeFadeOut);
            playButton.startAnimation(playButtonFadeIn);
            playing = false;
            trimProgressView.setPlaying(false);
        }
    }
}
