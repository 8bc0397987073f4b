/*
 * Owns one ExoPlayer for the host's video and keeps the playback position across release and
 * re-creation. releasePlayer saves play-when-ready, position and window index, then frees the
 * player. initializePlayer builds a new player, restores those three values, and loads a
 * progressive source from the video's playback URL. PlayerListener reports the end of playback to
 * the host through a weak reference, so the listener does not keep the host alive.
 */
package app.video.callback;

import android.content.Context;
import android.net.Uri;

import app.content.model.Video;

import com.prinorix.app.App;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Objects;
import timber.log.Timber;

public class VideoPlayerController {
    /**
     * These three values are saved by releasePlayer and restored by initializePlayer; the defaults
     * start paused at position 0 of the first window.
     */
    public boolean playWhenReady = false;
    public long position = 0;
    public int currentWindow = 0;
    public final PlayerListener listener;
    /**
     * Null before initializePlayer runs and again after releasePlayer.
     */
    public SimpleExoPlayer player;
    public final PlayerHost view;

    public static class PlayerListener implements Player.EventListener {
        /**
         * Weak, so a host that has already been collected is skipped instead of being called.
         */
        public final WeakReference<PlayerHost> hostRef;

        public PlayerListener(PlayerHost playerHost) {
            this.hostRef = new WeakReference<>(playerHost);
        }

        @Override
        public void onPlaybackStateChanged(int i) {
            // Only state 4, logged as the video ending, is forwarded; every other state is
            // ignored.
            if (i == 4) {
                Timber.d("video ended");
                PlayerHost playerHost = this.hostRef.get();
                if (playerHost != null) {
                    playerHost.onVideoEnded();
                }
            }
        }
    }

    public interface PlayerHost {
        void onVideoEnded();

        Video getVideo();

        PlayerView getPlayerView();

        Context getContext();
    }

    public VideoPlayerController(PlayerHost playerHost) {
        this.view = playerHost;
        this.listener = new PlayerListener(playerHost);
    }

    /**
     * Pairs with releasePlayer; each call creates a new player and overwrites the player field.
     */
    public final void initializePlayer() {
        Context context = this.view.getContext();
        SimpleExoPlayer.Builder bVar = new SimpleExoPlayer.Builder(context);
        DefaultTrackSelector f_2Var = new DefaultTrackSelector(context);
        bVar.setTrackSelector(f_2Var);
        this.player = bVar.build();
        this.view.getPlayerView().setPlayer(this.player);
        // The URL comes from the host's current video, and a null video fails here.
        Uri parse = Uri.parse(this.view.getVideo().getPlaybackUrl());
        App app = App.instance;
        DefaultBandwidthMeter meter = new DefaultBandwidthMeter.Builder(app).build();
        // Network reads go through the app's HTTP data source factory, which shares the same
        // bandwidth meter.
        DefaultDataSourceFactory pVar = new DefaultDataSourceFactory(app, meter, app.buildHttpDataSourceFactory(meter));
        DefaultExtractorsFactory f_2Var2 = new DefaultExtractorsFactory();
        DefaultDrmSessionManagerProvider rVar = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy rVar2 = new DefaultLoadErrorHandlingPolicy();
        MediaItem a2 = MediaItem.fromUri(parse);
        // Fails fast if the built item has no playback properties.
        Objects.requireNonNull(a2.playbackProperties);
        // The source re-checks whether to continue loading after every 1048576 bytes, which is 1
        // MiB.
        ProgressiveMediaSource k0Var = new ProgressiveMediaSource.Factory(pVar, f_2Var2).setDrmSessionManagerProvider(rVar)
                .setLoadErrorHandlingPolicy(rVar2).setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(a2);
        // The saved state is restored before the media is set; seekTo places playback at the saved
        // window and position in milliseconds.
        this.player.setPlayWhenReady(this.playWhenReady);
        this.player.seekTo(this.currentWindow, this.position);
        this.player.addListener(this.listener);
        SimpleExoPlayer x1Var = this.player;
        // Passing false for resetPosition keeps the position set by seekTo instead of restarting
        // from the default position.
        x1Var.setMediaSources(Collections.singletonList(k0Var), false);
        // prepare starts loading; playback begins on its own only if playWhenReady was saved as
        // true.
        x1Var.prepare();
    }

    /**
     * A second call does nothing, because the player field is already null.
     */
    public final void releasePlayer() {
        SimpleExoPlayer x1Var = this.player;
        if (x1Var != null) {
            this.playWhenReady = x1Var.getPlayWhenReady();
            this.position = this.player.getCurrentPosition();
            this.currentWindow = this.player.getCurrentWindowIndex();
            // The listener is removed before release, so the host gets no end event from a
            // released player.
            this.player.removeListener(this.listener);
            this.player.release();
            this.player = null;
        }
    }

    /**
     * Needs a live player; after releasePlayer the null field makes this throw.
     */
    public boolean isAtEnd() {
        return this.player.getCurrentPosition() >= this.player.getDuration();
    }
}
