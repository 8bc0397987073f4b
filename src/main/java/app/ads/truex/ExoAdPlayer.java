/*
 * Plays one VAST ad's media through an ExoPlayer and reports playback to the tracker and the ad
 * host. openUrl builds a progressive source and prepares the player. The player then calls
 * onPlayerStateChanged, which tracks play and buffering, records duration, and on end runs
 * finishAd before telling the host the ad ended and to play the next item. When the remote setting
 * enables it, a TrueX controller is created, and play and pause also resume or pause its web
 * renderer once rendererReady is set. Player errors also route into finishAd.
 */
package app.ads.truex;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.ui.PlayerView;

import app.content.config.ConfigurationManager;
import app.content.config.Player;
import app.config.RemoteConfig;
import app.di.AppComponents;
import app.ads.truex2.TrueXAdController;
import com.google.android.exoplayer2.Player.EventListener;
import timber.log.Timber;
import truex.renderer.core.RendererBase;
import truex.renderer.core.TruexAdRenderer;
import truex.renderer.web.WebRenderer;

import h.a.t;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * {@link ExoAdPlayer} is a video player for playing {@link VAST} ad media with the help of a {@link Player}.
 */
public class ExoAdPlayer extends BaseAdTracker implements EventListener, ActionListener {

    public PlayerView playerView;
    /**
     * Set when buffering starts and cleared when play resumes, so each buffering stretch yields
     * one trackBufferStart and one trackBufferEnd.
     */
    public boolean wasBuffering = false;
    public boolean rendererReady = false;
    public TrueXAdController truexRenderer = null;
    public boolean truexActive = false;
    public t<RemoteConfig> configRef;
    public SimpleExoPlayer player;

    public ExoAdPlayer(Context context, Player player) {
        super(player);
        this.configRef = ConfigurationManager.getSettingsObservable();
        // A Handler built with no arguments binds to the constructing thread's looper, so posted
        // notifiers and the duration query run there; constructing this on a thread without a
        // looper throws.
        this.handler = new Handler();
        // create truex tracker if truExEnabled
        if (configRef.f(RemoteConfig::isTruexEnabled).j(false)) {
            AppComponents components = App.instance.appComponent;
            truexRenderer = new TrueXAdController(components.context);
        }

        if (this.player == null) {
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
            builder.setTrackSelector(trackSelector);
            this.player = builder.build();
            // Registering this listener is what routes state changes and errors into
            // onPlayerStateChanged and onPlayerError.
            this.player.addListener(this); // exoplayer listener
        }
    }

    /**
     * Returns the subject right after posting a PositionReporter with it and the player, so the
     * result depends on that posted task running on the handler's thread.
     */
    public static h.a.i0.a<Long> createDurationFuture(Handler handler, com.google.android.exoplayer2.Player player) {
        h.a.i0.a<Long> subject = new h.a.i0.a<>();
        handler.post(new PositionReporter(subject, player));
        return subject;
    }

    public boolean isTruexAd(VAST vast) {
        return ConfigurationManager.getSettingsObservable().f(RemoteConfig::isTruexEnabled).j(false) && !TextUtils.isEmpty(vast.mVastConfigUrl) &&
                (vast.mVastConfigUrl.contains("get.truex.com") || vast.mVastConfigUrl.contains("qa-get.truex.com"));
    }

    /**
     * Acts only while playing is false, which holds for the ended state because
     * onPlayerStateChanged has just recomputed it. Clearing url makes a later openUrl of the same
     * address build a new source instead of only resuming, and stop(false) halts the player
     * without resetting it.
     */
    public void finishAd() {

        boolean fullviewed = (progress <= .749);
        if (!playing) {
            url = null;
            if (player != null) player.stop(false);
            handler.post(new PlayStateNotifier(this, fullviewed));
            getTracker().trackComplete();
        }
    }

    // playback state: 2 buffering, 3 ready, 4 ended
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Recomputed on every change, so pausing or buffering turns playing false.
        playing = (playWhenReady && playbackState == 3);

        if (playing) {
            if (wasBuffering) {
                getTracker().trackBufferEnd();
                wasBuffering = false;
            }
            getTracker().trackPlay();
        }

        if (playbackState == 3) {
            durationMillis = player.getDuration();
            Listener observer = listener.a;
            if (observer != null) {
                ControlsHideAction.INSTANCE.accept(observer);
            }
        } else if (playbackState == 4 && playWhenReady) {
            // finishAd runs first so completion is tracked before onAdEnded and playNext; an ended
            // state with playWhenReady false does nothing here.
            finishAd();
            adHost.onAdEnded();
            adHost.playNext();
        } else if (playbackState == 2) {
            if (!wasBuffering) {
                getTracker().trackBufferStart();
                wasBuffering = true;
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getDurationMillis() {
        try {
            // Any of the three caught exceptions makes the duration 0.
            return createDurationFuture(handler, player).get();
        } catch (ExecutionException | InterruptedException | IndexOutOfBoundsException eX) {
            eX.printStackTrace();
            return 0L;
        }
    }

    @Override
    public void openUrl(String url) {
        if (url == null) return;
        Timber.d("openUrl: %s", url);
        // ok, don't bother creating a new stream here
        if (url.equals(this.url)) {
            play();
            return;
        }
        this.url = url;

        App app = App.instance;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(app).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(app, bandwidthMeter, app.buildHttpDataSourceFactory(bandwidthMeter));
        DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(url)).build();
        ProgressiveMediaSource contentMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory)
                .setDrmSessionManagerProvider(drmProvider)
                .setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(mediaItem);

        // resetPosition true starts the new source from its beginning rather than the previous
        // position.
        player.setMediaSources(Collections.singletonList(contentMediaSource), true);
        player.prepare();
        // Starts at once when a listener is attached or play was requested; otherwise the source
        // is prepared and waits for play().
        player.setPlayWhenReady(isAutoPlayEnabled() || isPlayRequested());
    }


    @Override
    public void pause() {
        // The renderer is touched only when it exists and rendererReady is set; the ExoPlayer
        // pause below runs in every case.
        if (truexRenderer != null) {
            if (rendererReady) {
                TruexAdRenderer adRenderer = truexRenderer.player;
                // paused marks the truex renderer as paused, so pause is forwarded to the web
                // renderer only once and play resumes it only when set.
                if (!adRenderer.paused) {
                    Log.i("TruexAdRenderer:v2.4.1", "pause called");
                    adRenderer.paused = true;
                    RendererBase innerRenderer = adRenderer.renderer;
                    if (innerRenderer != null) {
                        WebRenderer webRenderer = (WebRenderer) innerRenderer;
                        Log.i("TruexWebRenderer:2.4.1", "onPause called");
                        webRenderer.webView.onPause();
                    }
                }
            }
        }
        player.setPlayWhenReady(false);
        // trackPause is skipped before any url is opened and after finishAd clears it.
        if (this.url != null) {
            getTracker().trackPause();
        }
    }

    @Override
    public void setView(View view) {
        // An argument that is not a PlayerView throws ClassCastException here.
        PlayerView playerView = (PlayerView) view;
        // The new view gets the player before the old one is detached; passing the view already
        // held skips both steps but still disables controls and requests focus again.
        if (this.playerView != playerView) {
            if (playerView != null) {
                playerView.setPlayer(player);
            }
            if (this.playerView != null) {
                this.playerView.setPlayer(null);
            }
        }
        this.playerView = playerView;
        // A null view only detaches the player.
        if (this.playerView != null) {
            this.playerView.setUseController(false);
            this.playerView.requestFocus();
        }
    }

    @Override
    public void play() {
        // Mirrors pause: the renderer is resumed only when marked paused, so repeated play calls
        // forward onResume once.
        if (truexRenderer != null) {
            if (rendererReady) {
                TruexAdRenderer adRenderer = truexRenderer.player;
                if (adRenderer.paused) {
                    adRenderer.paused = false;
                    Log.i("TruexAdRenderer:v2.4.1", "resume called");
                    RendererBase innerRenderer = adRenderer.renderer;
                    if (innerRenderer != null) {
                        WebRenderer webRenderer = (WebRenderer) innerRenderer;
                        Log.i("TruexWebRenderer:2.4.1", "onResume called");
                        webRenderer.webView.onResume();
                    }
                }
            }
        }
        // Setting playRequested also makes later openUrl calls start playback immediately.
        playRequested = true;
        player.setPlayWhenReady(true);
    }

    // ***** Exo Player Listener  *****

    @Override // exoplayer listener
    public void onPlayerError(ExoPlaybackException error) {
        Timber.e("Error %s", error.getMessage());
        // finishAd only acts if playing is already false, so the last reported state decides
        // whether an error completes the ad.
        finishAd();
    }

    @Override
    public int getRemainingSeconds() {
        int sec = 0;
        // A 30,000 ms ad at position 12,500 ms leaves 17,500 ms, reported as 17; the max keeps a
        // position past the duration at 0.
        if (player != null) {
            try {
                if (player.getCurrentPosition() > 0) {
                    // Whole seconds of the ad left to play; 0 before playback starts or if the
                    // player throws.
                    sec = (int) TimeUnit.MILLISECONDS.toSeconds(Math.max(0L, player.getDuration() - player.getCurrentPosition()));
                }
            } catch (IndexOutOfBoundsException e) {
                Timber.e("AdsVideoHelper - getEventDurationSec Index Out Of Bounds");
            }
        }
        return sec;
    }
}
