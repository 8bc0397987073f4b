/*
 * Leads users toward a premium upgrade from inside playback, but only while the free-trial or
 * short-cache state is enabled. Signed-out users are routed to login and registration, and any
 * running playback is cancelled. Signed-in users with a pending product get an upgrade web view
 * stacked over the playback fragment's container. activityHolder wraps the host activity only when
 * it is a PlaybackActivity, and openHome reads the wrapped value from field a and null-checks it
 * before use.
 */
package app.playback.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.playback.PlaybackActivity;
import com.rcs.socialclub.tv.R;

import app.cue.model.CueProduct;
import app.deeplink.ActivityNavigator;
import app.deeplink.RouteController;
import app.di.AppComponents;
import app.network2.ApiRequests;
import app.network2.PremiumUpgradeQueryBuilder;
import app.settings.UpgradeWebViewFragment;
import app.state.FreeTrialState;
import app.state.ShortCacheState;
import app.state.UserState;

public class UpgradeFragment extends ActivityNavigator 
{
    /**
     * Returns h.a.t.g of the activity when it is a PlaybackActivity, and h.a.t.b for any other
     * activity, including null, because instanceof is false for null.
     */
    @Override
    public h.a.t<PlaybackActivity> activityHolder(){
        final Activity activity = this.activity;
        if (activity instanceof PlaybackActivity) {
            return h.a.t.g((PlaybackActivity) activity);
        }
        return (h.a.t<PlaybackActivity>) h.a.t.b;
    }



    @Override
    public void openHome()
    {
        if(FreeTrialState.INSTANCE.isEnabled() || ShortCacheState.INSTANCE.isEnabled())
        {
            boolean isLoggedIn = UserState.isLoggedIn();
            if(!isLoggedIn)
            {
                RouteController.pushNav("upgrade");
                RouteController.routeNav("loginregister");

                // Playback is stopped only when the host is a PlaybackActivity that currently
                // holds a playback fragment; otherwise the routing still happens and nothing is
                // cancelled.
                final PlaybackActivity playbackActivity = activityHolder().a;
                if(playbackActivity != null)
                {
                    // The found fragment is cast to VideoPlaybackFragment, so findPlaybackFragment
                    // must yield only that type here.
                    final Object playbackFragment = playbackActivity.findPlaybackFragment().a;
                    if(playbackFragment != null)
                    {
                        ((VideoPlaybackFragment) playbackFragment).cancelPlayback();
                    }
                }
            }
            else
            {
                // Open the upgrade fragment
                final CueProduct product = FreeTrialState.INSTANCE.pendingProduct;
                final String upgrade_url;
                // With no pending product the URL stays null, so nothing is shown and
                // pendingProduct is left for a later call.
                if(product == null)
                {
                    upgrade_url = null;
                }
                else
                {
                    final AppComponents components = App.instance.appComponent;
                    upgrade_url = new PremiumUpgradeQueryBuilder(((ApiRequests) components.authClient).endpoints, components.analyticsSink)
                            .buildPremiumUpgradeQuery(product);
                }

                if(upgrade_url != null)
                {
                    // The title is the activity mapped through UpgradeTextMapper, falling back to
                    // an empty string when there is no PlaybackActivity.
                    final String title = (String) activityHolder().f(UpgradeTextMapper.INSTANCE).j("");
                    final PlaybackActivity playbackActivity = activityHolder().a;
                    if(playbackActivity != null)
                    {
                        final Fragment upgrade = UpgradeWebViewFragment.newInstance(upgrade_url, title);
                        final Object playbackFragment = playbackActivity.findPlaybackFragment().a;
                        if(playbackFragment != null)
                        {
                            final androidx.fragment.app.FragmentManager fm = ((VideoPlaybackFragment) playbackFragment).getChildFragmentManager();
                            final androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                            // The web view goes into the playback fragment's own
                            // playbackContainer, and the back stack entry lets the back key remove
                            // it and reveal playback again.
                            ft.add(R.id.playbackContainer, upgrade, "upgrade");
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    }

                    // This runs once a URL exists, even when no activity or playback fragment was
                    // found to show it, so each pending product is offered at most once.
                    FreeTrialState.INSTANCE.pendingProduct = null;
                }
            }
        }
    }
}
