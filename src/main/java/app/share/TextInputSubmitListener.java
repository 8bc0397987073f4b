/*
 * Submits the EditText's text and closes the dialog when the keyboard's Done or Go action fires.
 */
package app.share;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class TextInputSubmitListener implements TextView.OnEditorActionListener {
  public final TextInputCallback callback;
  public final EditText input;
  public final AlertDialog dialog;

  public TextInputSubmitListener(TextInputCallback callback, EditText input, AlertDialog dialog) {
    this.callback = callback;
    this.input = input;
    this.dialog = dialog;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    // Other editor actions, such as Next or Send, pass through without submitting.
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
      // The callback and the dialog are each optional, and either may be null on its own.
      if (callback != null) {
        callback.onSubmit(input.getText().toString());
      }
      if (dialog != null) {
        dialog.dismiss();
      }
    }
    // Returning false even after handling lets the editor also run its default action handling.
    return false;
  }
}
