package app.video.recorder;

/**
 * Runnable that drops the window target stored under a key; a missing key changes nothing.
 */
public final class SurfaceRemoveTask
        implements Runnable {

    private final SurfaceRenderer renderer;
    private final Integer key;

    public SurfaceRemoveTask(SurfaceRenderer renderer, Integer key) {
        this.renderer = renderer;
        this.key = key;
    }

    @Override
    public void run() {
        SurfaceRenderer renderer = this.renderer;
        Integer k = this.key;
        renderer.windowTargets.remove(k);
    }
}
