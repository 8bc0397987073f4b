package com.prinorix.ui.view.adsvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import ads.video.controls.AdsMediaController;

/**
 * The video view an ad plays in, with the play and pause calls the ad controls use.
 */
public class AdsVideoView extends VideoView implements AdsMediaController.PlaybackControl {
    /**
     * Whether the ad may be paused.
     */
    public boolean canPause = true;

    public AdsVideoView(Context context) {
        super(context);
    }

    public AdsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVideoPlaying() {
        return isPlaying();
    }

    /**
     * Does nothing while canPause is false, so a pause request from the ad controls cannot stop an
     * ad that may not be paused.
     */
    public void pauseVideo() {
        if (canPause) {
            pause();
        }
    }

    public void startVideo() {
        start();
    }
}
