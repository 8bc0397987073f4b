package app.share;

import android.content.DialogInterface;

public final class NoopCancelListener implements DialogInterface.OnClickListener {

    public static final NoopCancelListener INSTANCE = new NoopCancelListener();

    /**
     * Cancels without notifying anyone.
     */
    @Override
    public final void onClick(DialogInterface d, int i) {
        d.cancel();
    }
}
