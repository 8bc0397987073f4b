/*
 * Opens a detail fragment for one ContentItem when it is given the activity, or shows the premium
 * dialog when AccessChecker denies access. A ShowItem is first stored as App.instance.currentShow.
 * With access, premium status decides the fragment class, and for other users the activity's
 * useAlternateLayout flag decides it. Each class gets the same three arguments, and the new
 * fragment replaces any fragment under the "BaseAssetsFragment" tag.
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;

import app.config.AppUtils;
import app.tv.showdetail.DetailAssetsFragment;
import app.tv.showdetail.InfoOverlayAssetsFragment;
import app.tv.showdetail.RoundRectAssetsFragment;
import app.content.model.ContentItem;
import app.content.model.ShowItem;
import app.access.AccessChecker;

import h.a.j0.d_2;

import java.util.Objects;
import timber.log.Timber;


public final class AssetFragmentOpener implements d_2 {
    public final ContentItem asset;

    public AssetFragmentOpener(ContentItem contentItem) {
        this.asset = contentItem;
    }

    @Override
    public final void accept(Object obj) {
        Fragment fragment;
        ContentItem contentItem = this.asset;
        CODESMainActivity activity = (CODESMainActivity) obj;
        Objects.requireNonNull(activity);
        Timber.d("openAssetFragment %s", new Object[]{contentItem});
        // This runs before the access check, so currentShow changes even when the premium dialog
        // is shown instead.
        if (contentItem instanceof ShowItem) {
            App app = App.instance;
            app.currentShow = (ShowItem) contentItem;
            // Throws NullPointerException when the component returns no show manager.
            Objects.requireNonNull(app.appComponent.getShowManager());
        }
        if (AccessChecker.hasAccess(contentItem)) {
            // Premium users get RoundRectAssetsFragment whatever the layout. For other users,
            // useAlternateLayout true picks DetailAssetsFragment and false picks
            // InfoOverlayAssetsFragment.
            if (App.instance.appComponent.getUserState().isPremium()) {
                fragment = new RoundRectAssetsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("param_object", contentItem);
                bundle.putBoolean("param_form_route", true);
                bundle.putBoolean("param_is_for_user", false);
                fragment.setArguments(bundle);
            } else {
                if (activity.useAlternateLayout) {
                    fragment = new DetailAssetsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("param_object", contentItem);
                    bundle2.putBoolean("param_form_route", true);
                    bundle2.putBoolean("param_is_for_user", false);
                    fragment.setArguments(bundle2);
                } else {
                    fragment = new InfoOverlayAssetsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("param_object", contentItem);
                    bundle2.putBoolean("param_form_route", true);
                    bundle2.putBoolean("param_is_for_user", false);
                    fragment.setArguments(bundle2);
                }
            }
            // The pop targets the same tag that the new fragment takes on the next line, so it
            // must run first.
            activity.popBackStackIfFound("BaseAssetsFragment");
            activity.showFragment(fragment, true, "BaseAssetsFragment");
            return;
        }
        // Reached only when hasAccess is false, because the return above skips it otherwise.
        AppUtils.showPremiumDialog(activity, 0);
    }
}
