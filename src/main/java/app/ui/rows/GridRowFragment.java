/*
 * A concrete row that lays its items out either as a grid or as a vertical list and can add a
 * level badge to the row header. It overrides hooks that RowListFragment calls: the layout
 * manager, the empty-state margins, focus handling and header binding. onCreate reads the
 * gamification flag that bindHeader checks later.
 */
package app.ui.rows;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.ui.view.custom.LevelBadge;
import com.rcs.socialclub.tv.R;

import app.config.RemoteConfig;
import app.progress.Asset;
import app.share.UiHelper;

public class GridRowFragment extends RowListFragment {

    /**
     * Remote gamification flag; when it is off, bindHeader never shows the badge.
     */
    public boolean showLevelBadge;

    /**
     * Records whether the details icon was last made visible; it changes only while the title is
     * enabled.
     */
    public boolean detailsIconVisible = false;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Grid rows use the thumbnail format's inline count as the span count, e.g. 4 thumbnails
        // per line gives 4 columns. Other rows stack vertically, and comment rows lay out in
        // reverse order.
        if (row.isGrid()) {
            return new GridLayoutManager(getContext(), row.getThumbnailFormat().getInlineCount());
        }
        boolean reverse = row.isComments();
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, reverse);
    }

    @Override
    public void updateEmptyState(boolean empty) {
        super.updateEmptyState(empty);

        // Compact rows stay visible when they are empty, so their margins drop to 0 then and
        // return to spacing once there is data.
        if (isCompact) {
            UiHelper.setAllMargins(recyclerView, empty ? 0 : spacing);
        }
    }

    @Override
    public boolean isNavigable() {
        return true;
    }

    @Override
    public void setFocusState(boolean focusable) {
        // With a title, focus toggles the details icon. Without one, focus sets the adapter footer
        // flag and this fragment becomes the adapter listener.
        if (isTitleEnabled) {
            UiHelper.setChildVisibility(getView(), R.id.detailsIconView, focusable ? View.VISIBLE : View.GONE);
            detailsIconVisible = focusable;
        } else {
            adapter.hasFooter = focusable;
            adapter.listener = this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLevelBadge = remoteConfig.f(RemoteConfig::isGamificationEnabled).j(false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nested scrolling is switched off, so this list does not take part in the enclosing
        // scroller's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        UiHelper.setAllMargins(recyclerView, spacing);
    }

    @Override
    public void bindHeader(View root) {
        super.bindHeader(root);
        // The badge shows only when the remote flag is on and the row carries a gamification
        // level, and levelBadge must then exist in the layout. With spacing 16 the margins passed
        // are 16, 8, 0, 8.
        if (showLevelBadge && row.getGamification() != null && row.getGamification().getLevel() != null) {
            Asset gamification = row.getGamification().getLevel();
            LevelBadge levelBadge = root.findViewById(R.id.levelBadge);
            levelBadge.setLevel(gamification);
            UiHelper.setMargins2(levelBadge, spacing, spacing / 2, 0, spacing / 2);
        }
    }
}
