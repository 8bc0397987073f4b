/*
 * Click listener that, on any click of the view it is attached to, asks the held comments fragment
 * to send its comment.
 */
package app.social.ui;

import android.view.View;

public final class BackClickListener
        implements View.OnClickListener
{
    public final CommentsFragment fragment;

    @Override
    public final void onClick(View view)
    {
        fragment.sendComment();
    }

    public BackClickListener(CommentsFragment fragment) {
        this.fragment = fragment;
    }
}
