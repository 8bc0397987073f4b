/*
 * Dialog button handler that submits the EditText's current text to the callback.
 */
package app.share;

import android.content.DialogInterface;
import android.widget.EditText;

public final class TextInputConfirmListener implements DialogInterface.OnClickListener {
  public final TextInputCallback callback;
  public final EditText input;

  public TextInputConfirmListener(TextInputCallback callback, EditText input) {
    this.callback = callback;
    this.input = input;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The text is read at click time. A null callback makes the click do nothing, and this handler
    // never dismisses the dialog itself.
    if (callback != null) {
      callback.onSubmit(input.getText().toString());
    }
  }
}
