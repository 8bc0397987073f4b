package app.playback.pager;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.config.Section2;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.model.Video;
import app.core.ui.player.PlayerBase;
import app.playback.PlaybackSession;
import app.playback2.LinearVideoViewModel;
import app.share.Dimensions;

import h.a.t;

/**
 * Base of the linear-channel headers: shows the channel's video with a tap target that starts the
 * inline player, and pauses or resumes that player as the header's state changes.
 */
public abstract class SubscriptionFragment extends Fragment {

    public enum PlaybackState {
        PLAYING,
        STOPPED
    }

    public final t<ThemeConfig> themeStream = ConfigurationManager.getThemeObservable();
    public Section2 section;
    /** The linear video the header plays. */
    public Video mediaType;
    public View clickTarget;
    public PlaybackState playbackState = PlaybackState.STOPPED;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clickTarget = view.findViewById(R.id.view_click_target);
        // The click target must exist in every subclass layout, or this throws.
        clickTarget.setOnClickListener(new ClickListener(this));
        // Scoped to the activity, so all headers share one current video; observing with the view
        // owner stops updates once the view is gone.
        LinearVideoViewModel linearViewModel = new ViewModelProvider(requireActivity()).get(LinearVideoViewModel.class);
        linearViewModel.currentVideo.observe(getViewLifecycleOwner(), video -> mediaType = video);
    }

    public void updateLayout(Section2 config, Dimensions dimensions) {
        this.section = config;
    }

    public void showPlayer() {
        playbackState = PlaybackState.PLAYING;
    }

    /**
     * Removes the inline player and offers the tap target again.
     */
    public void hidePlayer() {
        playbackState = PlaybackState.STOPPED;
        // Child fragments are removed before the target is made tappable again.
        new FragmentRemovalConsumer(this).accept(getChildFragmentManager());
        clickTarget.setClickable(true);
    }

    /**
     * Plays the header's session again.
     */
    public void resume() {
        // Changes only the session, not playbackState.
        PlayerBase player = session();
        if (player != null) {
            player.openVideo();
        }
    }

    /**
     * Pauses the header's session.
     */
    public void pause() {
        PlayerBase player = session();
        if (player != null) {
            player.stopPlayback();
        }
    }

    public final PlayerBase session() {
        // Null when there is no single session or it has no playback manager; resume and pause
        // then do nothing.
        return (PlayerBase) t.h(App.instance.appComponent.getPlaybackSessionManager().getSingleSession())
                .f(PlaybackSession::getPlaybackManager)
                .j(null);
    }

    public abstract void onIntersectionChanged(boolean intersects);

    public void showExpandLabel() {
    }

    /**
     * The inline player of this header became the active one.
     */
    public void setTabActive(boolean active) {
        // Deactivation leaves playbackState as it is; only hidePlayer sets STOPPED.
        if (active) {
            playbackState = PlaybackState.PLAYING;
        }
    }
}
