/*
 * Applies a ThemeConfig to the owner's bars: the progress bar and the cue overlay both get half
 * the theme's edge margin as layout height.
 */
package app.player.controls;

import app.config.ThemeConfig;

import h.a.j0.d_2;

public final class ProgressSizeConsumer implements d_2<ThemeConfig> {

    public final SimpleControlView owner;

    public ProgressSizeConsumer(SimpleControlView embedController) {
        this.owner = embedController;
    }

    @Override
    public void accept(ThemeConfig theme) {
        // Integer division truncates, so a margin of 15 gives 7.
        int dimen2 = theme.getEdgeMargin() / 2;
        owner.progressBar.getLayoutParams().height = dimen2;
        owner.cueOverlay.getLayoutParams().height = dimen2;
    }

}
