/*
 * Shows a content rating badge over the player: rating text, an optional description and a bar in
 * the theme color. updateVisibility decides whether to show it from the mode, ratingData, purchase
 * state and FreeTrialState flags. When it shows the badge, it makes the container visible at alpha
 * 0 and then calls startAutoHide, either at once or after 2 s. startAutoHide sets the alpha to 1
 * and starts a RatingTimer kept in hideTimer, which setActive and onDetachedFromWindow cancel.
 * fadeOut animates the alpha to 0 and only then sets the container to GONE, which is the state
 * updateVisibility needs before it can show the badge again.
 */
package com.prinorix.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.share.FontManager;
import app.player.controls2.RatingTimer;
import app.content.model.Video;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.playback.ui.UpdateType;
import app.state.FreeTrialState;

import h.a.t;

import java.util.concurrent.TimeUnit;

/**
 * The class is responsible for showing and managing rating on top cover of the player
 */

public final class PlayerRatingView extends FrameLayout {

    public static final int defaultMode = 0;

    public final ImageView ratingBar;
    public final TextView ratingTextView;
    public final TextView descriptionTextView;
    public final LinearLayout container;
    public final t<ThemeConfig> playerState = ConfigurationManager.getPlayerSettings();

    public CountDownTimer hideTimer;
    /**
     * Static, so one value is shared by every instance. Below 5000 the badge appears at full alpha
     * and its timer starts at once. At 5000 or more it fades in over 1 s after a 2 s delay.
     * setMode(1) resets it to 5000.
     */
    public static long hideDelayMs = 5000L;

    /**
     * 0 clears the container margins, 2 applies the rating margin and 1 hides the badge;
     * updateVisibility reapplies it each time the badge is shown.
     */
    public int mode;
    public Video ratingData;

    public PlayerRatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.view_player_rating_view, this);

        container = findViewById(R.id.playerRatingContainer);
        ratingBar = findViewById(R.id.playerRatingBar);
        ratingTextView = findViewById(R.id.playerRatingTextView);
        descriptionTextView = findViewById(R.id.playerRatingDescriptionTextView);
    }

    public void updateVisibility(Boolean controlsVisible) {
        // When ratingData or the settings disable the rating, nothing changes here, including
        // hiding a badge that is already visible when the controls go away.
        if (playerState.f(ThemeConfig::isPlayerRatingDisabled).j(false)) return;
        // result is false in mode 1 and false for a "linear" video while a purchase is required.
        // Otherwise it is true only if ratingData has a non-empty getType2() or getUrl().
        if (controlsVisible) {
            // The rating is never shown in mode 1
            boolean result = (this.mode != 1)
                    && ((this.ratingData != null && this.ratingData.isVideoType("linear") && FreeTrialState.INSTANCE.isPurchaseRequired()) ? false : (this.ratingData != null && (!TextUtils.isEmpty(this.ratingData.getType2()) || !TextUtils.isEmpty(this.ratingData.getUrl()))));
            // Checking for GONE keeps repeated calls from restarting a badge that is already shown
            // or fading in. It also means a badge still fading out cannot be shown again until its
            // animation ends.
            if (result && this.ratingData != null &&
                    (container.getVisibility() == GONE) &&
                    ((FreeTrialState.INSTANCE.updateType == UpdateType.VIDEO_SIZE_FORMAT_UPDATE
                            && hideDelayMs < 5000L) || FreeTrialState.INSTANCE.active)) {
                container.setVisibility(VISIBLE);
                setRatingText(this.ratingData);
                setRatingDescriptionText(this.ratingData);
                int themeColor = playerState.f(ThemeConfig::getAppColor).j(Color.WHITE);
                ratingBar.setBackgroundColor(themeColor);
                // Starting at alpha 0 keeps the badge invisible although it is VISIBLE, until
                // startAutoHide raises the alpha.
                container.setAlpha(0f);
                setMode(this.mode);

                // For example, with hideDelayMs 3000 the badge appears at once with a 3000 ms
                // timer ticking every 1000 ms. With 5000 it waits 2000 ms, fades in over 1000 ms,
                // and then starts a 5000 ms timer.
                if (hideDelayMs < 5000L) startAutoHide();
                else
                    postDelayed(this::startAutoHide, TimeUnit.SECONDS.toMillis(2));

            }
        } else if (container.getVisibility() == VISIBLE) {
            fadeOut();
        }

    }

    /**
     * An inactive rating fades out and stops its countdown; an active one waits for the controls.
     */
    public void setActive(Boolean active) {
        // An active value does nothing here; showing is left to updateVisibility.
        if (!active) {
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            if (container.getVisibility() == VISIBLE) {
                fadeOut();
            }
        }
    }

    /**
     * Starts auto hiding timer.
     */
    public final void startAutoHide() {
        if (hideDelayMs < 5000L) {
            container.setAlpha(1f);
            // The timer is kept in hideTimer so that setActive and onDetachedFromWindow can cancel
            // it.
            hideTimer = new RatingTimer(this, hideDelayMs, 1000).start();
        } else {
            container.animate()
                    .setDuration(1000)
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            hideTimer = new RatingTimer(PlayerRatingView.this, hideDelayMs, 1000).start();
                        }
                    });
        }
    }

    public final void fadeOut() {
        // The container is set to GONE only when the 1 s fade ends, so until then updateVisibility
        // still sees it as visible.
        container.animate().setDuration(1000).alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                container.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets mode of the rating bar in player
     *
     * @param mode - mode
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Margins are changed in place on the existing layout params and applied by requestLayout.
        // Mode values other than 0, 1 and 2 are only stored.
        if (mode == 2) {
            // The cast requires the container's layout params to be FrameLayout params.
            FrameLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
            int margin = (int) getResources().getDimension(R.dimen.player_rating_margin);
            params.setMargins(margin, margin, 0, 0);
            container.requestLayout();
        } else if (mode == 0) {
            FrameLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            container.requestLayout();
        } else if (mode == 1) {
            fadeOut();
            hideDelayMs = 5000L;
        }
    }

    /**
     * Sets rating text
     *
     * @param ratingData - video data
     */
    private void setRatingText(Video ratingData) {
        if (ratingData != null) {
            // getType2() takes precedence over getUrl(); if both are empty, the text shown for the
            // previous video stays.
            if (!TextUtils.isEmpty(ratingData.getType2())) {
                ratingTextView.setText(ratingData.getType2());
            } else if (!TextUtils.isEmpty(ratingData.getUrl())) {
                ratingTextView.setText(ratingData.getUrl());
            }

            // Color and size are applied every time, so a change in the font manager's primary
            // style takes effect the next time the badge is shown.
            FontManager.StyleSpec styleSpec = App.instance.appComponent.getFontManager().getPrimaryStyle();
            ratingTextView.setTextColor(styleSpec.color);
            ratingTextView.setTextSize(styleSpec.size);
        }
    }

    private void setRatingDescriptionText(Video ratingData) {
        if (ratingData != null) {
            if (!TextUtils.isEmpty(ratingData.getRatingDescription())) {
                descriptionTextView.setText(ratingData.getRatingDescription());
                descriptionTextView.setVisibility(VISIBLE);

                FontManager.StyleSpec styleSpec = App.instance.appComponent.getFontManager().getSecondaryStyle();
                descriptionTextView.setTextColor(styleSpec.color);
                descriptionTextView.setTextSize(styleSpec.size);
            } else {
                // Hidden for a video without a description; shown again for a later video that
                // has one.
                descriptionTextView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // This stops a running timer from acting on the view after it has left the window.
        if (hideTimer != null) hideTimer.cancel();
    }
}
