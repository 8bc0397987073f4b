/*
 * Resizes the owner's progress bar to 60% of a given width, requests a new layout and sets
 * needsLinearReset on the owner.
 */
package app.player.controls;

public final class ThumbWidthTask implements Runnable {

    public final PlaybackControlView2 owner;
    public final int width;

    public ThumbWidthTask(PlaybackControlView2 owner, int width) {
        this.owner = owner;
        this.width = width;
    }

    @Override
    public void run() {
        // seek bar takes 60% of the width
        int dimen_250dp_or_mark = (int) (width - 0.4F * width);
        // The int cast truncates, so a width of 999 gives 599.
        owner.progressBar.getLayoutParams().width = dimen_250dp_or_mark;
        owner.progressBar.requestLayout();
        owner.needsLinearReset = true;
    }

}
