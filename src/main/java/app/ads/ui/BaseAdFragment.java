package app.ads.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;
import app.core.ui.player.PlaybackControls;
import app.deeplink.RouteController;
import app.playback.ui.VideoPlaybackFragment;

import h.a.t;

/**
 * Base of the ad overlays the playback screen shows for an ad phase: the ad's title, the seconds
 * left, a learn-more button for the ad's link and an upgrade button. The playback session drives
 * the ad; the overlay hears back from it as its controls listener.
 */
public abstract class BaseAdFragment extends PlaybackFragment<PlaybackControls> implements PlaybackControls.ControlsListener {
    public static final int NO_AD = 0;

    public CheckBox checkBox;
    public View contentView;
    public TextView titleText;
    public TextView countdownText;
    public Button learnMoreButton;
    public Button upgradeButton;
    public View playPauseButton;
    public View loadingView;
    public t<VideoPlaybackFragment> parentListener = (t<VideoPlaybackFragment>) t.b;
    /**
     * Set when learn more is pressed before the session is attached; the click is then run once
     * the session arrives.
     */
    public boolean waitingForAd = false;
    /**
     * The overlay is its own session listener unless this field is replaced before the session
     * attaches.
     */
    public PlaybackControls.ControlsListener playbackListener = this;

    public t<PlaybackControls> getControls() {
        return getActiveSession();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment parent = getParentFragment();
        // With any other parent, parentListener stays as first set.
        if (parent instanceof VideoPlaybackFragment) {
            parentListener = t.h((VideoPlaybackFragment) parent);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.adTitle);
        countdownText = view.findViewById(R.id.adCountdown);
        learnMoreButton = view.findViewById(R.id.adLearnMore);
        upgradeButton = view.findViewById(R.id.adUpgrade);
        playPauseButton = view.findViewById(R.id.adPlayPause);
        loadingView = view.findViewById(R.id.adLoading);
        if (learnMoreButton != null) {
            // A press before the session is attached is remembered through waitingForAd.
            learnMoreButton.setOnClickListener(v -> handleLearnMoreClick());
        }
        if (upgradeButton != null) {
            upgradeButton.setOnClickListener(v -> RouteController.routeNav("premium"));
        }
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(v -> {
                // With no session yet, the press does nothing.
                PlaybackControls controls = getControls().a;
                if (controls != null) {
                    PlaybackToggleAction.INSTANCE.accept(controls);
                }
            });
        }
    }

    @Override
    public void onSessionAttached(PlaybackControls session) {
        // The session reports the countdown and loading state to playbackListener.
        session.setListener(playbackListener);
        showAdContent();
        updateAdViews();
        if (waitingForAd && getView() != null) {
            // Posted to the view's queue, so it runs after this attach has returned.
            getView().post(new DeferredRefresh(this));
        }
    }

    /**
     * The select key; true when the overlay handled it.
     */
    public boolean onKeySelect() {
        // The base overlay leaves the select key to others.
        return false;
    }

    public void pauseForCall() {
        PlaybackControls controls = getControls().a;
        if (controls != null) {
            // For a call, the ad is released rather than paused; resumeAfterCall restarts it
            // through resumeAds.
            controls.release();
        }
    }

    public void resumeAfterCall() {
        PlaybackControls controls = getControls().a;
        if (controls != null) {
            controls.resumeAds();
        }
    }

    public abstract void showAdContent();

    public void refreshAdContent() {
        updateAdViews();
    }

    public void onAdFinished() {
    }

    public void onVisibilityChanged(boolean visible) {
        if (contentView != null) {
            // INVISIBLE rather than GONE, so the layout keeps its space while it is hidden.
            contentView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows the ad's title and labels the learn-more button by the ad's link; without a link the
     * button stays hidden.
     */
    public void updateAdViews() {
        PlaybackControls controls = getControls().a;
        if (controls == null) {
            // Without a session the views keep their current text.
            return;
        }
        if (titleText != null) {
            titleText.setText(t.h(controls.getCue()).f(ContentItem::getName).j(null));
        }
        if (learnMoreButton != null) {
            // Hidden first, so an ad without a link never shows the previous ad's button.
            learnMoreButton.setVisibility(View.GONE);
            // The button is labelled from the link only when the link passes NonBlankFilter.
            t<String> clickUrl = t.h(controls.getAdsClickUrl()).a(NonBlankFilter.INSTANCE);
            if (clickUrl.a != null) {
                new UriButtonLabeler(this).accept(Uri.parse(clickUrl.a));
            }
        }
    }

    /**
     * Reports the click and opens the ad's link. Pressed before the session is attached, the
     * click waits for it.
     */
    public void handleLearnMoreClick() {
        PlaybackControls controls = getControls().a;
        if (controls == null) {
            // The click is remembered, and onSessionAttached picks it up.
            waitingForAd = true;
            return;
        }
        String clickUrl = controls.getAdsClickUrl();
        // Without a link, nothing is reported or opened.
        if (!TextUtils.isEmpty(clickUrl)) {
            // The click is reported before the link opens.
            controls.sendEvent("click");
            controls.handleUri(Uri.parse(clickUrl));
        }
    }

    @Override
    public void showCountdown(int seconds) {
        if (countdownText != null) {
            countdownText.setText(String.valueOf(seconds));
            // Made visible on the first count and left visible after that.
            countdownText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            // GONE, so the loading view takes no space when hidden.
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
