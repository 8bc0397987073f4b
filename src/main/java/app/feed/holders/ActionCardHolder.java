/*
 * Base holder for feed cards with action buttons. It styles the shared views once and offers
 * helpers for visibility, enabled state and a progress spinner. setItemEnabled disables every
 * child view, dims the item layout and animates the row's height to zero. dismissItem also marks
 * the CommentItem disabled and posts a ReactionEvent on the default EventBus.
 */
package app.feed.holders;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.share.LinkClickCallback;
import app.share.ItemActionHandler;
import app.share.UiHelper;
import app.feed.CommentItem;
import app.event.ReactionEvent;
import app.deeplink.RouteController;

import java.util.Set;

/**
 * An abstract {@link RowViewHolder} class for cards having action buttons
 */
public abstract class ActionCardHolder extends RowViewHolder implements LinkClickCallback, ItemActionHandler {
    public ImageView moreView;
    public ProgressBar progressBar;

    public ActionCardHolder(Config config) {
        super(config);

        moreView = itemView.findViewById(R.id.socialMoreView);
        progressBar = itemView.findViewById(R.id.itemProgress);
        View background = itemView.findViewById(R.id.background);

        int backgroundColor = this.backgroundColor;
        if (background != null) {
            background.setBackgroundColor(backgroundColor);
        }

        // A zero cornerRadius skips rounding entirely. Layouts used with a nonzero radius must
        // contain an imageLayout view, because it is looked up without a null check.
        if (0 != cornerRadius) {
            RoundRectLayout layout = itemView.findViewById(R.id.imageLayout);
            layout.setCornerRadius(cornerRadius);
            UiHelper.setMargins(layout, spacing, spacing, 0, spacing);
        }
        UiHelper.setAllMargins(moreView, spacing);
    }

    public void setVisibleIfAny(View view, Set<String> set, String... items) {
        boolean isMatching = false;

        // The loop stops at the first item found in the set, and with no items at all the view
        // ends up GONE.
        for (String i : items) {
            if (set.contains(i)) {
                isMatching = true;
                break;
            }
        }
        view.setVisibility(isMatching ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLinkClicked(String url) {
        RouteController.routeString(url);
    }

    public final void setEnabledRecursive(boolean enabled, ViewGroup groupView) {
        // Every descendant gets the flag, but groupView itself does not.
        for (int i = 0; i < groupView.getChildCount(); ++i) {
            View v = groupView.getChildAt(i);
            v.setEnabled(enabled);

            if (v instanceof ViewGroup) {
                setEnabledRecursive(enabled, (ViewGroup) v);
            }
        }
    }

    public <T extends CommentItem> void dismissItem(T item) {
        // The item is marked disabled before the view collapses and before the ReactionEvent is
        // posted.
        item.setEnabled(Boolean.FALSE);
        setItemEnabled(false);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ReactionEvent(false, item));
    }


    public void setItemEnabled(boolean enabled) {
        if (itemView instanceof ViewGroup) {
            setEnabledRecursive(enabled, (ViewGroup) itemView);
        }
        View layout = itemView.findViewById(R.id.item_layout);
        if (layout != null) {
            layout.setAlpha(enabled ? 1F : 0.25F);
        }
        itemView.setEnabled(enabled);

        if (!enabled) {
            View listItem = this.itemView;
            // The animator counts from the row's current pixel height down to 0 over one second
            // and hands each value to a HeightUpdateListener on itemView.
            ValueAnimator va = ValueAnimator.ofInt(listItem.getHeight(), 0);
            int mDuration = 1000; //in millis
            va.setDuration(mDuration);
            va.addUpdateListener(new HeightUpdateListener(listItem));
            va.start();
        } else {
            // Re-enabling sets the row's layout height back to WRAP_CONTENT instead of animating.
            this.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public void hideProgress() {
        // The progress bar is optional in the layout, so both toggles do nothing when it is
        // missing.
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgress() {
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }


}
