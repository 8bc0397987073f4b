package app.main.video.callback;

import app.video.callback.RenditionLauncher;

/**
 * Runs once the camera and microphone are granted: opens the launcher's pending rendition.
 */
public final class RenditionPermissionCallback implements Runnable {
    public final RenditionLauncher launcher;

    public RenditionPermissionCallback(RenditionLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.launchRenditionActivity();
    }
}
