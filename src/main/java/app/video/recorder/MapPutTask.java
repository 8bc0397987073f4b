/*
 * Puts its key and entry into the renderer's filterMap when run, so the update happens on
 * whichever thread runs the task rather than the one that built it.
 */
package app.video.recorder;

public final class MapPutTask implements Runnable {
    public final SurfaceRenderer owner;
    public final Integer key;
    public final j.a.a.a.a.c_2 value;

    public MapPutTask(SurfaceRenderer surfaceRenderer, Integer num, j.a.a.a.a.c_2 entry) {
        owner = surfaceRenderer;
        key = num;
        value = entry;
    }

    @Override
    public final void run() {
        SurfaceRenderer surfaceRenderer = owner;
        Integer num = key;
        j.a.a.a.a.c_2 entry = value;
        surfaceRenderer.filterMap.put(num, entry);
    }
}
