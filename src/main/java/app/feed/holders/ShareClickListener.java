/*
 * Click listener for a post's share action. Logged-out users get a login toast. Logged-in users
 * get the share dialog only when the post's permissions contain SPS or SPO, and a no-permission
 * toast otherwise.
 */
package app.feed.holders;

import android.view.View;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.feed.PostItem;
import app.state.UserState;

public final class ShareClickListener implements View.OnClickListener {
    public final PostCell holder;
    public final PostItem item;
    public ShareClickListener(PostCell holder, PostItem item) {
        this.holder = holder;
        this.item = item;
    }
    @Override
    public final void onClick(View view) {
        PostCell holder = this.holder;
        PostItem item = this.item;
        if (!UserState.isLoggedIn()) {
            AppUtils.showShortToast(holder.itemView.getContext(), R.string.share_login);
        } else if ((item.getPermissions().contains("SPS")) || (item.getPermissions().contains("SPO"))) {
            AppUtils.showShareDialog(holder.itemView.getContext(), item);
        } else {
            AppUtils.showShortToast(holder.itemView.getContext(), R.string.share_no_permission);
        }
    }
}
