/*
 * Keyboard action listener that starts link-preview generation when the soft keyboard reports Go
 * or Done. It returns true only for those two actions, so every other action falls back to the
 * text view's default handling.
 */
package app.feed.showcase;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Objects;

public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final CreateContentFragment fragment;

    public SubmitEditorActionListener(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        CreateContentFragment fragment = this.fragment;
        // Fails at once with NullPointerException if the listener was built without a fragment.
        Objects.requireNonNull(fragment);
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.generateLinkPreview();
            handled = true;
        }
        return handled;
    }
}
