package app.player.controls2;

import android.widget.TextView;

import e.j.b.c.e2.d_2;
import e.j.b.c.l1;
import e.j.b.c.x1;
import e.j.b.c.z0;

/** Updates a {@link TextView} with video debug information. */
public final class PlayerInfoUpdater implements Runnable, l1.e_2 {
    public final x1 player;
    public final TextView infoView;
    public final String infoPrefix;

    public PlayerInfoUpdater(x1 player, TextView infoView, String infoPrefix) {
        this.player = player;
        this.infoView = infoView;
        this.infoPrefix = infoPrefix;
    }

    @Override
    public void run() {

    }

    // Player listener implementation.

    @Override
    public void M(int playbackState) {
        infoView.setText(
                getPlayerStateString()
                        + " window:" + player.H()
                        + getVideoString()
                        + getAudioString()
                        + "\n"
                        + infoPrefix);
        // Removing first leaves at most one pending post of this runnable on the view.
        infoView.removeCallbacks(this);
        infoView.postDelayed(this, 1000);
    }

    @Override
    public void c(l1.f_2 oldPosition, l1.f_2 newPosition, int reason) {}

    // Internal methods.

    private String getPlayerStateString() {
        String text = "playWhenReady:" + player.n() + " playbackState:";
        int playbackState = player.j();
        // Codes 1 to 4 get labels; any other value prints "unknown" instead of failing.
        switch (playbackState) {
            case 2:
                text += "buffering";
                break;
            case 4:
                text += "ended";
                break;
            case 1:
                text += "idle";
                break;
            case 3:
                text += "ready";
                break;
            default:
                text += "unknown";
                break;
        }
        return text;

    }

    private String getVideoString() {
        z0 format = player.t;
        // Without a format the whole video section is left out, counters included.
        if (format == null) {
            return "";
        }
        return "\n"
                + format.o
                + "(id:"
                + format.a_4
                + " r:"
                + format.t
                + "x"
                + format.u_2
                + getDecoderCountersBufferCountString(player.F)
                + ")";
    }

    private String getAudioString() {
        z0 format = player.u;
        // Without a format the whole audio section is left out, counters included.
        if (format == null) {
            return "";
        }
        return "\n"
                + format.o
                + "(id:"
                + format.a_4
                + " hz:"
                + format.C
                + " ch:"
                + format.B
                + getDecoderCountersBufferCountString(player.G)
                + ")";
    }

    public static String getDecoderCountersBufferCountString(d_2 counters) {
        // Null counters give an empty suffix, so the surrounding text still forms.
        if (counters == null) {
            return "";
        }
        // makes the latest counter values visible to this thread
        synchronized (counters) {}
        return " rb:" + counters.e
                + " sb:" + counters.f
                + " db:" + counters.g
                + " mcdb:" + counters.h;
    }
}
