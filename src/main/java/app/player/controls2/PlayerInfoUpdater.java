/*
 * Builds a debug text from the player's playWhenReady flag, playback state and window index, plus
 * the current video and audio formats with their decoder buffer counts, followed by the prefix
 * given at construction. The text is rebuilt in onPlaybackStateChanged. Each rebuild also cancels
 * any pending post of this Runnable on the view and re-posts it one second later.
 */
package app.player.controls2;

import android.widget.TextView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/** Updates a {@link TextView} with video debug information. */
public final class PlayerInfoUpdater implements Runnable, Player.Listener {
    public final SimpleExoPlayer player;
    public final TextView infoView;
    public final String infoPrefix;

    public PlayerInfoUpdater(SimpleExoPlayer player, TextView infoView, String infoPrefix) {
        this.player = player;
        this.infoView = infoView;
        this.infoPrefix = infoPrefix;
    }

    @Override
    public void run() {

    }

    // Player listener implementation.

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Layout: a state line, then a video line and an audio line when those formats exist, then
        // the prefix on its own line, for example "playWhenReady:true playbackState:ready
        // window:0".
        infoView.setText(
                getPlayerStateString()
                        + " window:" + player.getCurrentWindowIndex()
                        + getVideoString()
                        + getAudioString()
                        + "\n"
                        + infoPrefix);
        // Removing before posting keeps at most one delayed post of this Runnable queued on the
        // view.
        infoView.removeCallbacks(this);
        infoView.postDelayed(this, 1000);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    // Internal methods.

    private String getPlayerStateString() {
        String text = "playWhenReady:" + player.getPlayWhenReady() + " playbackState:";
        int playbackState = player.getPlaybackState();
        // The numbers match ExoPlayer's Player.STATE_IDLE (1), STATE_BUFFERING (2), STATE_READY
        // (3) and STATE_ENDED (4); any other value prints unknown.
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
        Format format = player.getVideoFormat();
        // A null format omits the video line entirely, including its leading newline.
        if (format == null) {
            return "";
        }
        // Shows MIME type, id and resolution, for example "video/avc(id:1 r:1920x1080" followed by
        // the buffer counts and a closing parenthesis.
        return "\n"
                + format.sampleMimeType
                + "(id:"
                + format.id
                + " r:"
                + format.width
                + "x"
                + format.height
                + getDecoderCountersBufferCountString(player.getVideoDecoderCounters())
                + ")";
    }

    private String getAudioString() {
        Format format = player.getAudioFormat();
        // A null audio format likewise omits the whole audio line.
        if (format == null) {
            return "";
        }
        return "\n"
                + format.sampleMimeType
                + "(id:"
                + format.id
                + " hz:"
                + format.sampleRate
                + " ch:"
                + format.channelCount
                + getDecoderCountersBufferCountString(player.getAudioDecoderCounters())
                + ")";
    }

    /**
     * Appends rendered, skipped, dropped and maximum consecutive dropped output buffer counts as
     * rb, sb, db and mcdb; null counters give an empty string.
     */
    public static String getDecoderCountersBufferCountString(DecoderCounters counters) {
        if (counters == null) {
            return "";
        }
        // makes the latest counter values visible to this thread
        synchronized (counters) {}
        return " rb:" + counters.renderedOutputBufferCount
                + " sb:" + counters.skippedOutputBufferCount
                + " db:" + counters.droppedBufferCount
                + " mcdb:" + counters.maxConsecutiveDroppedBufferCount;
    }
}
