package app.core.trim.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

/**
 * A dialog that cannot be cancelled, with a message and a progress bar from 0 to 100. The message
 * views exist once the dialog is shown; the message set before that is shown then.
 */
public class LoadingDialog extends Dialog {
    public String message;
    public TextView messageView;
    public TextView altMessageView;
    public ProgressBar progressBar;
    public int progress;

    public LoadingDialog(Context context) {
        super(context);
        // Neither back nor a tap outside dismisses it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.tv_message);
        altMessageView = (TextView) findViewById(R.id.tv_alt_message);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Both message views show the same text. The message is read only here, so a later change
        // leaves them as they are.
        messageView.setText(message);
        altMessageView.setText(message);
        progressBar.setMax(100);
        // Applies a progress set before the dialog was created.
        progressBar.setProgress(progress);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Before onCreate the value is only kept; onCreate applies it.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
