package app.player.controls;

/**
 * Sets the seek bar width to 60% of the given width.
 */
public final class ViewWidthTask implements Runnable {

    public final PlaybackControlView panel;
    public final int width;

    public ViewWidthTask(PlaybackControlView panel, int width) {
        this.panel = panel;
        this.width = width;
    }

    @Override
    public void run() {
        // The int cast truncates. For example, width 1001 gives 600.
        panel.seekBar.getLayoutParams().width = (int) (width * 0.6f);
        panel.seekBar.requestLayout();
        // Set only after the new width has been requested.
        panel.linearVisibilityPending = true;

    }

}
