/*
 * Appends each Float it receives to the owner's cueOverlay.cueFractions list;
 * SimpleControlView.bindPlayer hands it to the cue stream together with ScaledPositionMapper.
 */
package app.player.controls;

import h.a.j0.d_2;

public final class CueAddConsumer implements d_2<Float> {

    public final SimpleControlView owner;

    public CueAddConsumer(SimpleControlView embedController) {
        this.owner = embedController;
    }

    @Override
    public void accept(Float aFloat) {
        owner.cueOverlay.cueFractions.add(aFloat);
    }

}
