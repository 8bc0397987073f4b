/*
 * Runnable whose only effect is to throw NullPointerException on the running thread when it was
 * built with a null renderer; otherwise it does nothing.
 */
package app.video.recorder;

public final class NullCheckTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final int id;

    public NullCheckTask(SurfaceRenderer renderer, int id) {
        this.renderer = renderer;
        this.id = id;
    }

    @Override
    public void run() {
        if (this.renderer == null) {
            throw new NullPointerException();
        }
    }
}
