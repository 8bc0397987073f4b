package app.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ToggleButton;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.deeplink.RouteController;
import app.settings.SubscriptionWebFragment;
import app.share.Prefs;
import app.state.FreeTrialState;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonParser;
import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;
import e.b.a.a.d_2;
import java.util.List;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;

/**
 * J21: the premium offering lists the configured product; buying it goes through the Play Store's
 * billing stand-in, which ends the purchase unpaid, so the premium video stays locked; once the
 * store holds a purchase of it, the server verifies the receipt, the permission is granted and the
 * video opens.
 */
@RunWith(AppTestRunner.class)
public class PurchaseTest {
    static final String PRODUCT = "Premium\n$4.99 / monthly";
    static final String PREMIUM_VIDEO = "video://601/Comet%20Chase";
    static final String NIGHT_TALK = "station://602/Night%20Talk";

    @Rule public AppRule app = new AppRule();

    @After
    public void emptyTheStore() {
        d_2.ownedPurchases.clear();
    }

    @Test
    public void theStoreEndsThePurchaseUnpaidAndThePremiumVideoStaysLocked() {
        Activity main = launchSignedInWithPremiumOnOffer();

        openPremium(main);
        assertTrue(AppRule.visibleTexts(main.getWindow().getDecorView()).contains(PRODUCT));
        AppRule.tapText(main.getWindow().getDecorView(), PRODUCT);
        AppRule.pumpUntil(() -> Shadows.shadowOf(App.instance).peekNextStartedActivity() != null, 20000);
        Intent purchaseScreen = Shadows.shadowOf(App.instance).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), purchaseScreen.getComponent().getClassName());
        AppRule.startActivity(purchaseScreen);
        AppRule.pumpUntil(() -> !AppRule.visibleTexts(main.getWindow().getDecorView()).contains(PRODUCT), 20000);

        // The offering closed with the store's answer, which the user acknowledges.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(AppRule.visibleTexts(error.getWindow().getDecorView()).contains("User canceled."));
        AppRule.tapText(error.getWindow().getDecorView(), main.getString(R.string.ok));
        assertTrue(app.server.callsTo("purchase").isEmpty());
        RouteController.routeString(PREMIUM_VIDEO);
        AppRule.pumpUntil(() -> ShadowDialog.getLatestDialog() != error, 20000);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(AppRule.visibleTexts(lock.getWindow().getDecorView()).contains(main.getString(R.string.parentalcontrols_lockedaccess)));
        assertFalse(AppRule.visibleTexts(main.getWindow().getDecorView()).contains("Comet Chase"));
    }

    @Test
    public void aPurchaseTheStoreHoldsIsVerifiedAndThePremiumVideoOpens() throws Exception {
        Activity main = launchSignedInWithPremiumOnOffer();
        d_2.ownedPurchases.add(new Purchase(
                "{\"productId\":\"premium_monthly\",\"purchaseToken\":\"token-601\",\"purchaseState\":1}", "signature"));

        openPremium(main);
        AppRule.tapText(main.getWindow().getDecorView(), PRODUCT);
        AppRule.pumpUntil(() -> App.instance.appComponent.getPermissionManager().getPermissions().contains("PR")
                && !app.server.callsTo("purchase").isEmpty(), 20000);

        List<ApiServer.Call> purchases = app.server.callsTo("purchase");
        assertEquals(1, purchases.size());
        assertTrue(purchases.get(0).param("purchases").contains("\"receipt\":\"token-601\""));
        RouteController.routeString(PREMIUM_VIDEO);
        AppRule.pumpUntil(() -> AppRule.visibleTexts(main.getWindow().getDecorView()).contains("Comet Chase"), 20000);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /**
     * The free trial starts when the offering first shows and counts down from its interval; while
     * it runs, choosing the product grants it without the store, and the premium video opens.
     */
    @Test
    public void whileTheFreeTrialRunsTheProductIsGrantedWithoutTheStore() {
        app.server.store.configurationData().getAsJsonObject("services").getAsJsonObject("video")
                .add("free_to_play", JsonParser.parseString("{\"enabled\": true, \"interval\": 600}"));
        Activity main = launchSignedInWithPremiumOnOffer();

        long opened = System.currentTimeMillis();
        openPremium(main);
        long left = FreeTrialState.getRemainingTime();
        assertTrue(left > 0 && left <= 600_000 - (System.currentTimeMillis() - opened) + 1000);
        AppRule.tapText(main.getWindow().getDecorView(), PRODUCT);
        AppRule.pumpUntil(() -> App.instance.appComponent.getPermissionManager().getPermissions().contains("PR"), 20000);

        assertEquals(null, Shadows.shadowOf(App.instance).peekNextStartedActivity());
        assertTrue(app.server.callsTo("purchase").isEmpty());
        RouteController.routeString(PREMIUM_VIDEO);
        AppRule.pumpUntil(() -> AppRule.visibleTexts(main.getWindow().getDecorView()).contains("Comet Chase"), 20000);
    }

    /**
     * The parental controls lock age-restricted stations by default; switched off there, the
     * station opens.
     */
    @Test
    public void parentalControlsLockAgeRestrictedStationsUntilSwitchedOff() {
        app.server.store.configurationData().getAsJsonArray("menu").add(JsonParser.parseString(
                "{\"title\": \"Parental controls\", \"icon\": \"feature_settings_tvos\", \"link\": \"nav://parentalcontrols\"}"));
        Activity main = launchSignedInWithPremiumOnOffer();

        RouteController.routeString(NIGHT_TALK);
        AppRule.pumpUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(AppRule.visibleTexts(locked.getWindow().getDecorView()).contains(main.getString(R.string.radio_locked)));
        AppRule.tapText(locked.getWindow().getDecorView(), main.getString(R.string.ok));

        openMenu(main, "Parental controls");
        AppRule.pumpUntil(() -> AppRule.shownText(main.getWindow().getDecorView(), main.getString(R.string.parental_controls)) != null, 20000);
        ToggleButton radioLock = main.findViewById(R.id.toggleButtonParentControlRadio);
        assertTrue(radioLock.isShown() && radioLock.isChecked());
        radioLock.performClick();
        assertEquals("NO", Prefs.getString("disabled_radio"));

        int screens = ((FragmentActivity) main).getSupportFragmentManager().getBackStackEntryCount();
        RouteController.routeString(NIGHT_TALK);
        AppRule.pumpUntil(() -> ((FragmentActivity) main).getSupportFragmentManager().getBackStackEntryCount() > screens, 20000);
        assertEquals(locked, ShadowDialog.getLatestDialog());
    }

    /**
     * The payment page opens from the menu on the server's checkout for this device; its close
     * link leaves it for the home section.
     */
    @Test
    public void thePaymentPageOpensTheCheckoutAndItsCloseLinkLeavesIt() {
        app.server.store.configurationData().getAsJsonArray("menu").add(JsonParser.parseString(
                "{\"title\": \"Payment\", \"icon\": \"feature_premium_tvos\", \"link\": \"nav://payment_profile\"}"));
        Activity main = launchSignedInWithPremiumOnOffer();

        openMenu(main, "Payment");
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        AppRule.pumpUntil(() -> fragments.findFragmentById(R.id.fragment_container) instanceof SubscriptionWebFragment, 20000);
        SubscriptionWebFragment page = (SubscriptionWebFragment) fragments.findFragmentById(R.id.fragment_container);
        AppRule.pumpUntil(() -> Shadows.shadowOf(page.webView).getLastLoadedUrl() != null, 20000);
        android.net.Uri checkout = android.net.Uri.parse(Shadows.shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("/payment", checkout.getPath());
        assertEquals("tv", checkout.getQueryParameter("device_type"));
        assertNotNull(checkout.getQueryParameter("device_id"));

        // The user taps the page's close link.
        String close = "http://" + app.server.host() + "/checkout/close-view";
        Shadows.shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, close);
        AppRule.pumpUntil(() -> !(fragments.findFragmentById(R.id.fragment_container) instanceof SubscriptionWebFragment), 20000);
        assertEquals("about:blank", Shadows.shadowOf(page.webView).getLastLoadedUrl());
    }

    /**
     * Launches the app for a returning signed-in user on a device with the Play Store, with the
     * server offering the subscription and the menu leading to it.
     */
    private Activity launchSignedInWithPremiumOnOffer() {
        AppRule.installPlayStore();
        app.server.store.configurationData().getAsJsonObject("services").getAsJsonObject("video")
                .addProperty("subscription_enabled", true);
        app.server.store.configurationData().getAsJsonArray("menu")
                .add(JsonParser.parseString("{\"title\": \"Premium\", \"icon\": \"feature_premium_tvos\", \"link\": \"nav://premium\"}"));
        app.server.store.list("sessions").add(JsonParser.parseString("{\"auth_token\": \"token-mia\", \"user_id\": \"1\"}"));
        App.instance.getSharedPreferences("TG", 0).edit().putString("auth_token", "token-mia")
                .putString("expires", String.valueOf(System.currentTimeMillis() / 1000 + 3600)).commit();
        Activity main = app.launch();
        // The store's catalogue is known once the billing client has connected and listed it.
        AppRule.pumpUntil(() -> !App.instance.appComponent.getRepository().invalidPurchases.isEmpty(), 20000);
        return main;
    }

    /** The user opens the drawer and taps Premium. */
    static void openPremium(Activity main) {
        openMenu(main, "Premium");
        AppRule.pumpUntil(() -> AppRule.visibleTexts(main.getWindow().getDecorView()).contains(PRODUCT), 20000);
    }

    /** The user opens the drawer and taps the menu item with the title. */
    static void openMenu(Activity main, String title) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        AppRule.pumpUntil(() -> true, 0);
        AppRule.tapText(main.findViewById(R.id.llMainDrawer), title);
        // The tap slides the drawer shut; Robolectric draws no frames, so the slide ends here.
        drawer.closeDrawer(Gravity.START, false);
    }
}
