/*
 * Handles a ContentItem chosen in BaseFocusFragment.onSelect by either routing straight to it or
 * finding the selected row's view and handing that view and the item to BannerBindConsumer.
 */
package app.tv.detail;

import android.view.View;

import com.prinorix.app.App;

import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.content.rows.SingleSelectAdapter;
import app.deeplink.RouteController;

import h.a.j0.d_2;

public final class ContentSelectConsumer implements d_2<ContentItem> {
    public final BaseFocusFragment fragment;

    public ContentSelectConsumer(BaseFocusFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void accept(ContentItem contentItem) {
        BaseFocusFragment fragment2 = this.fragment;
        // The check is made on the now-playing item, not on the chosen one; when it passes, the
        // route is taken and the row lookup below is skipped.
        if (ConfigurationManager.isVideoAvailable(App.instance.managers.nowPlaying().currentItem())) {
            RouteController.routeContentItem(contentItem);
            return;
        }
        // The selected position goes to PositionScroller, and the itemView of the resulting view
        // holder is what BannerBindConsumer receives; when the chain ends with no view, the item
        // is dropped without routing.
        int position = fragment2.currentItemOptional()
                .f(SingleSelectAdapter::getSelectedPosition)
                .j(0);
        h.a.t itemView = h.a.t.h(fragment2.recyclerView)
                .f(new PositionScroller(position))
                .f(ViewHolderItemMapper.INSTANCE);
        BannerBindConsumer bindConsumer = new BannerBindConsumer(fragment2, contentItem);
        Object view = itemView.a;
        if (view != null) {
            bindConsumer.accept((View) view);
        }
    }
}
