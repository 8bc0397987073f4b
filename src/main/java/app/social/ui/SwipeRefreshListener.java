package app.social.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Swipe refresh listener tied to a CommentsFragment.
 */
public final class SwipeRefreshListener implements SwipyRefreshLayout.g_2 {
    public final CommentsFragment owner;

    public SwipeRefreshListener(CommentsFragment commentsFragment) {
        this.owner = commentsFragment;
    }
}
