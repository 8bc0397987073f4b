/*
 * Reads the reference video and format from the intent before the base class builds the screen,
 * then creates a controller that plays the reference in the player view. The player is set up in
 * onStart only when a video was passed, and released in onStop. startRecording and stopRecording
 * play and pause the reference along with each part. onVideoEnded unchecks the record button so a
 * part cannot outlast the reference.
 */
package com.prinorix.videorecording.ui;

import android.content.Context;
import android.os.Bundle;

import com.google.android.exoplayer2.ui.PlayerView;
import com.rcs.socialclub.tv.R;

import app.content.model.Video;
import app.video.callback.AbstractRecordActivity;
import app.video.callback.CaptureMode;
import app.video.callback.VideoFormat;
import app.video.callback.VideoPlayerController;

import java.util.Locale;
import timber.log.Timber;

/**
 * Records the user beside a reference video in the chosen rendition format: the reference plays
 * while a part records and pauses when it stops, and its end closes the part. The finished clip
 * goes to the preview with the reference, so it is posted with it.
 */
public class RenditionActivity extends AbstractRecordActivity implements VideoPlayerController.PlayerHost {
    public Video video;
    public VideoFormat format = VideoFormat.SQUARE;
    public PlayerView playerView;
    public VideoPlayerController playerController;

    @Override
    public void onCreate(Bundle bundle) {
        // Read before super.onCreate, so format already holds the chosen value if the base class
        // calls getVideoConfig while it builds the screen.
        video = (Video) getIntent().getSerializableExtra("video");
        String formatName = getIntent().getStringExtra("format");
        if (formatName != null) {
            try {
                // Matched case-insensitively against the enum names, so "square" picks SQUARE. An
                // unknown name is logged and leaves the SQUARE default.
                format = VideoFormat.valueOf(formatName.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                Timber.w("Unknown rendition format %s", formatName);
            }
        }
        super.onCreate(bundle);
        playerView = (PlayerView) findViewById(R.id.player_view);
        playerController = new VideoPlayerController(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (video != null) {
            playerController.initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        playerController.releasePlayer();
    }

    @Override
    public void startRecording() {
        super.startRecording();
        // Checked after super, so the reference plays only if a part actually started.
        if (isRecording && playerController.player != null) {
            playerController.player.setPlayWhenReady(true);
        }
    }

    @Override
    public void stopRecording() {
        super.stopRecording();
        if (playerController != null && playerController.player != null) {
            // The reference pauses whenever a part stops, so the next part picks up from the same
            // point.
            playerController.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onVideoCreated(String str, String str2) {
        dismissProgress();
        // The progress indicator is dismissed before the preview opens.
        VideoPreviewActivity.start(this, str, str2, getEncodingConfig(), getVideoConfig(), video, 1);
    }

    @Override
    public void onVideoEnded() {
        if (isRecording) {
            // Only while a part records: the reference ending stops the part through the record
            // button rather than by calling stopRecording directly.
            recordButton.setChecked(false);
        }
    }

    @Override
    public Video getVideo() {
        return video;
    }

    @Override
    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public CaptureMode getEncodingConfig() {
        return CaptureMode.RENDITION;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rendition;
    }

    @Override
    public VideoFormat getVideoConfig() {
        return format;
    }

    @Override
    public boolean isFrontCamera() {
        return true;
    }
}
