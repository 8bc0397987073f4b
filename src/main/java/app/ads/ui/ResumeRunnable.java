/*
 * Runnable that calls navigateBack on the host prompt fragment directly and never goes through a
 * parent playback fragment.
 */
package app.ads.ui;

public final class ResumeRunnable implements Runnable {
    public ResumeRunnable(PromptFragment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.navigateBack();
    }

    public final PromptFragment host;
}
