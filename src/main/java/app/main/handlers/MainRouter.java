/*
 * Routes navigation requests from across the app to fragments, dialogs, web views, external
 * intents and network lookups on the TV main activity. Many methods either build a fragment with a
 * Bundle of arguments and hand it to showMainFragment or showFragment, or create a consumer object
 * and run it against the main activity that activityHolder returns; when the current activity is
 * not the main one, the request is dropped. Remote configuration is read partly once in the
 * constructor into final fields and partly on each call through the settings field. Login state
 * from UserState decides whether several routes divert to the login form. Lookups by URL go
 * through the API client's search method, with a callback object that carries the follow-up step.
 */
package app.main.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;
import com.prinorix.ui.books.BookActivity;
import com.prinorix.ui.utils.GalleryActivity;
import com.rcs.socialclub.tv.R;

import device.identity.DeviceIds;

import app.access.AccessChecker;
import app.analytics.BasicAnalyticsProvider;
import app.billing2.PurchaseStore;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.Request;
import app.config.Section;
import app.config.Section2;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.config.PairWrapFunction;
import app.content.config.UserOwnedFilter;
import app.content.model.AudioItem;
import app.content.model.BookItem;
import app.content.model.Collection2;
import app.content.model.ContentItem;
import app.content.model.Game;
import app.content.model.Playlist;
import app.content.model.RadioStation;
import app.content.model.RadioTrack;
import app.content.model.ShowItem;
import app.content.model.UserProfile;
import app.content.model.Video;
import app.cue.model.BaseCue;
import app.cue.model.Cue;
import app.cue.model.CueProduct;
import app.cue.model.CueProductOffering;
import app.cue.model.PlainCue;
import app.deeplink.ActivityNavigator;
import app.deeplink.RouteController;
import app.media.route.payload.VideoFormatPayload;
import app.di.AppComponents;
import app.event.ResetEvent;
import app.feed.CategoryItem;
import app.feed.CommentItem;
import app.feed.HashtagItem;
import app.feed.ImageItem;
import app.feed.LinkItem;
import app.feed.PostItem;
import app.feed.showcase.CreateContentFragment;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import app.network2.PremiumUpgradeQueryBuilder;
import app.network2.RequestCallback;
import app.net.request.ApiRequest;
import app.net.request.ResponseCloseCallback;
import app.net.request.RequestRegistry;
import app.radio.player.PlaybackManager;
import app.form.AbstractFormFragment;
import app.settings.ParentControlsFragment;
import app.settings.SubscriptionWebFragment;
import app.settings.WebViewFragment;
import app.share.DimensionUtils;
import app.share.CancelClickListener;
import app.share.CancelDialogClick;
import app.share.Prefs;
import app.share.TextInputCallback;
import app.share.TextInputConfirmListener;
import app.share.TextInputSubmitListener;
import app.share.UiHelper;
import app.social.ui.CategoryFragment;
import app.social.ui.CommentsFragment;
import app.social.ui.HashTagFragment;
import app.social.ui.LeaderboardFragment;
import app.social.ui.NotificationsFragment;
import app.social.ui.PostFragment;
import app.social.ui.ShareFragment;
import app.social.ui.StatsFragment;
import app.social.ui.UserProfileFragment;
import app.state.UserState;
import app.state.ShortCacheState;
import app.state.FreeTrialState;
import app.tv.preview.VideoUpdater;

import e.p.a.a.i_2;

import h.a.k0.q2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

/**
 * Implements the navigator callbacks of ActivityNavigator. Most UI-bound routes depend on the
 * inherited activity field, which may be null or a different activity, so they check it directly
 * or go through activityHolder before touching views.
 */
public class MainRouter extends ActivityNavigator {
    /**
     * Methods such as openProfile, openAccount, openSubscriptions and openPremium query this on
     * each call, so they follow whatever it holds at call time, unlike the four final fields
     * below.
     */
    public h.a.t<RemoteConfig> settings;
    /**
     * Holds the value from RemoteConfig::getForgotPasswordPath; openForgotPassword only tests it
     * for emptiness before running ShareIntentConsumer.
     */
    public final String userId;
    /**
     * Base address used by openWebsite as the page to load and by openDetail, which joins it with
     * a key using a single '/' separator.
     */
    public final String siteBaseUrl;
    /**
     * Prefix for the premium terms page in openPremium; String.format inserts no separator, so a
     * base of "base/" yields "base/premium.html" while "base" would yield "basepremium.html".
     */
    public final String premiumBaseUrl;
    /**
     * Together with FreeTrialState or ShortCacheState being enabled, gates all of openPremium and
     * openHome; it defaults to FALSE when the settings give no value.
     */
    public final boolean premiumEnabled;

    @Override
    public void openGame(String url, String s) {
        // Delegates to the shared lookup with type "game"; the second argument travels unchanged
        // as the title for AccountDataCallback.
        openTargetTriple(url, "game", s);
    }

    /**
     * All four values are captured once here with null or FALSE defaults, so a settings change
     * after construction never reaches userId, siteBaseUrl, premiumBaseUrl or premiumEnabled.
     */
    public MainRouter() {
        settings = ConfigurationManager.getSettingsObservable();
        userId = settings.f(RemoteConfig::getForgotPasswordPath).j(null);
        siteBaseUrl = settings.f(RemoteConfig::getWebsiteLink).j(null);
        premiumBaseUrl = settings.f(RemoteConfig::getStaticRootPath).j(null);
        premiumEnabled = settings.f(RemoteConfig::isPremiumEnabled).j(Boolean.FALSE);
    }

    @Override
    public void openStreamUrl(String url) {
        // The stream URL is passed to a ShareFragment under "param_url", and the tag
        // "ShareFragment" goes to addRootFragment.
        Fragment f = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_url", url);
        f.setArguments(bundle);
        showMainFragment(f, "ShareFragment");
    }

    @Override
    public void openBook(String url, String s) {
        openTargetTriple(url, "book", s);
    }

    @Override
    public void openLeaderboard() {
        showMainFragment(new LeaderboardFragment(), null);
    }

    @Override
    public void openTargetTriple(String url, String type, String title) {
        // No screen opens here: the search call receives an AccountDataCallback holding this
        // router and the title, and that callback owns the next navigation step. The openGame,
        // openBook, openShow, openCollection, openVideo, openPlaylist and openStation methods all
        // funnel through this one method with their own type string.
        EventCallbacks client = App.instance.appComponent.authClient;
        AccountDataCallback callback = new AccountDataCallback(this, title);
        ((ApiRequests) client).search(url, type, callback);
    }

    @Override
    public void openCreate() {
        // Passing null makes openTarget show CreateContentFragment without a "post" argument.
        openTarget(null);
    }

    @Override
    public void openNotifications() {
        showMainFragment(new NotificationsFragment(), null);
    }

    @Override
    public void openEasterEgg() {
        // The singleton TimerToggleConsumer runs only when activityHolder yields a main activity;
        // otherwise the call does nothing and gives no feedback. The same guard shape repeats in
        // every consumer-based route below.
        h.a.t<CODESMainActivity> holder = activityHolder();
        TimerToggleConsumer consumer = TimerToggleConsumer.instance;
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void onErrorCode(int error) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // A fresh ChannelOpener is built per call because it carries the error code into the main
        // activity.
        ChannelOpener consumer = new ChannelOpener(error);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void openTarget(PostItem post) {
        Fragment fragment = new CreateContentFragment();
        // With a null post the fragment gets no arguments at all, not an empty Bundle.
        if (post != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("post", post);
            fragment.setArguments(bundle);
        }
        showMainFragment(fragment, "CreateContentFragment");
    }

    /**
     * Adds the fragment through addRootFragment with the given tag, which may be null. Unlike
     * showFragment it takes no back-stack flag, and it silently skips the call when the main
     * activity is not current.
     */
    public final void showMainFragment(Fragment fragment, String tag) {
        h.a.t<CODESMainActivity> m = activityHolder();
        Object o = m.a;
        if (o != null) {
            CODESMainActivity a = (CODESMainActivity) o;
            a.addRootFragment(fragment, tag);
        }
    }

    @Override
    public void openProfile() {
        // The profile route needs isProfileEnabled to be true; when the settings hold no value the
        // FALSE default sends the user to openRegister instead, and openRegister itself does
        // nothing for a logged-in user.
        if (settings.f(RemoteConfig::isProfileEnabled).j(Boolean.FALSE)) {
            h.a.t<CODESMainActivity> holder = activityHolder();
            ProfileSelectedConsumer consumer = ProfileSelectedConsumer.INSTANCE;
            CODESMainActivity main = holder.a;
            if (main != null) {
                consumer.accept(main);
            }
        } else {
            openRegister();
        }
    }

    @Override
    public void openUserSelf() {
        // When no current user profile is held, MainActivityPlayConsumer is never called and
        // nothing opens.
        h.a.t<UserProfile> currentUserObservable = UserState.INSTANCE.getCurrentUserObservable();
        MainActivityPlayConsumer b = new MainActivityPlayConsumer(this);
        UserProfile profile = currentUserObservable.a;
        if (profile != null) {
            b.accept(profile);
        }
    }

    @Override
    public void openRegister() {
        // A logged-in user gets no form and no analytics event; only logged-out users reach the
        // register form.
        if (!UserState.isLoggedIn()) {
            ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_register);
            showFragment(AbstractFormFragment.newInstance("register", null, false), true, null);
        }
    }

    @Override
    public void openForm(String formType) {
        // Uses the same form factory as register and login but passes true as the third argument,
        // as openContact does for "feedback".
        showFragment(AbstractFormFragment.newInstance(formType, null, true), true, null);
    }

    @Override
    public void openStats() {
        showMainFragment(new StatsFragment(), null);
    }

    @Override
    public void openContact() {
        showFragment(AbstractFormFragment.newInstance("feedback", null, true), true, null);
    }

    @Override
    public void openTools() {
        h.a.t<CODESMainActivity> holder = activityHolder();
        MenuToggleHandler consumer = MenuToggleHandler.instance;
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void openAccount() {
        if (!UserState.isLoggedIn())
            openLogin();
        else
            openUrl((String) settings.f(RemoteConfig::getAccountDomain).f(AccountUrlMapper.instance).j(null));
    }

    @Override
    public void openPaymentProfile() {
        AppComponents appComponent = App.instance.appComponent;
        RequestRegistry reqService = ((ApiRequests) appComponent.authClient).requestFactory;
        // Builds the payment page address. The request template named "payment" comes from the
        // client's request factory, and analyticsSink turns it into an ApiRequest whose params are
        // filled before buildUrl runs.
        ApiRequest r = appComponent.analyticsSink.createRequest(reqService.getRequest("payment"));
        String id = DeviceIds.getDeviceId();
        // String.valueOf turns a null device id into the text "null" rather than leaving the
        // parameter out.
        r.params.put("device_id", String.valueOf(id));
        String model = Build.MODEL;
        // A null Build.MODEL is sent as an empty string, so the "model" key is always present.
        r.putParam("model", model == null ? "" : model);
        Objects.requireNonNull(App.instance.appComponent.getDeviceInfo());
        r.params.put("device_type", "tv");

        // Only when the cached settings name this one carrier are the extra payment-option and
        // "mdn" parameters added; "mdn" is left out when the MSISDN is null or empty.
        if ("uscellular".equals(App.instance.appComponent.getCacheManager().getConfigHolder().getSettings().getCarrierName())) {
            r.params.put("addl_pmt_opts", "uscellular");
            String mdn = DeviceIds.getMsisdn();
            if (!TextUtils.isEmpty(mdn)) {
                r.params.put("mdn", mdn);
            }
        }
        String request = r.buildUrl().toString();
        if (request != null) {
            // The fragment title comes from the main activity through PaymentTitleGetter, falling
            // back to "" when the main activity is not current.
            String title = (String) activityHolder().f(PaymentTitleGetter.INSTANCE).j("");
            showFragment(SubscriptionWebFragment.newInstance(request, title), true, null);
        }
    }

    @Override
    public void closeApp() {
        // Finishes only the main activity; if another activity is current, nothing closes.
        h.a.t<CODESMainActivity> m = activityHolder();
        Object o = m.a;
        if (o != null) {
            CODESMainActivity a = (CODESMainActivity) o;
            a.finish();
        }
    }

    @Override
    public void openParentalControls() {
        ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_parental_controls);
        // Logs before showing, and replaces the root fragment with back-stack entry and no tag.
        showFragment(new ParentControlsFragment(), true, null);
    }

    @Override
    public void openForgotPassword() {
        // An empty or null userId disables the route entirely, and the consumer needs this router,
        // so it is built per call.
        if (!TextUtils.isEmpty(userId)) {
            h.a.t<CODESMainActivity> holder = activityHolder();
            ShareIntentConsumer consumer = new ShareIntentConsumer(this);
            CODESMainActivity main = holder.a;
            if (main != null) {
                consumer.accept(main);
            }
        }
    }

    @Override
    public void openSubscriptions() {
        if (!UserState.isLoggedIn()) {
            openLogin();
        } else {
            // With no subscriptions domain the mapped value is null, and openUrl(null) then logs
            // its event but shows nothing, because canOpenExternalLink rejects an empty URL or
            // shows the disabled alert.
            openUrl(settings.f(RemoteConfig::getSubscriptionsDomain).f(AccountUrlMapper2.instance).j(null));
        }
    }

    @Override
    public void openShareWithFriend() {
        ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_share_with_a_friend);
        Activity activity = this.activity;
        // Built before the activity check, so it exists even when no dialog will be shown;
        // onCancel is deliberately a no-op.
        TextInputCallback callback = new TextInputCallback() {

            @Override
            public void onSubmit(String text) {
                // Empty input is ignored without a message; non-empty text that fails the email
                // pattern gets a short toast instead of a request.
                if (!TextUtils.isEmpty(text)) {
                    if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                        ApiRequests requests = (ApiRequests) App.instance.appComponent.authClient;
                        // The "share_this_app" template is turned into a request, given the email,
                        // passed to prepareRequest under the same name and only then sent; sending
                        // before prepareRequest would skip whatever that step adds.
                        Request request = requests.requestFactory.getRequest("share_this_app");
                        ApiRequest internalRequest = requests.requestSender.createRequest(request);
                        internalRequest.params.put("email", String.valueOf(text));
                        ResponseCloseCallback response = new ResponseCloseCallback();
                        requests.prepareRequest("share_this_app", internalRequest);
                        requests.requestSender.send(internalRequest, response);
                    } else {
                        AppUtils.showShortToast(MainRouter.this.activity, R.string.register_valid_email);
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        };
        // The dialog is shown only when an activity is attached; otherwise the analytics event
        // above has still been logged.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(R.string.share_with_a_friend);
            EditText input = new EditText(activity);
            input.setHint(R.string.friends_email_address);
            input.setSingleLine();
            input.requestFocus();
            input.setInputType(32);
            input.setImeOptions(6);
            builder.setView(input);
            // The OK button, the Cancel button and the keyboard action all feed the same callback,
            // so validation happens in one place.
            builder.setPositiveButton(R.string.ok, new TextInputConfirmListener(callback, input));
            builder.setNegativeButton(R.string.cancel, new CancelClickListener(callback));
            AlertDialog dialog = builder.create();
            // Set after builder.create() because the submit listener needs the created dialog to
            // act on it.
            input.setOnEditorActionListener(new TextInputSubmitListener(callback, input, dialog));
            dialog.show();
        }
    }

    @Override
    public void openSearchResult(String r, String str) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        SearchResultOpener consumer = new SearchResultOpener(this, r, str);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void openPremium() {
        // Both premiumEnabled and one of the two state flags must be true, or the whole offer flow
        // is skipped.
        if (premiumEnabled && (FreeTrialState.isEnabled() || ShortCacheState.isEnabled())) {
            // Checked before logging, so no premium event is recorded without an activity to show
            // the offer.
            if (activity == null)
                return;
            ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_premium);
            // Defaults to false when there is no current user or no value.
            boolean u = UserState.INSTANCE.getCurrentUserObservable().f(UserProfile::hasActivePaymentProfile).j(Boolean.FALSE);
            PurchaseStore store = App.instance.appComponent.getRepository();
            store.loadRecords();
            q2 purchases = i_2.z0(store.invalidPurchases);
            // Options are built from store.invalidPurchases with ProgramSubtitleMapper, and a
            // local cancel cue is appended as the final option.
            List<BaseCue> subscriptions = (List<BaseCue>) purchases
                    .D(ProgramSubtitleMapper.instance)
                    .f(h.a.k0.d0.c());
            BaseCue cancelCue = new BaseCue();
            cancelCue.setText(activity.getString(R.string.cancel));
            // The cancel option links to the local route "cancel" built by RouteController.
            cancelCue.setLink(RouteController.buildLocalUri("cancel").toString());
            subscriptions.add(cancelCue);
            String terms;

            // Terms come from one of four places: the bundled premium_html string when
            // isUseLocalPremiumHtml is true, a fetched page when premiumBaseUrl is set, null when
            // that fetch fails, or "" when neither applies.
            h.a.t<Boolean> useLocalTerms = settings.f(RemoteConfig::isUseLocalPremiumHtml);
            if (useLocalTerms.j(Boolean.FALSE)) {
                terms = activity.getString(R.string.premium_html);
            } else if (!TextUtils.isEmpty(premiumBaseUrl)) {
                String fileName = "premium";
                // For premiumBaseUrl "base/" the request path is "base/premium.html".
                String requestPath = String.format("%s%s.html", premiumBaseUrl, fileName);
                ApiRequests client = (ApiRequests) App.instance.appComponent.authClient;
                h.a.i0.a future = new h.a.i0.a();
                // The path's hashCode serves as the request id, so the same path always maps to
                // the same id.
                client.sendGeneralRequest(requestPath.hashCode(), requestPath, new RequestCallback(client, future));
                // Blocks until the terms page has been loaded.
                try {
                    terms = (String) future.get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                    // A failed or interrupted fetch leaves terms null, not empty, and the offer is
                    // still shown.
                    terms = null;
                }
            } else {
                terms = "";
            }

            CueProductOffering productOffering = new CueProductOffering();
            // Notice, options, payment-profile flag and terms are set together; the fallback
            // branch sets only a notice and a single OK option.
            if (!subscriptions.isEmpty()) {
                productOffering.setNotice(activity.getString(R.string.upgrade_to_premium));
                productOffering.setOptions(subscriptions);
                productOffering.setHasActivePaymentProfile(u);
                productOffering.setTerms(terms);
            } else {
                productOffering.setNotice(activity.getString(R.string.products_none_found));
                BaseCue ok = new BaseCue();
                ok.setText(activity.getString(R.string.ok));
                List<BaseCue> rawoptions = Collections.singletonList(ok);
                productOffering.setOptions(rawoptions);
            }
            // Wraps the offering as the only package of a cue whose type "product_offering" is the
            // one type navigateCue accepts; any other type would make navigateCue return without
            // showing anything.
            PlainCue b = new PlainCue();
            b.setCueType("product_offering");
            b.setIterationCount(1);
            b.setSeek("0");
            b.setCategory("category");
            List<CueProductOffering> list = Collections.singletonList(productOffering);
            b.setPackages(new java.util.ArrayList<app.content.model.ContentItem>(list));
            navigateCue(b);
        }
    }

    @Override
    public void openRate() {
        if (activity == null)
            return;
        // Tries the store app first through a market URI built from this app's package name.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no store app handles the market URI, the same package id is opened as a web
            // store page through a plain view intent.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    @Override
    public void openLogin() {
        // Logged-in users are left where they are; only logged-out users see the login form and
        // the analytics event.
        if (!UserState.isLoggedIn()) {
            ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_login_register);
            showFragment(AbstractFormFragment.newInstance("login", null, false), true, null);
        }
    }

    @Override
    public void openRecord() {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // RadioStopConsumer is a shared singleton, so nothing from this call is passed to it.
        RadioStopConsumer consumer = RadioStopConsumer.instance;
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void openHome() {
        // Outside the premium gate this method does nothing, not even show the home screen.
        if (premiumEnabled && (FreeTrialState.isEnabled() || ShortCacheState.isEnabled())) {
            if (!UserState.isLoggedIn()) {
                // The "upgrade" destination is pushed before routing to "loginregister", so it is
                // queued ahead of the login step.
                RouteController.pushNav("upgrade");
                RouteController.routeNav("loginregister");
            } else if (!UserState.isPremium()) {
                CueProduct pendingProduct = FreeTrialState.pendingProduct;
                String productId;
                // Without a pending product no query is built and nothing opens for a non-premium
                // user.
                if (pendingProduct == null) {
                    productId = null;
                } else {
                    AppComponents components = App.instance.appComponent;
                    productId = new PremiumUpgradeQueryBuilder(((ApiRequests) components.authClient).requestFactory, components.analyticsSink)
                            .buildPremiumUpgradeQuery(pendingProduct);
                }
                // The pending product is cleared only after the subscription page is shown, so it
                // is shown once; if the query builder returns null, the product stays pending for
                // a later call.
                if (productId != null) {
                    String name = (String) activityHolder().f(PremiumLabelMapper.instance).j("");
                    showFragment(SubscriptionWebFragment.newInstance(productId, name), true, null);
                    FreeTrialState.pendingProduct = null;
                }
            } else {
                // Only a logged-in premium user reaches showHome on the main activity.
                h.a.t<CODESMainActivity> m = activityHolder();
                Object o = m.a;
                if (o != null) {
                    CODESMainActivity activity = (CODESMainActivity) o;
                    activity.showHome();
                }
            }
        }
    }

    @Override
    public void navigateCategory(CategoryItem t) {
        Fragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        // The whole CategoryItem is passed as a serializable under "key_category", whereas
        // openCategory passes only an id under "CategoryId".
        bundle.putSerializable("key_category", t);
        fragment.setArguments(bundle);
        showMainFragment(fragment, null);
    }

    @Override
    public void navigateShow(ShowItem t) {
        // Shows, collections and playlists all open through openAsset and its AssetFragmentOpener.
        openAsset(t);
    }

    @Override
    public void navigateHashtag(HashtagItem t) {
        Fragment fragment = new HashTagFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_hash_tag", t);
        fragment.setArguments(bundle);
        showMainFragment(fragment, null);
    }

    @Override
    public void navigateBook(BookItem t) {
        if (activity == null)
            return;
        // A book that fails the access check shows a message dialog with code 0 and is neither
        // logged nor opened.
        if (!AccessChecker.canAccess(t)) {
            AppUtils.showMessageDialog(activity, 0);
        } else {
            ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEventWithItem(R.string.event_play_book, t);
            // A book whose primary id equals this fixed value gets a toast and is not opened,
            // after its play event has already been logged.
            if ("225818".equals(t.getPrimaryId())) {
                Toast.makeText(activity, "Sorry, but this book is not available on your device.  Sorry for the inconvenience.", Toast.LENGTH_SHORT).show();
                return;
            }
            openBook(activity, t);
        }
    }

    /**
     * Records the book in recently watched before launching BookActivity, so the entry exists even
     * if the launch fails.
     */
    private void openBook(Activity activity, BookItem book) {
        App.instance.appComponent.localContent.addToRecentlyWatched(book);
        // Narration is on unless the preference equals exactly "YES". Volumes are stored as
        // integer percent strings and scaled to 0 to 1, so the default "100" gives 1.0f and "50"
        // gives 0.5f; a non-numeric value throws NumberFormatException here.
        DimensionUtils.launchActivity(activity, new Intent(activity, BookActivity.class)
                .putExtra("param_book", book)
                .putExtra("param_has_cues", book.hasCues())
                .putExtra("param_ads_url", (String) null)
                .putExtra("param_id", book.getId())
                .putExtra("param_assets_path", book.getUrl())
                .putExtra("param_assets_version", book.getVersion())
                .putExtra("param_book_name", book.getName())
                .putExtra("param_splash_path", book.getSplashUrl())
                .putExtra("param_narration_enabled", !"YES".equals(Prefs.getString("p_disable_narration")))
                .putExtra("param_global_effects_volume", Integer.parseInt(Prefs.getStringOr("p_effect_volume", "100")) / 100.0f)
                .putExtra("param_background_music_volume", Integer.parseInt(Prefs.getStringOr("p_music_volume", "100")) / 100.0f));
    }

    @Override
    public void navigateUser(UserProfile t) {
        // Only the screen name is passed on; openUser then decides between the user's own section
        // and a profile fragment.
        openUser(t.getScreenName());
    }

    @Override
    public void navigateRadioStation(RadioStation t) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // The consumer needs both this router and the station, so it is built per call.
        RadioStationClickHandler consumer = new RadioStationClickHandler(this, t);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void navigateGame(Game t) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        GameLaunchConsumer consumer = new GameLaunchConsumer(t);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void navigateImage(ImageItem t) {
        // The gallery always receives a one-element list holding this item's image URL.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(t.getImageUrl());
        GalleryActivity.openGallery(activity, imageUrls);
    }

    @Override
    public void navigateLink(LinkItem t) {
        ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_link);
        // The "link selected" event is logged even when the link is refused; "link screen loaded"
        // is logged only after the web view is shown, and a null name becomes an empty title.
        if (canOpenExternalLink(t.getLinkUrl())) {
            String title = t.getName();
            showFragment(WebViewFragment.newInstance(t.getLinkUrl(), title != null ? title : "", false, true, false), true, "WebViewFragment");
            ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_link_screen_loaded);
        }
    }

    @Override
    public void navigateCollection(Collection2 t) {
        openAsset(t);
    }

    @Override
    public void navigatePlaylist(Playlist t) {
        openAsset(t);
    }

    @Override
    public void navigateAudioItem(AudioItem t) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // Audio items and videos share PlaybackLauncher, which receives this router along with the
        // item.
        PlaybackLauncher consumer = new PlaybackLauncher(this, t);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void navigateVideo(Video t) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        PlaybackLauncher consumer = new PlaybackLauncher(this, t);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void navigatePost(PostItem item) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // The post travels into PostDetailConsumer; nothing here checks it for null.
        PostDetailConsumer consumer = new PostDetailConsumer(item);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void navigateCue(Cue cue) {
        // A cue without a type is ignored, and the switch returns for every type except
        // "product_offering", so only offers reach CueFragmentConsumer.
        if (cue.getCueType() == null)
            return;
        switch (cue.getCueType()) {
            case "product_offering":
                break;
            default:
                return;
        }
        h.a.t<CODESMainActivity> holder = activityHolder();
        CueFragmentConsumer consumer = new CueFragmentConsumer(cue);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void openHashtag(String hashTagId) {
        Fragment fragment = new HashTagFragment();
        Bundle bundle = new Bundle();
        // Passes only the id under "HashTagId", while navigateHashtag passes the whole item under
        // "key_hash_tag"; the same fragment class receives either form.
        bundle.putString("HashTagId", hashTagId);
        fragment.setArguments(bundle);
        showMainFragment(fragment, null);
    }

    @Override
    public void openUser(String userName) {
        // For the signed-in user's own name, the route opens the first section that passes
        // UserOwnedFilter instead of a profile fragment. If no section qualifies, nothing opens.
        if (UserState.isCurrentUserId(userName)) {
            q2 sections = i_2.z0(ConfigurationManager.getSectionList());
            // PairWrapFunction turns the matching section into the Pair that PlayerPairConsumer
            // expects, the same consumer openLinkTarget feeds with a (section, entry index) pair.
            Pair p = (Pair) sections
                    .b(UserOwnedFilter.INSTANCE)
                    .D(PairWrapFunction.INSTANCE)
                    .d()
                    .j(null);
            if (p != null) {
                h.a.t<CODESMainActivity> holder = activityHolder();
                PlayerPairConsumer consumer = new PlayerPairConsumer(p);
                CODESMainActivity main = holder.a;
                if (main != null) {
                    consumer.accept(main);
                }
            }
        } else {
            // Any other name, including one that is null or unknown, opens UserProfileFragment
            // with the name under "UserId".
            Fragment fragment = new UserProfileFragment();
            Bundle bundle = new Bundle();
            bundle.putString("UserId", userName);
            fragment.setArguments(bundle);
            showMainFragment(fragment, null);
        }
    }

    @Override
    public void openVideoFormat(VideoFormatPayload event) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // The payload is handed whole to PlaybackLaunchConsumer.
        PlaybackLaunchConsumer consumer = new PlaybackLaunchConsumer(event);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void navigateComment(CommentItem item) {
        // Comments have no screen here; the call only writes a debug log line.
        Object[] args = new Object[0];
        Timber.d("open Comment", args);
    }

    @Override
    public void openByCode(int code, String message) {
        // Passes the activity through unchecked to AppUtils along with the code and detail text.
        AppUtils.showMessageWithDetail(activity, code, message);
    }

    @Override
    public void openShow(String url, String s) {
        openTargetTriple(url, "show", s);
    }

    @Override
    public void openPost(String postId, String title) {
        // The fragment receives only the post id under "postId"; the title parameter is not put in
        // the Bundle.
        Fragment fragment = new PostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("postId", postId);
        fragment.setArguments(bundle);
        showMainFragment(fragment, null);
    }

    @Override
    public void openGlobalSearch(String url, String data) {
        EventCallbacks client = App.instance.appComponent.authClient;
        // Unlike openTargetTriple, the search runs with a null type, and StreamNameApplier
        // receives the extra data instead of this router.
        StreamNameApplier callback = new StreamNameApplier(data);
        ((ApiRequests) client).search(url, null, callback);
    }

    @Override
    public void openDetail(String key) {
        // Without an activity neither the event nor the alert happens; the event text is the
        // event_selected_by_key string formatted with the key.
        if (activity == null)
            return;
        Object tracker = App.instance.appComponent.getLocalProvider();
        ((BasicAnalyticsProvider) tracker).logEventText(activity.getString(R.string.event_selected_by_key, key));
        // Shows the joined address as the alert message with no title.
        showAlert(null, siteBaseUrl + '/' + key);
    }

    @Override
    public void openPostEvent(PostItem post) {
        // The post goes in whole under "post", the same key openTarget uses for
        // CreateContentFragment.
        Fragment fragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("post", post);
        fragment.setArguments(bundle);
        showMainFragment(fragment, null);
    }

    @Override
    public void openNowPlaying() {
        Object[] args = new Object[0];
        Timber.d("onRouteToNowPlaying", args);
        RadioTrack track = PlaybackManager.getCurrentTrack();
        // Without a current track (nothing plays) the radio section opens instead.
        if (track != null) {
            Timber.d("open track");
            Objects.requireNonNull(App.instance.appComponent.getNowPlayingProvider());
            showFragment(new Fragment(), true, null);
        } else
            openRadio();
    }

    @Override
    public void openRadio() {
        Object[] args = new Object[0];
        Timber.d("onRouteToRadio", args);
        // Opens the first section matching RadioTypePredicate through AssetOpenConsumer; when no
        // section matches, the call does nothing.
        q2 sections = i_2.z0(ConfigurationManager.getSectionList());
        Object found = sections.b(RadioTypePredicate.instance).d().a;
        if (found != null) {
            Section2 slide = (Section2) found;
            h.a.t<CODESMainActivity> holder = activityHolder();
            AssetOpenConsumer consumer = new AssetOpenConsumer(slide);
            CODESMainActivity main = holder.a;
            if (main != null) {
                consumer.accept(main);
            }
        }
    }

    @Override
    public void openMain() {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // SearchOpener is a shared singleton, so nothing from this call is passed to it.
        SearchOpener consumer = SearchOpener.instance;
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void openOffline() {
        // Replaces the root fragment without a back-stack entry and with the tag "offline".
        showFragment(new DownloadsFragment(), false, "offline");
    }

    /**
     * Hands the fragment, back-stack flag and tag to replaceRootFragment; like showMainFragment it
     * drops the fragment when the main activity is not current.
     */
    public final void showFragment(Fragment fragment, boolean addToBackStack, String tag) {
        h.a.t<CODESMainActivity> m = activityHolder();
        Object o = m.a;
        if (o != null) {
            CODESMainActivity a = (CODESMainActivity) o;
            a.replaceRootFragment(fragment, addToBackStack, tag);
        }
    }

    @Override
    public void openCollection(String url, String s) {
        openTargetTriple(url, "collection", s);
    }

    @Override
    public void openVideo(String url, String s) {
        openTargetTriple(url, "video", s);
    }

    @Override
    public void openPlaylist(String url, String s) {
        openTargetTriple(url, "playlist", s);
    }

    @Override
    public void openStation(String url, String s) {
        openTargetTriple(url, "station", s);
    }

    @Override
    public void openLink(String link) {
        // The side-menu flag defaults to false when the theme gives no value, and it travels with
        // the link into PlaybackStarter.
        h.a.t<ThemeConfig> playerSettings = ConfigurationManager.getPlayerSettings();
        boolean isShowMenu = playerSettings.f(ThemeConfig::isTvSideMenuEnabled).j(Boolean.FALSE);
        h.a.t<CODESMainActivity> holder = activityHolder();
        PlaybackStarter consumer = new PlaybackStarter(link, isShowMenu);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void logout() {
        ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_logout);
        // Steps run in this order: log the event, log out in App, start the splash screen when the
        // main activity is current, broadcast ResetEvent on the default EventBus, then refresh the
        // video display. Only the splash step depends on the main activity.
        App.instance.logout();

        h.a.t<CODESMainActivity> m = activityHolder();
        Object o = m.a;
        if (o != null) {
            SplashActivity.startSplash((CODESMainActivity) o);
        }
        // Posted even when the splash screen was not started, so subscribers reset in either case.
        EventBus.getDefault().post(new ResetEvent());
        VideoUpdater updater = (VideoUpdater) App.instance.appComponent.getDisplayHelper();
        updater.updateVideos();
    }

    @Override
    public void openJump() {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // MenuCloseConsumer is the same singleton used in refreshScreens to close the menu.
        MenuCloseConsumer consumer = MenuCloseConsumer.INSTANCE;
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    /**
     * Runs four steps in order: close the player, close the menu, clear fragments, then show home.
     * Each step re-reads activityHolder, so a step is skipped on its own when the main activity is
     * not current at that moment.
     */
    public void refreshScreens() {
        h.a.t<CODESMainActivity> holder = activityHolder();
        SimplePlaybackCloser closePlayer = SimplePlaybackCloser.INSTANCE;
        CODESMainActivity main = holder.a;
        if (main != null) {
            closePlayer.accept(main);
        }
        h.a.t<CODESMainActivity> holder2 = activityHolder();
        MenuCloseConsumer closeMenu = MenuCloseConsumer.INSTANCE;
        CODESMainActivity main2 = holder2.a;
        if (main2 != null) {
            closeMenu.accept(main2);
        }
        h.a.t<CODESMainActivity> holder3 = activityHolder();
        ClearFragmentsConsumer clearFragments = ClearFragmentsConsumer.INSTANCE;
        CODESMainActivity main3 = holder3.a;
        if (main3 != null) {
            clearFragments.accept(main3);
        }
        h.a.t<CODESMainActivity> holder4 = activityHolder();
        ShowHomeConsumer showHome = ShowHomeConsumer.INSTANCE;
        CODESMainActivity main4 = holder4.a;
        if (main4 != null) {
            showHome.accept(main4);
        }
    }

    @Override
    public void openPath(String path) {
        // Needs an attached activity and a non-empty path, because every branch below starts an
        // intent or opens an app through that activity.
        if (activity != null && !TextUtils.isEmpty(path)) {
            String decodedPath = Uri.decode(path);
            // The decoded text is read as "key=value" pairs joined by '&', and a later duplicate
            // key overwrites an earlier one.
            String[] params = decodedPath.split("&");
            HashMap<String, String> parameterMap = new HashMap<>();

            for (int i = 0; i < params.length; ++i) {
                String[] paramDataSplit = params[i].split("=");
                // A pair without '=' or with an empty value, such as "id=", splits into one part
                // and is skipped. A value containing '=' keeps only the part before the second
                // '=', so "a=b=c" stores b under a.
                if (paramDataSplit.length > 1 && paramDataSplit[0] != null && paramDataSplit[1] != null) {
                    parameterMap.put(paramDataSplit[0], paramDataSplit[1]);
                }
            }

            // With both "id" and "path" the deep link is tried first. With only "id" the app is
            // opened directly, and without "id" nothing happens.
            if (parameterMap.get("id") != null && parameterMap.get("path") != null) {
                String linkPath = parameterMap.get("path");
                // The length check skips a path that split leaves with no elements, such as one
                // made only of the separator.
                String[] linkPathSplit = linkPath.split("://");
                if (linkPathSplit.length != 0) {
                    String path1 = Uri.encode(linkPath.replace(linkPathSplit[0] + "://", ""));
                    String url = linkPathSplit[0] + "://" + path1;

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // From API 30 on, the intent may resolve only to a non-browser app, and
                    // ActivityNotFoundException signals that none exists, which falls back to
                    // opening the app by id.
                    if (Build.VERSION.SDK_INT >= 30) {
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.addFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);

                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            UiHelper.openApp(activity, parameterMap.get("id"));
                        }
                    } else {
                        // Before API 30 the handlers are queried up front, and an empty result
                        // falls back to opening the app by id.
                        List<ResolveInfo> packageNameList = activity.getPackageManager().queryIntentActivities(intent, 0);
                        if (packageNameList.size() == 0) {
                            UiHelper.openApp(activity, parameterMap.get("id"));
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                }
            } else if (parameterMap.get("id") != null) {
                // An id without a usable path skips the deep link and goes straight to opening the
                // app.
                UiHelper.openApp(activity, parameterMap.get("id"));
            }

        }
    }

    /**
     * Shared by navigateShow, navigateCollection and navigatePlaylist; the item is passed
     * unchanged to AssetFragmentOpener.
     */
    public final void openAsset(ContentItem obj) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        AssetFragmentOpener consumer = new AssetFragmentOpener(obj);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void openLinkTarget(String target) {
        // A logged-out user has the target pushed onto RouteController's navigation queue and is
        // sent to login. A logged-in user with no matching entry stays where they are.
        if (UserState.isLoggedIn()) {
            Pair<Section2, Integer> slidePair = null;
            if (!TextUtils.isEmpty(target)) {
                List<Section2> slides = ConfigurationManager.getSectionList();
                search:
                for (int i = 0; i < slides.size(); ++i) {
                    Section2 slide = slides.get(i);
                    List<Section> entries = slides.get(i).getEntries();
                    for (int j = 0; j < entries.size(); ++j) {
                        // The target is URL-decoded and compared case-insensitively with each
                        // entry's type, sections in list order. The labeled break stops both loops
                        // at the first match, so for a match at the third entry of the second
                        // section the pair is (that section, 2).
                        if (android.net.Uri.decode(target).equalsIgnoreCase(entries.get(j).getType())) {
                            slidePair = new Pair<>(slide, j);
                            break search;
                        }
                    }
                }
            }
            if (slidePair != null) {
                h.a.t<CODESMainActivity> holder = activityHolder();
                PlayerPairConsumer consumer = new PlayerPairConsumer(slidePair);
                CODESMainActivity main = holder.a;
                if (main != null) {
                    consumer.accept(main);
                }
            }
        } else {
            RouteController.pushNav(target);
            openLogin();
        }
    }

    /**
     * Skips the alert when there is no activity or it is finishing.
     */
    private void showAlert(String title, String message) {
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        if (message != null) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(R.string.ok, CancelDialogClick.instance);
        // The alert cannot be dismissed by back or an outside tap; only the OK button, handled by
        // CancelDialogClick, closes it.
        builder.setCancelable(false);
        AppUtils.showAndFocusDialog(builder);
    }

    /**
     * When Prefs.isExternalEnabledOrFalse() returns false, the result is true only for a non-empty
     * URL. When it returns true, the external_disabled_alert dialog is shown and the result is
     * false. Callers open nothing on false.
     */
    public final boolean canOpenExternalLink(String url) {
        if (!Prefs.isExternalEnabledOrFalse()) {
            return !TextUtils.isEmpty(url);
        }
        AppUtils.showMessageDialog(activity, R.string.external_disabled_alert);
        return false;
    }

    @Override
    public void openCategory(String categoryId, String title) {
        // Only the id is passed, under "CategoryId"; the title parameter is not put in the Bundle.
        Fragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CategoryId", categoryId);
        fragment.setArguments(bundle);
        showMainFragment(fragment, null);
    }

    @Override
    public void openUrlPath(String urlPath) {
        // Empty or null paths are ignored, and unlike openUrl this path skips the external-link
        // check and analytics.
        if (!TextUtils.isEmpty(urlPath)) {
            UiHelper.openUrl(activity, urlPath);
        }
    }

    @Override
    public void openEventPair(String title, String text) {
        h.a.t<CODESMainActivity> holder = activityHolder();
        // Title and text both travel into TitleTextConsumer for the main activity to show.
        TitleTextConsumer consumer = new TitleTextConsumer(title, text);
        CODESMainActivity main = holder.a;
        if (main != null) {
            consumer.accept(main);
        }
    }

    @Override
    public void openUrl(String url) {
        ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_web_link);
        // The analytics event is logged before the check, so it is recorded even for a rejected or
        // null URL. The web view is shown with controls, a visible background and no white font,
        // under the tag "WebViewFragment".
        if (canOpenExternalLink(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("param_url", url);
            bundle.putBoolean("is_use_white_font", false);
            bundle.putBoolean("param_show_controls", true);
            bundle.putBoolean("param_hide_background", false);
            Fragment fragment = new WebViewFragment();
            fragment.setArguments(bundle);
            showFragment(fragment, true, "WebViewFragment");
        }
    }

    @Override
    public void openWebsite() {
        ((BasicAnalyticsProvider) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_selected_web_site_link);
        // The same check guards siteBaseUrl, so a null or empty configured site opens nothing. The
        // page title comes from AppNameMapper, or "" when the main activity is not current.
        if (canOpenExternalLink(siteBaseUrl)) {
            String title = (String) activityHolder().f(AppNameMapper.instance).j("");
            showFragment(WebViewFragment.newInstance(siteBaseUrl, title, false, true, false), true, null);
        }
    }

    // Empty unless the current activity is the main activity.
    @Override
    public h.a.t<CODESMainActivity> activityHolder() {
        // Read once into a local so that the instanceof test and the cast both see the same
        // reference.
        Activity activity = this.activity;
        if (activity instanceof CODESMainActivity) {
            return h.a.t.h((CODESMainActivity) activity);
        }
        return (h.a.t<CODESMainActivity>) h.a.t.b;
    }

}
