package app.ads.truex;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;

import app.content.config.ConfigurationManager;
import app.content.config.Player;
import app.config.RemoteConfig;
import app.di.AppComponents;
import app.truex.TruexRendererAdapter;
import e.j.b.c.c1;
import e.j.b.c.l1;
import e.j.b.c.l2.k0;
import e.j.b.c.o2.o_2;
import e.j.b.c.x1;

import h.a.t;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * {@link ExoAdPlayer} is a video player for playing {@link VAST} ad media with the help of a {@link Player}.
 */
public class ExoAdPlayer extends BaseAdTracker implements l1.e_2, ActionListener {

    public PlayerView playerView;
    public boolean wasBuffering = false;
    public boolean rendererReady = false;
    public StateListener renderer = null;
    public t<RemoteConfig> configRef;
    public x1 player;

    public ExoAdPlayer(Context context, Player player) {
        super(player);
        this.configRef = ConfigurationManager.getSettingsObservable();
        this.handler = new Handler();
        // create truex tracker if truExEnabled
        if (configRef.f(RemoteConfig::isTruexEnabled).j(false)) {
            AppComponents components = App.instance.appComponent;
            renderer = new TruexRendererAdapter(components.context);
        }

        // Always true within the constructor, so a single player is built here with its own track
        // selector and this object registered as its listener.
        if (this.player == null) {
            x1.b builder = new x1.b(context);
            e.j.b.c.n2.f_2 trackSelector = new e.j.b.c.n2.f_2(context, new e.j.b.c.n2.d_2.b());
            o_2.g(!builder.s);
            builder.d = trackSelector;
            this.player = builder.a();
            this.player.h(this); // exoplayer listener
        }
    }

    public static h.a.i0.a<Long> createDurationFuture(Handler handler, l1 player) {
        h.a.i0.a<Long> subject = new h.a.i0.a<>();
        handler.post(new PositionReporter(subject, player));
        return subject;
    }

    public boolean isTruexUrl(VAST vast) {
        // Returns false when truex is disabled or the config URL is empty; otherwise the URL must
        // contain the truex host, and "qa-get.truex.com" already contains "get.truex.com".
        return ConfigurationManager.getSettingsObservable().f(RemoteConfig::isTruexEnabled).j(false) && !TextUtils.isEmpty(vast.mVastConfigUrl) &&
                (vast.mVastConfigUrl.contains("get.truex.com") || vast.mVastConfigUrl.contains("qa-get.truex.com"));
    }

    public void finishAd() {

        // Fully viewed only when progress is at most 0.749.
        boolean fullviewed = (progress <= .749);
        // Runs only when playback has stopped; it clears url so a later openUrl with the same
        // address reloads the stream instead of just resuming.
        if (!playing) {
            url = null;
            if (player != null) player.n0(false);
            handler.post(new PlayStateNotifier(this, fullviewed));
            getTracker().trackComplete();
        }
    }

    // playback state: 2 buffering, 3 ready, 4 ended
    @Override
    public void e(boolean playWhenReady, int playbackState) {
        // Counts as playing only when ready (3) with playWhenReady set; buffering or ended states
        // give false.
        playing = (playWhenReady && playbackState == 3);

        if (playing) {
            // Ends a buffering span only once, pairing each trackBufferStart with one
            // trackBufferEnd.
            if (wasBuffering) {
                getTracker().trackBufferEnd();
                wasBuffering = false;
            }
            getTracker().trackPlay();
        }

        if (playbackState == 3) {
            durationMillis = player.getDuration();
            Observer observer = observers.a;
            if (observer != null) {
                ControlsHideAction.INSTANCE.accept(observer);
            }
        } else if (playbackState == 4 && playWhenReady) {
            finishAd();
            adHost.onAdEnded();
            adHost.playNext();
        } else if (playbackState == 2) {
            // wasBuffering keeps repeated buffering callbacks from reporting more than one buffer
            // start.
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
            // Blocks until PositionReporter posts a value on the handler; calling this on the
            // handler's own thread would wait forever. Errors give 0.
            return createDurationFuture(handler, player).get();
        } catch (ExecutionException | InterruptedException | IndexOutOfBoundsException eX) {
            eX.printStackTrace();
            return 0L;
        }
    }

    @Override
    public void openUrl(String url) {
        if (url == null) return;
        o.a.a.d.a("openUrl: %s", url);
        // ok, don't bother creating a new stream here
        if (url.equals(this.url)) {
            play();
            return;
        }
        this.url = url;

        App app = App.instance;
        e.j.b.c.p2.n_2 bandwidthMeter = new e.j.b.c.p2.n_2.b(null).a();
        e.j.b.c.p2.p dataSourceFactory = new e.j.b.c.p2.p(app, bandwidthMeter, app.buildHttpDataSourceFactory(bandwidthMeter));
        e.j.b.c.h2.f_2 extractorFactory = new e.j.b.c.h2.f_2();
        e.j.b.c.l2.k_2 mediaExtractorFactory = new e.j.b.c.l2.k_2(extractorFactory);
        e.j.b.c.g2.x drmProvider = new e.j.b.c.g2.r();
        e.j.b.c.p2.r loadErrorPolicy = new e.j.b.c.p2.r();
        c1.c_2 itemBuilder = new c1.c_2();
        itemBuilder.b = Uri.parse(url);
        c1 mediaItem = itemBuilder.a();
        Object tag = mediaItem.b.h;
        k0 contentMediaSource = new k0(mediaItem, dataSourceFactory, mediaExtractorFactory,
                drmProvider.a(mediaItem), loadErrorPolicy, 1048576, null);

        player.p0();
        player.e_3.m0(Collections.singletonList(contentMediaSource), true);
        player.v();
        // Starts at once only if autoplay is enabled or play was requested.
        player.d(isAutoPlayEnabled() || isPlayRequested());
    }


    @Override
    public void pause() {
        if (renderer != null) {
            if (rendererReady) {
                e.q.a.i_2 adRenderer = ((TruexRendererAdapter) renderer).adRenderer;
                // j marks the truex renderer as paused, so pause is forwarded to the web renderer
                // only once and play resumes it only when set.
                if (!adRenderer.j) {
                    Log.i("TruexAdRenderer:v2.4.1", "pause called");
                    adRenderer.j = true;
                    e.q.a.l_2 innerRenderer = adRenderer.b;
                    if (innerRenderer != null) {
                        e.q.a.n.c_2 webRenderer = (e.q.a.n.c_2) innerRenderer;
                        Log.i("TruexWebRenderer:2.4.1", "onPause called");
                        webRenderer.c.onPause();
                    }
                }
            }
        }
        player.d(false);
        player.j();
        if (this.url != null) {
            // Pause is tracked only while a URL is loaded.
            getTracker().trackPause();
        }
    }

    @Override
    public void setView(View view) {
        PlayerView playerView = (PlayerView) view;
        // The player moves to the new view before the old view lets go of it.
        if (this.playerView != playerView) {
            if (playerView != null) {
                playerView.setPlayer(player);
            }
            if (this.playerView != null) {
                this.playerView.setPlayer(null);
            }
        }
        this.playerView = playerView;
        // Throws NullPointerException if view is null.
        this.playerView.setUseController(false);
        this.playerView.requestFocus();
    }

    @Override
    public void play() {
        if (renderer != null) {
            if (rendererReady) {
                e.q.a.i_2 adRenderer = ((TruexRendererAdapter) renderer).adRenderer;
                if (adRenderer.j) {
                    adRenderer.j = false;
                    Log.i("TruexAdRenderer:v2.4.1", "resume called");
                    e.q.a.l_2 innerRenderer = adRenderer.b;
                    if (innerRenderer != null) {
                        e.q.a.n.c_2 webRenderer = (e.q.a.n.c_2) innerRenderer;
                        Log.i("TruexWebRenderer:2.4.1", "onResume called");
                        webRenderer.c.onResume();
                    }
                }
            }
        }
        player.d(true);
        player.j();
    }

    // ***** Exo Player Listener  *****

    @Override // exoplayer listener
    public void w(PlaybackException error) {
        o.a.a.d.b("Error %s", error.getMessage());
        // A playback error ends the ad the same way as normal completion, but the host is not told
        // to advance.
        finishAd();
    }

    @Override
    public int getRemainingSeconds() {
        int sec = 0;
        if (player != null) {
            try {
                if (player.getCurrentPosition() > 0) {
                    // Gives whole seconds of position played so far, not time left; 0 before
                    // playback starts or if the player throws.
                    sec = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
                }
            } catch (IndexOutOfBoundsException e) {
                o.a.a.d.b("AdsVideoHelper - getEventDurationSec Index Out Of Bounds");
            }
        }
        return sec;
    }
}
