/*
 * Dialog button listener that reads the EditText's current text and submits it to the callback.
 */
package app.share;

import android.content.DialogInterface;
import android.widget.EditText;

public final class TextInputConfirmListener2 implements DialogInterface.OnClickListener {
    public final TextInputCallback callback;
    public final EditText input;

    public TextInputConfirmListener2(TextInputCallback callback, EditText input) {
        this.callback = callback;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no callback nothing happens; the dialog is neither cancelled nor dismissed here.
        if (callback != null)
            callback.onSubmit(input.getText().toString());
    }
}
