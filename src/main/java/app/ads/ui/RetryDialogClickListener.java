/*
 * Dialog button handler that closes the product offering fragment for any button, ignoring both
 * the dialog and the button index.
 */
package app.ads.ui;

import android.content.DialogInterface;

public final class RetryDialogClickListener implements DialogInterface.OnClickListener {
    public RetryDialogClickListener(ProductOfferingFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.close();
    }

    public final ProductOfferingFragment host;
}
