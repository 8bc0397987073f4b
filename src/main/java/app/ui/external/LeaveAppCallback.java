package app.ui.external;

/**
 * Told whether the user goes on to leave the app or stays.
 */
public interface LeaveAppCallback {
    /**
     * Each button listener calls one of these after closing the dialog, and neither once the
     * callback is gone.
     */
    void onContinue();

    void onCancel();
}
