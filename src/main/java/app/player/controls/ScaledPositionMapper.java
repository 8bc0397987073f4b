/*
 * Maps a TimedCue to its seek seconds divided by the fixed divisor, e.g. 30 over 120 gives 0.25, a
 * position fraction for cue markers.
 */
package app.player.controls;

import app.cue.model.TimedCue;

import h.a.j0.g_2;

public final class ScaledPositionMapper implements g_2<TimedCue, Float> {

    public final double divisor;

    public ScaledPositionMapper(double divisor) {
        this.divisor = divisor;
    }

    @Override
    public Float apply(TimedCue timedCue) {
        return timedCue.getSeekSeconds() / (float) divisor;
    }

}
