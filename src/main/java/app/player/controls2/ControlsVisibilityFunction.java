/*
 * Maps a Boolean to true when it is already true or when the captured view's videoSizeFormat
 * equals 1. A null input throws on unboxing.
 */
package app.player.controls2;

import com.prinorix.video.PlayerView;

import h.a.j0.g_2;

public final class ControlsVisibilityFunction implements g_2<Boolean, Boolean> {
    public final PlayerView view;

    public ControlsVisibilityFunction(PlayerView view) {
        this.view = view;
    }

    @Override
    public Boolean apply(Boolean content) {
        return content || view.videoSizeFormat == 1;
    }
}
