/*
 * Editor action listener that sends the comment in a comments fragment when the keyboard reports
 * action id 4, and reports the action as handled.
 */
package app.social.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Objects;

public final class SearchEditorActionListener
        implements TextView.OnEditorActionListener
{
    public final CommentsFragment fragment;

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent event)
    {
        CommentsFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        // Returning false for any other action leaves it to the text view's default handling.
        if (i != 4)
        {
            return false;
        }
        fragment.sendComment();
        return true;
    }

    public SearchEditorActionListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }
}
