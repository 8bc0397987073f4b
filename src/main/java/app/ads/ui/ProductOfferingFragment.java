/*
 * Shows a product offering inside a prompt: themed header, featured text with an optional
 * free-to-play countdown, a list of products, notice, terms and a skip button. The prompt click
 * sends the selected product to purchase, which either completes at once, redirects to login, asks
 * to pay through a stored payment profile, or starts the store's in-app billing flow. Completion
 * runs through onPurchaseCompleted, which releases the player, updates permissions and routes to
 * the featured content. onCreate must run before onViewCreated, since the styling there reads the
 * theme values it stores.
 */
package app.ads.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;
import com.prinorix.ui.view.custom.BgColorTextView;
import com.prinorix.ui.view.custom.ProductsLayout;
import com.rcs.socialclub.tv.R;

import app.playback.ui.VideoPlaybackFragment;
import app.core.ui.player.PlayPauseListener;
import app.core.ui.player.PlayerBase;
import app.analytics.Analytics;
import app.tracking.Tracked;
import app.billing2.BillingFlowParamsBuilder;
import app.billing2.BillingManager;
import app.billing2.KnownSkuFilter;
import app.billing2.LaunchBillingFlow;
import app.billing2.MapValueExtractor;
import app.billing2.PurchaseStore;
import app.billing2.PurchaseStoreBase;
import app.billing2.PurchaseTransaction;
import app.billing2.SkuDetailsParser;
import app.content.model.ContentItem;
import app.cue.model.Cue;
import app.cue.model.CueProduct;
import app.cue.model.CueProductOffering;
import app.cue.model.PlainCue;
import app.content.config.Player;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.deeplink.RouteController;
import e.e.g0.image.ImageLoader;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.LinkClickCallback;
import app.share.Prefs;
import app.share.UiHelper;
import app.state.FreeTrialState;
import app.state.UserState;

import h.a.Optional;

import java.util.Iterator;
import java.util.Objects;
import timber.log.Timber;

public class ProductOfferingFragment extends PromptFragment implements LinkClickCallback {
    public ImageLoader imageLoader;
    /**
     * Cancelled and cleared in onDestroy; OfferCountdownTimer ticks write into featuredView, so a
     * running timer would otherwise keep touching this fragment's views.
     */
    public CountDownTimer countDownTimer;
    public FontManager.StyleSpec headerStyle;

    public LinearLayout featuredContainer;
    public LinearLayout optionsContainer;
    /**
     * Taken from the app component in onCreate; purchase reads its SKU cache and hands it the
     * current transaction.
     */
    public PurchaseStore purchaseStore;

    public TextView noticeView;
    public TextView termsView;
    public Button skipButton;
    public int featuredBgColor;
    public BgColorTextView featuredView;
    public int featuredRadius;
    /**
     * -1 is opaque white as an ARGB int; onCreate replaces it with the theme's option color or the
     * text color.
     */
    public int accentColor = -1;
    /**
     * Behind the offering; terms given as a whole HTML page take it too.
     */
    public int backgroundColor = android.graphics.Color.BLACK;
    /**
     * Set to the accent color in onCreate.
     */
    public int linkColor;
    public CueProductOffering offering;
    public ProductsLayout productsLayout;
    public FontManager.StyleSpec bodyStyle;
    public ImageView logoView;
    public static final int DEFAULT_VALUE;
    /**
     * Attached to each in-app transaction's result for the view's lifecycle, so it stops observing
     * when the view is destroyed.
     */
    public final Observer<Integer> buttonStateObserver = new PurchaseResultObserver(this);

    static {
        DEFAULT_VALUE = 0;
    }

    @Override // app.share.LinkClickCallback
    public void onLinkClicked(String str) {
        int i = RouteController.defaultFlags;
        // A null link skips routing, but playback is still finished when this fragment sits inside
        // a VideoPlaybackFragment.
        if (str != null) {
            RouteController.pushUri(Uri.parse(str));
        }
        if (getParentFragment() instanceof VideoPlaybackFragment) {
            ((VideoPlaybackFragment) getParentFragment()).finishPlayback();
        }
    }

    @Override // app.ads.ui.PromptFragment
    public void onOfferingCancelled() {
        // The base class runs first; the closing helper is skipped when the fragment has no
        // context, while the cancel event is logged either way.
        super.onOfferingCancelled();
        Object[] objArr = new Object[0];
        Timber.i("ProductOffering cancelled", objArr);
        Context context = getContext();
        if (context != null) {
            DimensionUtils.onOfferingClosed(context);
        }
        ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_product_offering_cancelled);
    }

    @Override
    public void onPromptClick(View view) {
        CueProduct product = this.productsLayout.getSelectedProduct();
        // Without a selection no purchase starts; the user gets a dialog asking to pick a product.
        if (product != null) {
            purchase(product);
        } else {
            AppUtils.showTitleMessageDialog(requireContext(), R.string.hey, R.string.product_select);
        }
    }

    @Override
    public void updateContent() {
        Object[] objArr = new Object[0];
        Timber.d("update content", objArr);
        // Content updates run only while a player session exists.
        Optional<?> session = getSessionOptional();
        ContentUpdateConsumer consumer = new ContentUpdateConsumer(this);
        if (session.isPresent()) {
            consumer.accept(session.get());
        }
    }

    @Override
    public void onCueAvailable() {
        Optional<?> cueOptional = observeCue();
        CueAvailableConsumer consumer = new CueAvailableConsumer(this);
        if (cueOptional.isPresent()) {
            consumer.accept(cueOptional.get());
        }
    }

    public final void animateFocus(View view, boolean z) {
        // Focused views grow to 110 percent over 200 ms and shrink back to full size when focus
        // leaves.
        view.animate().scaleX(z ? 1.1f : 1.0f).scaleY(!z ? 1.0f : 1.1f).setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                .setDuration(200L).start();
    }

    public final void purchase(CueProduct product) {
        // Bypass defaults to false when no remote config is present.
        boolean booleanValue = ((Boolean) this.remoteConfig.map(RemoteConfig::isBypassPurchases).orElse(Boolean.FALSE)).booleanValue();
        // Three outcomes: a logged-in user with an active trial or bypass completes at once
        // without billing; a logged-out user is sent to login; any other logged-in user enters the
        // purchase flow below.
        if (UserState.isLoggedIn() && (UserState.isTrialActive() || booleanValue)) {
            onPurchaseCompleted(product);
        } else if (!UserState.isLoggedIn()) {
            // The session's current cue is preferred, with the fragment's own cue as fallback; it
            // is pushed before login, a PlainCue pushing the premium page instead. With neither
            // cue only a warning is logged and the user stays here.
            Optional<Cue> current = getSessionOptional().map(PlayPauseListener::getCurrentCue);
            if (!current.isPresent()) {
                current = Optional.ofNullable(cue);
            }
            if (current.isPresent()) {
                Cue currentCue = current.get();
                if (currentCue instanceof PlainCue) {
                    RouteController.pushNav("premium");
                } else {
                    RouteController.pushContentItem(currentCue);
                }
                RouteController.routeNav("loginregister");
                return;
            }
            Object[] objArr = new Object[0];
            Timber.w("Cannon redirect to login screen: current cue is empty", objArr);
        } else {
            Tracked tracker = App.instance.appComponent.getAnalytics();
            ((Analytics) tracker).logEvent(R.string.event_product_offering_start_purchase);
            showProgress();
            CueProductOffering cueProductOffering = this.offering;
            // z true means the payment-profile dialog; it becomes false, choosing in-app billing,
            // only when the offering has no active payment profile and the Play Store is found.
            boolean z = true;
            if (cueProductOffering == null || !cueProductOffering.hasActivePaymentProfile()) {
                Objects.requireNonNull((BillingManager) this.purchaseStore.base);
                Context context = App.instance.appComponent.context;
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                boolean z2 = false;
                // The store counts as present when it installed this app, or else when any
                // installed package name contains its package name.
                if (TextUtils.isEmpty(installerPackageName) || !installerPackageName.startsWith("com.android.vending")) {
                    Iterator<PackageInfo> it = context.getPackageManager().getInstalledPackages(1).iterator();
                    boolean z3 = false;
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().packageName.contains("com.android.vending")) {
                            z3 = true;
                            break;
                        }
                    }
                    if (z3) {
                        z2 = true;
                    }
                } else {
                    z2 = true;
                }
                Timber.d("Installed Google Play: %s ", Boolean.valueOf(z2));
                if (z2 && Objects.equals("google", "google")) {
                    z = false;
                }
            }
            if (z) {
                Object[] objArr3 = new Object[0];
                Timber.d("buyWithPaymentProfileDialog", objArr3);
                FragmentActivity requireActivity = getActivity();
                DialogInterface.OnClickListener buyPollClickListener = new BuyPollClickListener(this, product);
                DialogInterface.OnClickListener retryDialogClickListener = new RetryDialogClickListener(this);
                String price = product.getPrice();
                String term = product.getTerm();
                String note = product.getNote();
                // Price, term and note are joined by newlines with blanks skipped; e.g. price
                // $4.99, a blank term and note Cancel anytime give $4.99 and Cancel anytime on two
                // lines. A blank price with a term leaves a leading newline.
                StringBuilder builder = new StringBuilder();
                if (!AppUtils.isBlank(price)) {
                    builder.append(price);
                }
                if (!AppUtils.isBlank(term)) {
                    builder.append("\n");
                    builder.append(term);
                }
                if (!AppUtils.isBlank(note)) {
                    builder.append("\n");
                    builder.append(note);
                }
                // Continue hands the product to BuyPollClickListener; cancel goes to
                // RetryDialogClickListener.
                AppUtils.showTitledDialog(requireActivity, R.string.purchase_dialog_title, builder.toString(), R.string._continue, buyPollClickListener, R.string.cancel, retryDialogClickListener);
                return;
            }
            Object[] objArr4 = new Object[0];
            Timber.d("buy with IAP", objArr4);
            Tracked tracker2 = App.instance.appComponent.getAnalytics();
            String string = getString(R.string.event_iap_upgrade_pressed, product.getSku());
            ((Analytics) tracker2).logRawEvent(string);
            ContentItem contentItem = getPurchaseItem().orElse(null);
            // The transaction pairs the product with the featured item, which may be null.
            PurchaseTransaction purchaseTransaction = new PurchaseTransaction(product, contentItem);
            purchaseTransaction.result.observe(getViewLifecycleOwner(), this.buttonStateObserver);
            PurchaseStore purchaseStore = this.purchaseStore;
            FragmentActivity requireActivity2 = requireActivity();
            // With no cached SKU details the flow stops here: progress is hidden and a try-again
            // dialog shown.
            if (purchaseStore.base.skuCache.isEmpty()) {
                hideProgress();
                AppUtils.showTitleMessageDialog(requireActivity(), R.string.download_nowifi_title, Integer.valueOf(R.string.please_try_again));
                Tracked tracker3 = App.instance.appComponent.getAnalytics();
                String string2 = getString(R.string.event_iap_upgrade_pressed, product.getSku());
                ((Analytics) tracker3).logRawEvent(string2);
                return;
            }
            // The transaction is stored as current before the billing flow launches.
            purchaseStore.currentTransaction = h.a.t.h(purchaseTransaction);
            Optional<String> map = Optional.of(purchaseTransaction.purchase).map(app.content.model.product.Product::getSku);
            PurchaseStoreBase base = purchaseStore.base;
            Objects.requireNonNull(base);
            // Only SKUs the store base knows pass the filter; an unknown SKU falls through to the
            // not-available dialog below.
            Optional<String> filter = map.filter(new KnownSkuFilter(base));
            if (filter.isPresent()) {
                String str = filter.get();
                BillingManager googlePurchaseStore = (BillingManager) purchaseStore.base;
                Objects.requireNonNull(googlePurchaseStore);
                Timber.d("Buy product %s", str);
                Timber.d("findSkuDetails: %s", str);
                // SKU details are looked up by SKU, parsed and turned into billing flow params; if
                // any step or the billing client comes back empty, the method returns without
                // launching and without hiding progress.
                Optional flowParams = Optional.of(googlePurchaseStore.skuDetails).map(new MapValueExtractor(str)).map(SkuDetailsParser.INSTANCE).map(new BillingFlowParamsBuilder(googlePurchaseStore));
                if (flowParams.isPresent()) {
                    e.b.a.a.f_2 params = (e.b.a.a.f_2) flowParams.get();
                    Optional client = googlePurchaseStore.observeClient();
                    LaunchBillingFlow launchBillingFlow = new LaunchBillingFlow(requireActivity2, params);
                    if (client.isPresent()) {
                        launchBillingFlow.accept(client.get());
                        return;
                    }
                    return;
                }
                return;
            }
            hideProgress();
            AppUtils.showTitleMessageDialog(requireActivity(), R.string.download_nowifi_title, Integer.valueOf(R.string.error_product_not_available));
            Tracked tracker4 = App.instance.appComponent.getAnalytics();
            String string3 = getString(R.string.event_iap_upgrade_pressed, product.getSku());
            ((Analytics) tracker4).logRawEvent(string3);
        }
    }

    public final void navigateBack() {
        // Inside the main activity, closing acts as a back press; anywhere else the prompt is
        // dismissed.
        if (getActivity() instanceof CODESMainActivity) {
            getActivity().onBackPressed();
        } else {
            dismissPrompt();
        }
    }

    public final void applyBackgroundColor(int color) {
        View view = getView();
        // No-op when the view is not created yet or already destroyed.
        if (view != null) {
            view.findViewById(R.id.product_offering_scrollview).setBackgroundColor(color);
        }
    }

    public final void onChildFocusChanged(View view, boolean hasFocus) {
        animateFocus(view, hasFocus);
    }

    public final void onItemFocusChanged(View view, boolean hasFocus) {
        animateFocus(view, hasFocus);
    }

    /**
     * The free-to-play time ran out while the offering was away: it ends as its countdown would.
     */
    public final void onOfferExpired() {
        // The timer is never started: a zero duration and a direct onFinish call run the
        // end-of-countdown steps synchronously.
        new OfferCountdownTimer(this, 0L, 1000L).onFinish();
    }

    /**
     * close, closeOffering and exitOffering all behave the same, through navigateBack.
     */
    public final void close() {
        navigateBack();
    }

    public final void closeOffering() {
        navigateBack();
    }

    public final void exitOffering() {
        navigateBack();
    }

    public final void onProductPurchased(CueProduct product) {
        onPurchaseCompleted(product);
    }

    /**
     * An upgrade made on the web completes the purchase of the selected product.
     */
    public final void onUpgradeCompleted() {
        CueProduct product = this.productsLayout.getSelectedProduct();
        // Nothing happens when no product is selected.
        if (product != null) {
            onPurchaseCompleted(product);
        }
    }

    public final Optional<ContentItem> getPurchaseItem() {
        Optional<ContentItem> item;
        CueProductOffering cueProductOffering = this.offering;
        // With no offering there is no item; otherwise it is derived from the offering's featured
        // entries.
        if (cueProductOffering == null) {
            item = (Optional<ContentItem>) Optional.EMPTY;
        } else {
            item = ((h.a.k0.e2) e.p.a.a.i_2.z0(cueProductOffering.getFeatured())).d();
        }
        return item;
    }

    public final void onPurchaseCompleted(CueProduct product) {
        Object[] objArr = new Object[0];
        Timber.d("On Purchase Completed", objArr);
        ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_product_offering_purchase_completed);
        // requireContext throws if the fragment is no longer attached.
        AppUtils.showLongToast(requireContext(), R.string.purchase_successful);
        // The session's player, if any, is released before the session work reruns.
        Player player = (Player) getSessionOptional().map(PlayerBase::getManager).orElse(null);
        if (player != null) {
            player.release();
        }
        runWithSession();
        App.instance.appComponent.getPermissionManager().updatePermissions(product.getPermissions());
        // A subscription queues the featured item and section 0 and restarts through the splash
        // screen; without an item nothing further happens.
        if ("subscription".equals(product.getPurchaseType())) {
            ContentItem item = getPurchaseItem().orElse(null);
            if (item != null) {
                RouteController.pushContentItem(item);
                RouteController.routeSection(0);
                SplashActivity.startSplash(requireActivity());
                return;
            }
            return;
        }
        // Other purchase types also add the permissions to the user and route straight to section
        // 0 and the item.
        App.instance.appComponent.getPermissionManager().addUserPermissions(product.getPermissions());
        ContentItem item2 = getPurchaseItem().orElse(null);
        if (item2 != null) {
            RouteController.routeSection(0);
            RouteController.routeContentItem(item2);
        }
    }

    public final void applyTermsStyle(FontManager.StyleSpec spec) {
        this.termsView.setTypeface(spec.typeface);
        // Unit 2 is scaled pixels; the theme factor defaults to 0.7, so a 20 sp style gives 14 sp
        // terms.
        this.termsView.setTextSize(2, ((Float) this.themeConfig.map(ThemeConfig::getProductOfferingTermsFontFactor).orElse(Float.valueOf(0.7f))).floatValue() * spec.size);
    }

    public final void updateFeaturedCountdown(long j) {
        String str = (String) Optional.ofNullable(this.offering).map(CueProductOffering::getFeaturedText).orElse(null);
        // Visibility 0 is VISIBLE and 8 is GONE: the view hides when the offering has no featured
        // text.
        this.featuredView.setVisibility(str != null ? 0 : 8);
        String str2 = "";
        // A negative count drops the countdown line; e.g. -1 with text Try it<br />now shows Try
        // it and now on two lines.
        if (j >= 0) {
            str2 = String.format("Play in %s\n\n", DimensionUtils.formatDuration((int) j));
        }
        this.featuredView.setText(String.format("%1$s%2$s", str2, str).replaceAll("<br />", "\n"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Theme values default to 0 when absent; the accent falls back to the text color.
        this.featuredBgColor = this.themeConfig.map(ThemeConfig::getAppSecondaryColor).orElse(0);
        this.featuredRadius = this.themeConfig.map(ThemeConfig::getEmphasizedTextUnderlineThickness).orElse(0);
        this.accentColor = this.themeConfig.map(ThemeConfig::getProductOptionBackgroundColor).orElse(this.textColor);
        this.linkColor = this.accentColor;
        this.headerStyle = ThemeColors.getHeaderStyle();
        this.bodyStyle = ThemeColors.getBodyStyle();
        this.imageLoader = App.instance.appComponent.getImageLoader();
        this.purchaseStore = App.instance.appComponent.getRepository();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_cue_product_offering, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls once the fragment is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ScrollView) view.findViewById(R.id.product_offering_scrollview)).setBackgroundColor(Color.BLACK);
        view.findViewById(R.id.product_offering_main_container).getLayoutParams().width = UiHelper.getNarrowWidth();
        this.logoView = (ImageView) view.findViewById(R.id.logoView);
        this.featuredContainer = (LinearLayout) view.findViewById(R.id.featuredLayout);
        this.featuredView = (BgColorTextView) view.findViewById(R.id.featuredView);
        this.productsLayout = (ProductsLayout) view.findViewById(R.id.productsLayout);
        this.noticeView = (TextView) view.findViewById(R.id.noticeView);
        this.optionsContainer = (LinearLayout) view.findViewById(R.id.layout_product_options);
        this.skipButton = (Button) view.findViewById(R.id.skipView);
        this.termsView = (TextView) view.findViewById(R.id.termsView);
        this.logoView.setMaxWidth(UiHelper.getNarrowWidth() / 2);
        ImageView imageView = this.logoView;
        int i = this.margin;
        UiHelper.setMargins2(imageView, i, i + 0, i, 0);
        BgColorTextView emphasisView = this.featuredView;
        int radius = this.featuredRadius;
        int bgColor = this.featuredBgColor;
        emphasisView.bgPaint.setColor(bgColor);
        emphasisView.bgRadius = radius;
        this.featuredView.setTypeface(ThemeColors.getBodyStyle().typeface);
        this.featuredView.setTextSize(2, this.headerStyle.size * 1.5f);
        this.featuredView.setTextColor(this.textColor);
        DimensionUtils.styleView(this.promptButton, ThemeColors.getBodyStyle(), this.accentColor);
        UiHelper.setAllMargins(this.promptButton, this.margin);
        this.noticeView.setTypeface(this.headerStyle.typeface);
        // A dark text color switches the notice to white (-1) so it stays readable on the black
        // background; the terms below follow the same rule.
        if (DimensionUtils.isDarkColor(this.textColor)) {
            this.noticeView.setTextColor(-1);
        } else {
            this.noticeView.setTextColor(this.textColor);
        }
        UiHelper.setAllMargins(this.noticeView, this.margin);
        LinearLayout linearLayout = this.optionsContainer;
        int i2 = this.margin;
        UiHelper.setMargins2(linearLayout, 0, i2, 0, i2);
        DimensionUtils.styleView(this.skipButton, ThemeColors.getBodyStyle(), this.accentColor);
        this.skipButton.setBackgroundColor(skipButtonColor);
        UiHelper.setAllMargins(this.skipButton, this.margin);
        this.skipButton.setAllCaps(false);
        applyTermsStyle(this.headerStyle);
        if (DimensionUtils.isDarkColor(this.textColor)) {
            this.termsView.setTextColor(-1);
        } else {
            this.termsView.setTextColor(this.textColor);
        }
        TextView textView = this.termsView;
        int i3 = this.margin;
        // Terms get double margins at the sides and bottom and none at the top.
        UiHelper.setMargins2(textView, i3 * 2, 0, i3 * 2, i3 * 2);
        FreeTrialState freeTrialState = FreeTrialState.INSTANCE;
        Context context = view.getContext();
        // Without a free trial the offline message is shown and the free-to-play timestamp is left
        // untouched.
        if (!freeTrialState.hasFreeTrial()) {
            DimensionUtils.showOfflineMessage(context);
            return;
        }
        long freeToPlayTimestamp = Prefs.getFreeToPlayTimestamp();
        // -1 marks an unset timestamp; the first view of the offering records the current time,
        // and later views keep that first value.
        if (freeToPlayTimestamp == -1) {
            Object[] objArr = new Object[0];
            Timber.i("Initialized Free To Play", objArr);
            long currentTimeMillis = System.currentTimeMillis();
            Prefs.getMainPrefs().edit().putLong("freeToPlayTimestamp", currentTimeMillis).apply();
        }
    }
}
