/*
 * Handles a tap on an offering's skip action. It logs the skip event, starts an asynchronous
 * free-trial refresh and acts on the skip link. It then routes to a content item taken from the
 * current cue's offering items when one is found. The link handling and the item routing can both
 * run on the same click.
 */
package app.ads.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.deeplink.RouteController;
import app.content.model.ContentItem;
import app.cue.model.CueProductOffering;
import app.state.FreeTrialState;
import app.playback.ui.VideoPlaybackFragment;
import app.core.ui.player.PlayPauseListener;
import e.p.a.a.i_2;

import h.a.k0.q2;

public final class OfferClickListener implements android.view.View.OnClickListener {
    public final ProductOfferingFragment fragment;
    public final CueProductOffering.OfferingSkip action;

    public OfferClickListener(ProductOfferingFragment productOfferingFragment, CueProductOffering.OfferingSkip offeringSkip) {
        this.fragment = productOfferingFragment;
        this.action = offeringSkip;
    }

    @Override
    public final void onClick(View view) {
        ProductOfferingFragment productOfferingFragment = this.fragment;
        CueProductOffering.OfferingSkip offeringSkip = this.action;
        String link = offeringSkip.getLink();
        ((Analytics) App.instance.appComponent.get()).logEvent(R.string.event_product_offering_skipped);
        FreeTrialState.INSTANCE.refreshAsync();
        // An empty or null link only closes the offering. A link with scheme local goes to the
        // session's PlayPauseListener and closes the offering only when a listener exists;
        // otherwise the offering stays open. Any other scheme cancels playback when the parent is
        // a VideoPlaybackFragment and then routes the URI.
        if (!TextUtils.isEmpty(link)) {
            Uri parse = Uri.parse(link);
            if ("local".equals(parse.getScheme())) {
                PlayPauseListener playPauseListener = (PlayPauseListener) productOfferingFragment.getSessionOptional().j(null);
                if (playPauseListener != null) {
                    playPauseListener.handleUri(parse);
                    productOfferingFragment.closeOffering();
                }
            } else {
                if (productOfferingFragment.getParentFragment() instanceof VideoPlaybackFragment) {
                    ((VideoPlaybackFragment) productOfferingFragment.getParentFragment()).cancelPlayback();
                }
                RouteController.routeUri(parse);
            }
        } else {
            productOfferingFragment.closeOffering();
        }
        // When the cue chain yields null, the value from i_2.v() is used instead. The item from
        // d() is routed only when it is non-null.
        Object offeringItems = productOfferingFragment.observeCue().f(ItemMapper.INSTANCE).f(CueProductOffering::getItems).f(i_2::z0).j(null);
        q2 itemStream = (q2) (offeringItems == null ? i_2.v() : offeringItems);
        ContentItem contentItem = (ContentItem) itemStream.d().j(null);
        if (contentItem != null) {
            RouteController.routeContentItem(contentItem);
        }
    }
}
