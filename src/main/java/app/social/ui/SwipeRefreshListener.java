/*
 * Pull-to-refresh handler for a CommentsFragment. In either swipe direction it records the refresh
 * time and shows the current group again.
 */
package app.social.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public final class SwipeRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    public final CommentsFragment owner;

    public SwipeRefreshListener(CommentsFragment commentsFragment) {
        this.owner = commentsFragment;
    }

    /**
     * Loads the comments again and stops the spinner.
     */
    @Override
    public void onRefresh(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection direction) {
        owner.lastRefreshTime = System.currentTimeMillis();
        owner.showGroupFragment(owner.groupIndex, null, true);
        // The spinner is turned off as soon as showGroupFragment returns, not when new data
        // arrives.
        owner.refreshLayout.setRefreshing(false);
    }
}
