/*
 * Dialog button handler that replaces the current dialog with a second one asking for a parent's
 * email. On Continue, the typed text goes to ParentEmailSubmitListener together with the form held
 * in the listener field. On Cancel, DismissDialogListener only closes the prompt.
 */
package app.video.callback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import app.network.response.FormResponse;

import com.prinorix.videorecording.ui.VideoPreviewActivity;
import com.rcs.socialclub.tv.R;

import java.util.Objects;

public final class ParentEmailClickListener implements DialogInterface.OnClickListener {
    public final VideoPreviewActivity activity;
    public final FormResponse.Form listener;

    public ParentEmailClickListener(VideoPreviewActivity videoPreviewActivity, FormResponse.Form form) {
        this.activity = videoPreviewActivity;
        this.listener = form;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        VideoPreviewActivity videoPreviewActivity = this.activity;
        FormResponse.Form form = this.listener;
        Objects.requireNonNull(videoPreviewActivity);
        // The first dialog is dismissed before the email prompt is built, so only one of the two
        // is on screen at a time.
        dialogInterface.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(videoPreviewActivity);
        builder.setMessage(R.string.enter_parents_email);
        EditText editText = new EditText(videoPreviewActivity);
        editText.setImeOptions(268435456);
        editText.setInputType(32);
        // Typed input passes through the activity's shared fileNameFilter, so any text that filter
        // rejects never reaches the field.
        editText.setFilters(new InputFilter[]{videoPreviewActivity.fileNameFilter});
        builder.setView(editText);
        // The submit listener receives the EditText itself and reads its text only when Continue
        // is pressed.
        builder.setPositiveButton(R.string._continue, new ParentEmailSubmitListener(videoPreviewActivity, editText, form));
        builder.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);
        builder.show();
    }
}
