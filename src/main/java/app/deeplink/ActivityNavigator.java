/*
 * Turns Navigator calls into requests handed to RouteController's static push methods, then
 * finishes the Activity read from activityHolder() when that value is non-null. Content models go
 * through navigateWithEvent and pushContentItem. Fixed screens go through pushNav with a lowercase
 * literal. Identifier routes go through pushSchemeAuthority with a literal and the first string
 * argument, and ready payloads go through pushTarget. In each method that pushes, the push runs
 * before finish, so the request is handed over before the activity is torn down. Some methods push
 * nothing and only finish, and doNothing touches neither the controller nor the activity.
 */
package app.deeplink;

import android.app.Activity;
import android.net.Uri;

import app.content.model.AudioItem;
import app.content.model.BookItem;
import app.content.model.Collection2;
import app.content.model.ContentItem;
import app.content.model.Game;
import app.content.model.Playlist;
import app.content.model.RadioStation;
import app.content.model.ShowItem;
import app.content.model.UserProfile;
import app.content.model.Video;
import app.cue.model.Cue;
import app.feed.CategoryItem;
import app.feed.CommentItem;
import app.feed.HashtagItem;
import app.feed.ImageItem;
import app.feed.LinkItem;
import app.feed.PostItem;
import app.media.route.payload.PostDataA;
import app.media.route.payload.PostDataB;
import app.media.route.payload.TitleTextPayload;
import app.media.route.payload.VideoFormatPayload;

import h.a.t;

/**
 * Queues the requested route on the {@link RouteController} and finishes the current activity, if any.
 */
public class ActivityNavigator implements Navigator {
    public Activity activity;

    public t<? extends Activity> activityHolder() {
        throw null;
    }

    /**
     * Shared path for the navigateX methods that take a content model: the item is passed to
     * RouteController.pushContentItem as given, then the Activity from activityHolder() is
     * finished if present. It is final and not part of Navigator, so subclasses cannot replace
     * this shared step.
     */
    public final void navigateWithEvent(ContentItem fastEvent) {
        RouteController.pushContentItem(fastEvent);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        // A null value means no activity is attached; the content item has already been pushed, so
        // navigation is still requested and only the finish is skipped.
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Wraps the post in PostDataB and pushes it with pushTarget; openPostEvent does the same with
     * PostDataA, so the wrapper class is the only difference between the two.
     */
    @Override
    public void openTarget(PostItem postItem) {
        RouteController.pushTarget(new PostDataB(postItem));
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Same as openTarget except for the PostDataA wrapper; swapping the two wrappers swaps which
     * kind of target is pushed.
     */
    @Override
    public void openPostEvent(PostItem postItem) {
        RouteController.pushTarget(new PostDataA(postItem));
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * BookItem is accepted by navigateWithEvent, so it is a ContentItem subtype; nothing
     * book-specific is pushed beyond the item itself.
     */
    @Override
    public void navigateBook(BookItem bookEvent) {
        navigateWithEvent(bookEvent);
    }

    /**
     * Feed types such as LinkItem also pass as ContentItem and take the same pushContentItem path
     * as the content models.
     */
    @Override
    public void navigateLink(LinkItem linkEvent) {
        navigateWithEvent(linkEvent);
    }

    @Override
    public void navigateComment(CommentItem commentItem) {
        navigateWithEvent(commentItem);
    }

    /**
     * Audio items get no special handling; the item object itself is what reaches pushContentItem.
     */
    @Override
    public void navigateAudioItem(AudioItem audioEvent) {
        navigateWithEvent(audioEvent);
    }

    /**
     * Leaves RouteController and the activity untouched; every other method here ends by finishing
     * the activity.
     */
    @Override
    public void doNothing() {
    }

    /**
     * No route is pushed for a url, so the call only finishes the activity without handing
     * RouteController a destination.
     */
    @Override
    public void openUrl(String url) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * The two strings become a TitleTextPayload in argument order, e.g. openEventPair("a", "b")
     * pushes new TitleTextPayload("a", "b") as a target.
     */
    @Override
    public void openEventPair(String obj, String obj2) {
        RouteController.pushTarget(new TitleTextPayload(obj, obj2));
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Like openUrl, nothing is pushed; only the finish step runs.
     */
    @Override
    public void openTargetTriple(String obj, String obj2, String obj3) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * OpenPathConsumer calls this with its stored string; no route is pushed here, so the call
     * only leads to the activity finishing.
     */
    @Override
    public void openPath(String path) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Fixed screens are identified only by the literal given to pushNav, so changing "leaderboard"
     * changes which screen is requested.
     */
    @Override
    public void openLeaderboard() {
        RouteController.pushNav("leaderboard");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * ParentalControlsRoute reaches this through routeToListener; the literal is written without a
     * separator, unlike "payment_profile" below, so keep spellings exact.
     */
    @Override
    public void openParentalControls() {
        RouteController.pushNav("parentalcontrols");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openPaymentProfile() {
        RouteController.pushNav("payment_profile");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openOffline() {
        RouteController.pushNav("offline");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * The nav literal "tgradio" does not match the method name; search for the literal when
     * tracing this route.
     */
    @Override
    public void openRadio() {
        RouteController.pushNav("tgradio");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openRate() {
        RouteController.pushNav("rate");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openNotifications() {
        RouteController.pushNav("notifications");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Pushes the bare nav name "user", whereas openUser sends "user" plus an id through
     * pushSchemeAuthority; the same word reaches two different push methods.
     */
    @Override
    public void openUserSelf() {
        RouteController.pushNav("user");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openTools() {
        RouteController.pushNav("tools");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * CloseUriRoute routes to this method, so a Uri handled there ends in a "stats" nav push.
     */
    @Override
    public void openStats() {
        RouteController.pushNav("stats");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openCreate() {
        RouteController.pushNav("create");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Nothing is pushed; like openHome, this only finishes the activity.
     */
    @Override
    public void openMain() {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openRecord() {
        RouteController.pushNav("record");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openPremium() {
        RouteController.pushNav("premium");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Only the first argument reaches the controller: openStation("abc", "Title") results in
     * pushSchemeAuthority("station", "abc").
     */
    @Override
    public void openStation(String uri, String title) {
        RouteController.pushSchemeAuthority("station", uri);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * No route is pushed for a search result; the call only finishes the activity.
     */
    @Override
    public void openSearchResult(String title, String event) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * The scheme literal is "tv_global_search" and the value is uri, e.g. uri "q1" gives
     * pushSchemeAuthority("tv_global_search", "q1").
     */
    @Override
    public void openGlobalSearch(String uri, String query) {
        RouteController.pushSchemeAuthority("tv_global_search", uri);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * The only method here that builds a Uri itself and uses pushUri; the Uri has a scheme and no
     * authority or path.
     */
    @Override
    public void openEasterEgg() {
        RouteController.pushUri(new Uri.Builder().scheme("easteregg").build());
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Login, register and forgotpassword each push a nav literal and take no arguments;
     * ForgotPasswordRoute leads to openForgotPassword below.
     */
    @Override
    public void openLogin() {
        RouteController.pushNav("login");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openRegister() {
        RouteController.pushNav("register");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openForgotPassword() {
        RouteController.pushNav("forgotpassword");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openUrlPath(String path) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openUser(String uri) {
        RouteController.pushSchemeAuthority("user", uri);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Only the post key is pushed, under "post"; openPost("k1", "ref") gives
     * pushSchemeAuthority("post", "k1").
     */
    @Override
    public void openPost(String uri, String event) {
        RouteController.pushSchemeAuthority("post", uri);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * JumpRoute leads here through routeToListener, ending in a "jump" nav push.
     */
    @Override
    public void openJump() {
        RouteController.pushNav("jump");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openAccount() {
        RouteController.pushNav("account");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openSubscriptions() {
        RouteController.pushNav("subscriptions");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openContact() {
        RouteController.pushNav("contact");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Nothing is pushed; the call only finishes the activity, as openMain does.
     */
    @Override
    public void openHome() {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void navigateCategory(CategoryItem category) {
        navigateWithEvent(category);
    }

    @Override
    public void navigateHashtag(HashtagItem hashtagEvent) {
        navigateWithEvent(hashtagEvent);
    }

    @Override
    public void navigateImage(ImageItem imageEvent) {
        navigateWithEvent(imageEvent);
    }

    /**
     * NavigateEventConsumer reaches this with its stored item cast to RadioStation; here it is
     * treated as any other ContentItem.
     */
    @Override
    public void navigateRadioStation(RadioStation radioStation) {
        navigateWithEvent(radioStation);
    }

    /**
     * Unlike openTarget and openPostEvent, the PostItem is pushed as a plain content item, not
     * wrapped in a payload.
     */
    @Override
    public void navigatePost(PostItem eventItem) {
        navigateWithEvent(eventItem);
    }

    @Override
    public void navigateShow(ShowItem showItem) {
        navigateWithEvent(showItem);
    }

    @Override
    public void navigateUser(UserProfile userProfile) {
        navigateWithEvent(userProfile);
    }

    @Override
    public void navigateVideo(Video videoItem) {
        navigateWithEvent(videoItem);
    }

    @Override
    public void navigatePlaylist(Playlist playlist) {
        navigateWithEvent(playlist);
    }

    @Override
    public void navigateCue(Cue cue) {
        navigateWithEvent(cue);
    }

    /**
     * RouteCollectionConsumer calls this with its item cast to Collection2.
     */
    @Override
    public void navigateCollection(Collection2 collection) {
        navigateWithEvent(collection);
    }

    /**
     * RouteGameConsumer calls this with its item cast to Game.
     */
    @Override
    public void navigateGame(Game game) {
        navigateWithEvent(game);
    }

    /**
     * Any error code, 0 or negative included, gives the same result: the activity finishes with no
     * route pushed.
     */
    @Override
    public void onErrorCode(int errorCode) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * friendlyUrl, the first argument, is pushed under "playlist", e.g. openPlaylist("top-hits",
     * "Top") gives pushSchemeAuthority("playlist", "top-hits").
     */
    @Override
    public void openPlaylist(String friendlyUrl, String title) {
        RouteController.pushSchemeAuthority("playlist", friendlyUrl);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Same pattern under "collection"; callers through Navigator must pass the identifier first,
     * since this class forwards the first string whatever the interface names it.
     */
    @Override
    public void openCollection(String friendlyUrl, String title) {
        RouteController.pushSchemeAuthority("collection", friendlyUrl);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * The payload is pushed exactly as given, without the wrapping that PostItem targets get.
     */
    @Override
    public void openVideoFormat(VideoFormatPayload pair1) {
        RouteController.pushTarget(pair1);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Pushed under "category" with the first argument.
     */
    @Override
    public void openCategory(String friendlyUrl, String title) {
        RouteController.pushSchemeAuthority("category", friendlyUrl);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * The first argument, friendlyUrl, is the value pushed under "video".
     */
    @Override
    public void openVideo(String friendlyUrl, String id) {
        RouteController.pushSchemeAuthority("video", friendlyUrl);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Like onErrorCode, no route is pushed; the call only finishes the activity.
     */
    @Override
    public void openByCode(int errorCode, String ref) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openNowPlaying() {
        RouteController.pushNav("nowplaying");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Closing the app also goes through the controller: "closeapp" is pushed before the activity
     * is finished.
     */
    @Override
    public void closeApp() {
        RouteController.pushNav("closeapp");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * No route is pushed for an asset uri; only the finish step runs.
     */
    @Override
    public void openDetail(String assetUri) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * OpenShowConsumer forwards its first two arguments here, and the first, collectionId, is what
     * is pushed under "show".
     */
    @Override
    public void openShow(String collectionId, String item2) {
        RouteController.pushSchemeAuthority("show", collectionId);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openLink(String url) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * OpenLinkConsumer calls this with its stored value; no route is pushed, so the call only
     * finishes the activity.
     */
    @Override
    public void openLinkTarget(String title) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Pushed under "game" with uri, the first argument.
     */
    @Override
    public void openGame(String uri, String name) {
        RouteController.pushSchemeAuthority("game", uri);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openStreamUrl(String url) {
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openWebsite() {
        RouteController.pushNav("website");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * ShareRoute leads here through routeToListener; the literal is "sharewithafriend", not the
     * method name.
     */
    @Override
    public void openShareWithFriend() {
        RouteController.pushNav("sharewithafriend");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openForm(String uri) {
        RouteController.pushSchemeAuthority("form", uri);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Logout is requested like any screen, as the "logout" nav literal; nothing here clears state
     * before the activity finishes.
     */
    @Override
    public void logout() {
        RouteController.pushNav("logout");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    @Override
    public void openProfile() {
        RouteController.pushNav("profile");
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * OpenBookConsumer passes its first argument in as item2, which is the value pushed under
     * "book".
     */
    @Override
    public void openBook(String item2, String title) {
        RouteController.pushSchemeAuthority("book", item2);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }

    /**
     * Pushed under "hashtag" with key; openHashtag("news") gives pushSchemeAuthority("hashtag",
     * "news").
     */
    @Override
    public void openHashtag(String key) {
        RouteController.pushSchemeAuthority("hashtag", key);
        t<? extends Activity> activity2 = activityHolder();
        Activity activity3 = (Activity) activity2.a;
        if (activity3 != null) {
            activity3.finish();
        }
    }
}
