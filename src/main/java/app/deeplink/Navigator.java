/*
 * Declares the navigation actions that route handlers call. Screen actions take no arguments,
 * navigateX actions take a whole content model, and the rest take identifier strings, an error
 * code or a payload. Route classes in this package reach it through method references such as
 * Navigator::openJump, or through consumers that cast an argument to Navigator and call one
 * method. For two-string methods, ActivityNavigator forwards the first string as the identifier,
 * so callers pass the id first whatever the parameter is called here.
 */
package app.deeplink;

import app.content.model.AudioItem;
import app.content.model.BookItem;
import app.content.model.Collection2;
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
import app.media.route.payload.VideoFormatPayload;

public interface Navigator {
    void closeApp();

    /**
     * The one action ActivityNavigator implements as a no-op, leaving the activity open.
     */
    void doNothing();

    void logout();

    void navigateCategory(CategoryItem category);

    void navigateAudioItem(AudioItem audioEvent);

    void navigateComment(CommentItem commentItem);

    void navigateHashtag(HashtagItem hashtagEvent);

    void navigateImage(ImageItem imageEvent);

    /**
     * NavigateEventConsumer calls this after casting its stored item to RadioStation.
     */
    void navigateRadioStation(RadioStation radioStation);

    void navigateLink(LinkItem linkEvent);

    void navigatePost(PostItem eventItem);

    void navigateShow(ShowItem showItem);

    void navigateUser(UserProfile userProfile);

    void navigateBook(BookItem bookEvent);

    void navigateVideo(Video videoItem);

    void navigatePlaylist(Playlist playlist);

    void navigateCue(Cue cue);

    void navigateCollection(Collection2 collection);

    void navigateGame(Game game);

    void onErrorCode(int errorCode);

    void openAccount();

    /**
     * OpenBookConsumer calls this with its first and second arguments, in that order.
     */
    void openBook(String title, String uri);

    void openByCode(int errorCode, String ref);

    void openCategory(String title, String friendlyUrl);

    void openCollection(String title, String friendlyUrl);

    void openContact();

    void openCreate();

    void openDetail(String assetUri);

    void openEasterEgg();

    void openVideoFormat(VideoFormatPayload pair);

    void openPostEvent(PostItem eventItem);

    void openEventPair(String first, String second);

    void openForgotPassword();

    void openForm(String formId);

    void openGame(String gameId, String title);

    void openGlobalSearch(String python, String childDataSourceStr);

    void openHashtag(String hashtagId);

    void openHome();

    void openJump();

    void openLeaderboard();

    void openLink(String linkId);

    /**
     * OpenLinkConsumer passes its stored string here.
     */
    void openLinkTarget(String title);

    void openLogin();

    void openMain();

    void openNotifications();

    void openNowPlaying();

    void openOffline();

    void openParentalControls();

    /**
     * OpenPathConsumer passes its stored string here.
     */
    void openPath(String path);

    void openPaymentProfile();

    void openPlaylist(String friendlyUrl, String title);

    void openPost(String postKey, String ref);

    void openPremium();

    void openProfile();

    void openRadio();

    void openRate();

    void openRecord();

    void openRegister();

    void openSearchResult(String python, String childDataSourceStr);

    void openShareWithFriend();

    /**
     * OpenShowConsumer forwards its first two arguments here in order.
     */
    void openShow(String showId, String item);

    void openStation(String stationId, String uri);

    /**
     * CloseUriRoute resolves a Uri to this method.
     */
    void openStats();

    void openStreamUrl(String streamUrl);

    void openSubscriptions();

    void openTarget(PostItem eventItem);

    void openTargetTriple(String first, String second, String third);

    void openTools();

    void openUrl(String url);

    void openUrlPath(String path);

    void openUser(String userId);

    void openUserSelf();

    void openVideo(String friendlyUrl, String id);

    void openWebsite();
}
