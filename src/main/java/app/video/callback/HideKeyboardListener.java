/*
 * Hides the soft keyboard for a preview-screen text field when its editor reports the Done action.
 */
package app.video.callback;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

import java.util.Objects;

public final class HideKeyboardListener implements TextView.OnEditorActionListener {
    public final VideoPreviewActivity activity;

    public HideKeyboardListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // 6 is EditorInfo.IME_ACTION_DONE; other actions return false so the default editor
        // handling still runs, while true marks Done as handled.
        if (i != 6) {
            return false;
        }
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(textView.getWindowToken(), 0);
        return true;
    }
}
