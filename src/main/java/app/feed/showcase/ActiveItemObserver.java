/*
 * Refreshes the metadata in one showcase video cell each time the observed period state changes,
 * for a fixed list position. The content item comes from the session player for that position when
 * one exists, and otherwise from the content manager's current item; the cell is then updated with
 * the flag set to true.
 */
package app.feed.showcase;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;

import androidx.lifecycle.Observer;

import app.content.model.ContentItem;
import app.feed.holders.ShowcaseVideoCell;
import app.playback.PlaybackSessionManager;
import app.state.PeriodState;
import app.ui.browse.BaseItemsFragment;

import java.util.Objects;
import timber.log.Timber;

public final class ActiveItemObserver implements Observer {
    public final ShowcaseVideoFragment fragment;
    public final int index;

    @Override
    public final void onChanged(Object obj) {
        BaseItemsFragment baseItemsFragment = this.fragment;
        int i = this.index;
        PeriodState.PeriodData periodData = (PeriodState.PeriodData) obj;
        Objects.requireNonNull(baseItemsFragment);
        Timber.d("updateActiveItemInfo %s ", i);
        // Only a holder already laid out at this position is updated; when the row is off screen
        // the lookup yields null, the instanceof test fails and the change is dropped.
        RecyclerView.ViewHolder holder = baseItemsFragment.recyclerView.findViewHolderForLayoutPosition(i);
        if (holder instanceof ShowcaseVideoCell) {
            ContentItem contentItem = (ContentItem) App.instance.appComponent.periodStateManager().findSessionPlayer(PlaybackSessionManager.sessionIdForIndex(i)).f(PeriodState::getContentItem).j(null);
            if (contentItem == null) {
                contentItem = (ContentItem) App.instance.appComponent.contentManager().getCurrentItem().j(null);
            }
            ((ShowcaseVideoCell) holder).updateMetadata(contentItem, true);
        }
    }

    public ActiveItemObserver(ShowcaseVideoFragment fragment, int i) {
        this.fragment = fragment;
        this.index = i;
    }
}
