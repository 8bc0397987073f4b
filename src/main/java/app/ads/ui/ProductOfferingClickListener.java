/*
 * Handles a click on one product offering option. After the shared click handling and an analytics
 * event, a cue product carried by the option is purchased. Otherwise the option's action decides
 * what happens: cancel closes the offering, and the login/register route stores the purchase item,
 * closes, then routes. Any other action closes and routes, and with no action the item opens
 * unless a permission lock stops it.
 */
package app.ads.ui;

import android.view.View;

import app.core.analytics.AnalyticsTracker;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.cue.model.BaseCue;
import app.cue.model.CueProduct;
import app.access.PermissionManager;
import app.share.UiHelper;
import app.deeplink.RouteController;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import java.util.Objects;

public final class ProductOfferingClickListener implements View.OnClickListener {
    public ProductOfferingClickListener(ProductOfferingFragment host, BaseCue offering) {
        this.host = host;
        this.offering = offering;
    }

    @Override
    public final void onClick(View view) {
        ProductOfferingFragment fragment = this.host;
        BaseCue option = this.offering;
        Objects.requireNonNull(fragment);
        UiHelper.handleClick(view);
        ((AnalyticsTracker) App.instance.appComponent.getAnalytics())
                .trackEvent(R.string.event_product_offering_option_selected);
        // The option's item counts only when it matches the CUE_PRODUCT type; in every other case
        // product stays null.
        CueProduct product = (CueProduct) option.getItem()
                .a((h.a.j0.n_2<ContentItem>) ContentType.CUE_PRODUCT::matches)
                .f(CueProductMapper.INSTANCE)
                .j(null);
        boolean handled = false;
        if (product != null) {
            fragment.purchase(product);
            handled = true;
        }

        if (!handled) {
            // The cancel action is matched by comparing the string form of the local cancel URI
            // with the action.
            if (RouteController.buildLocalUri("cancel").toString().equals(
                    option.getAction())) {
                fragment.exitOffering();
            } else if (RouteController.buildNavUrl(
                    "loginregister").equals(option.getAction())) {
                // The current purchase item is pushed, when present, before the exit and the login
                // route.
                Object current = fragment.getPurchaseItem().a;
                if (current != null) {
                    RouteController.pushContentItem((ContentItem) current);
                }
                fragment.exitOffering();
                RouteController.routeString(option.getAction());
            } else if (option.getAction() != null) {
                fragment.exitOffering();
                RouteController.routeString(option.getAction());
            } else {
                Object item = option.getItem().a;
                // Routing happens only for a non-null item and only when checkAndShowLock returns
                // false.
                if (item != null &&
                        !PermissionManager.checkAndShowLock(fragment.getContext(),
                                (ContentItem) item)) {
                    RouteController.routeContentItem((ContentItem) item);
                }
            }
        }
    }

    public final ProductOfferingFragment host;
    public final BaseCue offering;
}
