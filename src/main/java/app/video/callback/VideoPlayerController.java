package app.video.callback;

import android.content.Context;
import android.net.Uri;

import app.content.model.Video;

import com.prinorix.app.App;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.PlayerView;

import e.j.b.c.c1;
import e.j.b.c.d1;
import e.j.b.c.n2.l_2;
import e.j.b.c.o2.o_2;
import e.j.b.c.p2.n_2;
import e.j.b.c.p2.p;
import e.j.b.c.x1;
import e.j.b.c.z1;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Creates and releases the player, keeping the play state and position between the two.
 */
public class VideoPlayerController {
    public boolean playWhenReady = false;
    public long position = 0;
    public int currentWindow = 0;
    public final PlayerListener listener;
    public x1 player;
    public final PlayerHost view;

    /**
     * Holds the host weakly so that a live player does not keep a finished screen in memory.
     */
    public static class PlayerListener implements e.j.b.c.l1.c_2 {
        public final WeakReference<PlayerHost> hostRef;

        public PlayerListener(PlayerHost playerHost) {
            this.hostRef = new WeakReference<>(playerHost);
        }

        @Override
        public void M(int i) {
            // State 4 is the ended state; every other callback defers to the library's default.
            if (i == 4) {
                o.a.a.d.a("video ended", new Object[0]);
                PlayerHost playerHost = this.hostRef.get();
                if (playerHost != null) {
                    playerHost.onVideoEnded();
                }
            }
        }

        @Override
        public void N(boolean z, int i) {
            e.j.b.c.m1.g(this, z, i);
        }

        @Override
        public void P(e.j.b.c.l2.t0 t0Var, l_2 l_2Var) {
            e.j.b.c.m1.s(this, t0Var, l_2Var);
        }

        @Override
        public void U(boolean z) {
            e.j.b.c.m1.p(this, z);
        }

        @Override
        public void a0(e.j.b.c.l1 l1Var, e.j.b.c.l1.d_2 d_2Var) {
            e.j.b.c.m1.b(this, l1Var, d_2Var);
        }

        @Override
        public void c(e.j.b.c.l1.f_2 f_2Var, e.j.b.c.l1.f_2 f_2Var2, int i) {
            e.j.b.c.m1.m(this, f_2Var, f_2Var2, i);
        }

        @Override
        public void d(int i) {
            e.j.b.c.m1.i(this, i);
        }

        @Override
        public void d0(PlaybackException playbackException) {
            e.j.b.c.m1.k(this, playbackException);
        }

        @Override
        public void e(boolean z, int i) {
            e.j.b.c.m1.l(this, z, i);
        }

        @Override
        public void j0(boolean z) {
            e.j.b.c.m1.d(this, z);
        }

        @Override
        public void l(List list) {
            e.j.b.c.m1.q(this, list);
        }

        @Override
        public void o(int i) {
            e.j.b.c.m1.n(this, i);
        }

        @Override
        public void r(boolean z) {
            e.j.b.c.m1.c(this, z);
        }

        @Override
        public void u() {
            e.j.b.c.m1.o(this);
        }

        @Override
        public void v(c1 c1Var, int i) {
            e.j.b.c.m1.e(this, c1Var, i);
        }

        @Override
        public void w(PlaybackException playbackException) {
            e.j.b.c.m1.j(this, playbackException);
        }

        @Override
        public void x(e.j.b.c.l1.b bVar) {
            e.j.b.c.m1.a(this, bVar);
        }

        @Override
        public void F(z1 z1Var, int i) {
            e.j.b.c.m1.r(this, z1Var, i);
        }

        @Override
        public void R(d1 d1Var) {
            e.j.b.c.m1.f(this, d1Var);
        }

        @Override
        public void W(e.j.b.c.k1 k1Var) {
            e.j.b.c.m1.h(this, k1Var);
        }
    }

    /**
     * The screen that shows the player and supplies the video, view and context.
     */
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

    public final void initializePlayer() {
        Context context = this.view.getContext();
        x1.b bVar = new x1.b(context);
        e.j.b.c.n2.f_2 f_2Var = new e.j.b.c.n2.f_2(context);
        // The builder must not already have been built before its track selector is set.
        o_2.g(!bVar.s);
        bVar.d = f_2Var;
        this.player = bVar.a();
        this.view.getPlayerView().setPlayer(this.player);
        Uri parse = Uri.parse(this.view.getVideo().getPlaybackUrl());
        App app = App.instance;
        n_2 meter = new n_2.b(null).a();
        p pVar = new p(app, meter, app.buildHttpDataSourceFactory(meter));
        e.j.b.c.h2.f_2 f_2Var2 = new e.j.b.c.h2.f_2();
        e.j.b.c.l2.k_2 k_2Var = new e.j.b.c.l2.k_2(f_2Var2);
        e.j.b.c.g2.x rVar = new e.j.b.c.g2.r();
        e.j.b.c.p2.r rVar2 = new e.j.b.c.p2.r();
        c1.c_2 c_2 = new c1.c_2();
        c_2.b = parse;
        c1 a2 = c_2.a();
        // A media item built from a URI always has playback properties; this confirms that before
        // the source uses them.
        Objects.requireNonNull(a2.b);
        // 1048576 bytes (1 MiB) is passed as the source's loading check interval.
        e.j.b.c.l2.k0 k0Var = new e.j.b.c.l2.k0(a2, pVar, k_2Var, rVar.a(a2), rVar2, 1048576, null);
        // Restores the state saved by releasePlayer, so reopening resumes at the same window and
        // position.
        this.player.d(this.playWhenReady);
        this.player.k(this.currentWindow, this.position);
        this.player.b0(this.listener);
        x1 x1Var = this.player;
        x1Var.p0();
        List singletonList = Collections.singletonList(k0Var);
        x1Var.p0();
        x1Var.e_3.m0(singletonList, false);
        x1Var.v();
    }

    /**
     * Saves the state before releasing, and clears the player so a second release does nothing.
     */
    public final void releasePlayer() {
        x1 x1Var = this.player;
        if (x1Var != null) {
            this.playWhenReady = x1Var.n();
            this.position = this.player.getCurrentPosition();
            this.currentWindow = this.player.H();
            this.player.e_3.k0(this.listener);
            this.player.h0();
            this.player = null;
        }
    }

    /**
     * Must only be called while a player exists. An unknown duration may make this return true.
     */
    public boolean isAtEnd() {
        return this.player.getCurrentPosition() >= this.player.getDuration();
    }
}
