package app.ads.jobs;

import static app.ui.jobs.BrowseJobsTest.menuEntry;
import static app.playback.jobs.PlaybackJobsTest.screen;
import static app.ui.jobs.BrowseJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.view.Gravity;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.ads.ui.AdsVideoFragment;
import app.deeplink.RouteController;
import app.feed.showcase.ColumnFragment;
import app.playback.ads.PlaybackPhase;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.ui.rows.RowListFragment;
import app.ui.sections.SectionFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.ui.books.BookActivity;
import com.prinorix.ui.game.GameActivity;
import com.prinorix.ui.video.AdsActivity;
import com.rcs.socialclub.tv.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.ApiServer;

/**
 * Ads in playback (J20), books and games with their ads screen (J36-J38) and the end-of-video
 * suggestions (J39), each started from the launcher.
 */
@RunWith(AppTestRunner.class)
public class AdsJobsTest {
    @Rule public AppRule app = new AppRule();

    /**
     * J20: the episode's cues come from the server; its pre-rolls play before the content: a
     * video ad, a static ad for its seconds, a VAST ad read from the document its cue names,
     * whose fill and tracking events reach the server, and an interactive ad, which the renderer
     * stand-in loads with the ad's configuration and ends with no ads; each ad watched in full is
     * reported. When the content reaches its mid-roll cue's time, that ad plays, and the content
     * goes on from where it was.
     */
    @Test
    public void preRollAdsPlayBeforeTheContent() {
        // The device's web view is a recent Chrome, which the interactive ad needs.
        org.robolectric.shadows.ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.43 Mobile Safari/537.36");
        // Position 1 of the Toon Town row is episode 702, the one with pre-rolls.
        FullScreenPlaybackActivity screen = playEpisode(1);
        app.playback.ui.VideoPlaybackFragment playback = playback(screen);

        AdsVideoFragment ad = screen(screen, AdsVideoFragment.class);
        ApiServer.Call cues = app.server.callsTo("cues").get(0);
        assertEquals("702", cues.param("object_id"));
        assertEquals(PlaybackPhase.ADS_VIDEO, playback.playbackState);
        // The first pre-roll is a video, so its player must actually be playing.
        AppRule.pumpUntil(() -> ad.videoPlayer.getPlayer() != null && ad.videoPlayer.getPlayer().isPlaying(), 10000);
        // The two VAST documents load at once: their fills reach the server in either order.
        java.util.Map<String, String> fills = new java.util.HashMap<>();
        // Each pass re-reads every call. The map keeps one entry per key, so polling again does no
        // harm.
        AppRule.pumpUntil(() -> {
            for (ApiServer.Call call : app.server.callsTo("register_vast_fill")) {
                JsonObject fill = JsonParser.parseString(call.param("event_parameters")).getAsJsonObject();
                fills.put(fill.get("pingback_key").getAsString(), fill.get("success").getAsString());
            }
            return fills.containsKey("boots");
        }, 10000);
        assertEquals("1", fills.get("boots"));

        // The static ad follows with its image, then the VAST ad.
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.ADS_STATIC, 20000);
        app.ads.ui.StaticAdFragment still = screen(screen, app.ads.ui.StaticAdFragment.class);
        assertEquals(View.VISIBLE, still.adImage.getVisibility());
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.ADS_VAST, 20000);
        // The VAST ad's document is fetched with the id its cue names, 833.
        assertTrue(app.server.callsTo("vast").stream().anyMatch(call -> "833".equals(call.param("id"))));

        // The interactive ad runs in the renderer stand-in, which has no ads to show; the content
        // follows.
        AppRule.pumpUntil(() -> !com.truex.adrenderer.web.TruexWebView.loaded.isEmpty(), 20000);
        // Element 1 of the first load is its address, which must ask for the configuration of ad
        // 837.
        assertTrue(com.truex.adrenderer.web.TruexWebView.loaded.get(0)[1].endsWith("/get.truex.com/config?id=837"));

        // Then the content plays.
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.VIDEO, 20000);
        AppRule.pumpUntil(() -> playback.videoFragment.playerView != null && playback.videoFragment.playerView.player != null
                && playback.videoFragment.playerView.player.isPlaying(), 10000);
        List<String> events = new ArrayList<>();
        for (ApiServer.Call call : app.server.callsTo("register_ad_event")) {
            JsonObject event = JsonParser.parseString(call.param("event_parameters")).getAsJsonObject();
            events.add(event.get("pingback_key").getAsString() + " " + event.get("event").getAsString());
        }
        // Exact list and order. The interactive ad, which ended with no ads, reports no event
        // here.
        assertEquals(java.util.Arrays.asList("811 watched_full", "822 watched_full", "832 watched_full"), events);
        List<String> tracked = new ArrayList<>();
        for (ApiServer.Call call : app.server.callsTo("vast_event")) {
            tracked.add(call.param("event"));
        }
        // containsAll rather than equals, since further tracking events may also arrive.
        assertTrue(String.valueOf(tracked), tracked.containsAll(java.util.Arrays.asList("impression", "start", "firstQuartile", "midpoint")));

        // Five seconds into the content its mid-roll video ad plays; then the content goes on.
        com.google.android.exoplayer2.SimpleExoPlayer content = playback.videoFragment.playerView.player;
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.ADS_VIDEO, 20000);
        // The mid-roll's cue is at five seconds, so the content must have reached 5000 ms.
        assertTrue(content.getCurrentPosition() >= 5000);
        // The fourth ad event is the mid-roll's.
        AppRule.pumpUntil(() -> app.server.callsTo("register_ad_event").size() == 4, 20000);
        JsonObject midRoll = JsonParser.parseString(app.server.callsTo("register_ad_event").get(3).param("event_parameters")).getAsJsonObject();
        assertEquals("806 watched_full", midRoll.get("pingback_key").getAsString() + " " + midRoll.get("event").getAsString());
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.VIDEO && content.isPlaying(), 20000);
        // Still at or past five seconds, so the content went on from where it was.
        assertTrue(content.getCurrentPosition() >= 5000);
    }

    /**
     * J36 and J38: a book with cues opens the ads screen first, which plays its two ads one by one
     * and returns finished; the book then launches through the engine with its parameters, and
     * closing it after more than 15 seconds reports its view; the downloaded book can be deleted
     * from its card. Opened again, its clicked ad returns the ad's address and the book is left.
     */
    @Test
    public void bookPlaysItsAdsThenOpensCountsItsViewAndIsDeleted() throws java.io.IOException {
        FragmentActivity main = (FragmentActivity) app.launch();
        openFun(main);
        // Collection 731 is the books row.
        RowListFragment books = row(main, "731");
        books.recyclerView.getChildAt(0).performClick();
        BookActivity book = (BookActivity) AppRule.startActivity(nextStarted(BookActivity.class));
        // Its window takes the focus, as on a device; the book still waits for its ads.
        book.onWindowFocusChanged(true);
        // The device has room for the book.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 50000, 50000);

        // The book's cues come first, in the ads screen, one ad after the other.
        Intent adsIntent = nextStarted(AdsActivity.class);
        AdsActivity ads = (AdsActivity) AppRule.startActivity(adsIntent);
        assertEquals("741", app.server.callsTo("cues").get(0).param("object_id"));
        AppRule.pumpUntil(() -> ads.adsFragment != null && ads.adsFragment.getView() != null, 5000);
        // There are two cues, so the index shows, and the first is a static image.
        assertEquals("1 / 2", ads.adsFragment.indexView.getText().toString());
        assertEquals(View.VISIBLE, ads.adsFragment.imageView.getVisibility());
        // The static ad's countdown runs out by itself, and then the second ad is shown.
        AppRule.pumpUntil(() -> ads.adsFragment.getView() != null && "2 / 2".equals(ads.adsFragment.indexView.getText().toString()), 5000);
        AppRule.pumpUntil(ads::isFinishing, 5000);
        // The ads screen ends by itself with result 2. Until the book gets that result, nothing is
        // shown or downloaded.
        assertEquals(2, shadowOf(ads).getResultCode());
        assertFalse(shows(book, "Moon Tales"));
        assertFalse(new java.io.File(book.getFilesDir(), "books/741").exists());

        // Back in the book, the engine launches it: it keeps the book and shows its name.
        shadowOf(book).receiveResult(adsIntent, shadowOf(ads).getResultCode(), shadowOf(ads).getResultIntent());
        AppRule.pumpUntil(() -> shows(book, "Moon Tales"), 5000);
        java.io.File kept = new java.io.File(book.getFilesDir(), "books/741");
        assertEquals("3", new String(java.nio.file.Files.readAllBytes(new java.io.File(kept, "version").toPath())));

        // After 16 seconds of reading (the app reads the wall clock), closing the book reports its view.
        waitSeconds(16);
        ArrayList<View> close = new ArrayList<>();
        book.getWindow().getDecorView().findViewsWithText(close, "X", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        AppRule.pumpUntil(() -> book.isFinishing() && !app.server.callsTo("increment_book_views").isEmpty(), 5000);
        ApiServer.Call view = app.server.callsTo("increment_book_views").get(0);
        assertEquals("741", view.param("id"));
        // At least 16, since the seconds come from the wall clock and may run over.
        assertTrue(Integer.parseInt(view.param("seconds")) >= 16);

        // The book's card offers to delete the downloaded book, which removes it.
        books.adapter.notifyDataSetChanged();
        AppRule.pumpUntil(() -> books.recyclerView.getChildCount() > 0
                && books.recyclerView.getChildAt(0).findViewById(R.id.delete).getVisibility() == View.VISIBLE, 5000);
        books.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        assertFalse(kept.exists());
        assertEquals(View.GONE, books.recyclerView.getChildAt(0).findViewById(R.id.delete).getVisibility());

        // Opened again, its first ad is clicked: the ads screen returns the ad's address and the
        // book is left.
        books.recyclerView.getChildAt(0).performClick();
        BookActivity again = (BookActivity) AppRule.startActivity(nextStarted(BookActivity.class));
        Intent againIntent = nextStarted(AdsActivity.class);
        AdsActivity clicked = (AdsActivity) AppRule.startActivity(againIntent);
        AppRule.pumpUntil(() -> clicked.adsFragment != null && clicked.adsFragment.getView() != null, 5000);
        clicked.adsFragment.imageView.performClick();
        // A click finishes the ads screen at once, with result 1 and the ad's address under
        // "click_url".
        assertTrue(clicked.isFinishing());
        assertEquals(1, shadowOf(clicked).getResultCode());
        assertEquals("nav://premium", shadowOf(clicked).getResultIntent().getStringExtra("click_url"));
        shadowOf(again).receiveResult(againIntent, shadowOf(clicked).getResultCode(), shadowOf(clicked).getResultIntent());
        // Given that result, the book closes without opening.
        assertTrue(again.isFinishing());
    }

    /**
     * J37 and J38: a game with cues opens the ads screen first; closing it returns closed and the
     * game's page loads, scaled to the game's size, in landscape; leaving after more than 15
     * seconds reports the play time. A game with no address loads the app's placeholder page.
     */
    @Test
    public void gamePlaysAfterItsAdsLoadsScaledAndCountsItsPlayTime() {
        FragmentActivity main = (FragmentActivity) app.launch();
        openFun(main);
        // Collection 732 is the games row. Its first game has cues, and its second has no address.
        RowListFragment games = row(main, "732");
        games.recyclerView.getChildAt(0).performClick();
        GameActivity game = (GameActivity) AppRule.startActivity(nextStarted(GameActivity.class));

        // The ad comes first; the user closes it and the game starts all the same.
        Intent adsIntent = nextStarted(AdsActivity.class);
        AdsActivity ads = (AdsActivity) AppRule.startActivity(adsIntent);
        AppRule.pumpUntil(() -> ads.adsFragment != null && ads.adsFragment.getView() != null, 5000);
        ads.adsFragment.getView().findViewById(R.id.ui_ad_close).performClick();
        assertTrue(ads.isFinishing());
        // Closing returns RESULT_CANCELED, and the game loads nothing until it gets that result.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(ads).getResultCode());
        assertNull(shadowOf(game.webView).getLastLoadedUrl());
        shadowOf(game).receiveResult(adsIntent, shadowOf(ads).getResultCode(), shadowOf(ads).getResultIntent());
        // Even a closed ad lets the game start.
        AppRule.pumpUntil(() -> shadowOf(game.webView).getLastLoadedUrl().endsWith("/games/751/index.html"), 5000);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        // The 480x320 game is scaled to the screen and centred with margins.
        android.widget.FrameLayout.LayoutParams frame = (android.widget.FrameLayout.LayoutParams) game.webView.getLayoutParams();
        assertTrue(frame.leftMargin > 0 || frame.topMargin > 0);
        assertEquals(frame.leftMargin, frame.rightMargin);
        assertEquals(frame.topMargin, frame.bottomMargin);

        // Leaving after 16 seconds (of the wall clock) reports the play time.
        waitSeconds(16);
        game.findViewById(R.id.btnDone).performClick();
        AppRule.pumpUntil(() -> !app.server.callsTo("increment_game_views").isEmpty(), 5000);
        ApiServer.Call played = app.server.callsTo("increment_game_views").get(0);
        assertEquals("751", played.param("id"));
        assertTrue(Integer.parseInt(played.param("seconds_played")) >= 16);
        assertTrue(game.isFinishing());

        // A game without an address loads the placeholder page at once.
        games.recyclerView.getChildAt(1).performClick();
        GameActivity other = (GameActivity) AppRule.startActivity(nextStarted(GameActivity.class));
        assertEquals("file:///android_asset/html/nonexistent.html", shadowOf(other.webView).getLastLoadedUrl());
        // The game without an address asks for no cues, so the only call is the first game's.
        assertEquals(1, app.server.callsTo("cues").size());
    }

    /** J37: a game with cues, once started, loads its page again when the user comes back to it. */
    @Test
    public void gameWithCuesLoadsItsPageAgainWhenTheUserComesBack() {
        FragmentActivity main = (FragmentActivity) app.launch();
        openFun(main);
        row(main, "732").recyclerView.getChildAt(0).performClick();
        // Built through a controller, so the test can stop and restart the game.
        org.robolectric.android.controller.ActivityController<GameActivity> controller =
                org.robolectric.Robolectric.buildActivity(GameActivity.class, nextStarted(GameActivity.class)).setup();
        GameActivity game = controller.get();
        Intent adsIntent = nextStarted(AdsActivity.class);
        AdsActivity ads = (AdsActivity) AppRule.startActivity(adsIntent);
        AppRule.pumpUntil(() -> ads.adsFragment != null && ads.adsFragment.getView() != null, 5000);
        ads.adsFragment.getView().findViewById(R.id.ui_ad_close).performClick();
        shadowOf(game).receiveResult(adsIntent, shadowOf(ads).getResultCode(), shadowOf(ads).getResultIntent());
        AppRule.pumpUntil(() -> shadowOf(game.webView).getLastLoadedUrl().endsWith("/games/751/index.html"), 5000);

        // While stopped, the game shows the placeholder page. Coming back loads the game's own
        // page again.
        controller.pause().stop();
        assertEquals("file:///android_asset/html/nonexistent.html", shadowOf(game.webView).getLastLoadedUrl());
        controller.restart().start().resume();
        assertTrue(shadowOf(game.webView).getLastLoadedUrl().endsWith("/games/751/index.html"));
    }

    /**
     * J39: an episode played to its end shows the suggestions screen: the finished view reaches
     * the server, the show's other episode is suggested and named as the next, and when the
     * countdown runs out the next episode plays (its cues asked for first). The ended episode
     * has cues but none due, so it plays at once.
     */
    @Test
    public void endedEpisodeSuggestsMoreAndCountsDownToTheNext() {
        // Position 0 is episode 701, whose cues have none due.
        FullScreenPlaybackActivity screen = playEpisode(0);
        app.playback.ui.VideoPlaybackFragment playback = playback(screen);
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.SUGGESTIONS, 20000);
        assertEquals("701", app.server.callsTo("cues").get(0).param("object_id"));
        app.ads.ui.VideoSuggestionFragment2 suggestions = screen(screen, app.ads.ui.VideoSuggestionFragment2.class);
        assertEquals("701", app.server.callsTo("finish_view").get(0).param("id"));
        AppRule.pumpUntil(() -> suggestions.suggestedAdapter.items.size() == 1, 5000);
        assertEquals("Snow Fort", suggestions.suggestedAdapter.items.get(0).getName());
        assertEquals("Snow Fort", suggestions.episodeTitleView.getText().toString());

        // Ten seconds on the main looper's clock let the countdown to the next episode run out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        AppRule.pumpUntil(() -> app.server.callsTo("cues").size() == 2, 10000);
        // The next episode is 702, and its cues are asked for before it plays. Its first pre-roll
        // is a video.
        assertEquals("702", app.server.callsTo("cues").get(1).param("object_id"));
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.ADS_VIDEO, 10000);
    }

    /**
     * J20: an episode whose cue holds a poll shows it before the content, with the choices the
     * server lists for it; the chosen one, confirmed, reaches the server as the poll's vote, and
     * the content plays.
     */
    @Test
    public void pollShowsItsChoicesAndSendsTheChosenOne() {
        // Position 2 is episode 703, whose cue holds poll 862.
        FullScreenPlaybackActivity screen = playEpisode(2);
        app.playback.ui.VideoPlaybackFragment playback = playback(screen);
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.POLL, 20000);
        app.ads.ui.PollFragment poll = screen(screen, app.ads.ui.PollFragment.class);
        ColumnFragment choices = choices(poll);
        assertEquals("Which pets are best?", poll.titleView.getText().toString());
        ApiServer.Call section = app.server.callsTo("get_section").get(0);
        assertEquals("poll", section.param("section_id"));
        assertEquals("862", section.param("id"));
        assertEquals("703", section.param("parent_id"));
        assertEquals(java.util.Arrays.asList("Cats", "Dogs"), java.util.Arrays.asList(choiceName(choices, 0), choiceName(choices, 1)));
        // The confirm button stays hidden until a choice is picked.
        assertEquals(View.GONE, poll.promptButton.getVisibility());

        // The user picks the second choice; the confirm button shows, and it confirms the choice.
        vote(poll, choices, 1);
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.VIDEO, 10000);
        AppRule.pumpUntil(() -> !app.server.callsTo("register_ad_event").isEmpty(), 5000);
        ApiServer.Call vote = app.server.callsTo("register_ad_event").get(0);
        assertEquals("poll", vote.param("type"));
        JsonObject voted = JsonParser.parseString(vote.param("event_parameters")).getAsJsonObject();
        assertEquals("862 vote 864", voted.get("id").getAsString() + " " + voted.get("event").getAsString() + " " + voted.get("pingback_key").getAsString());
    }

    /**
     * J20: an episode whose cue holds a product offer opens the offering before the content: its
     * notice and terms, and the products of the app's catalog that the device's store describes.
     */
    @Test
    public void productOfferOpensTheOffering() throws Exception {
        // Installed before playback, so the store's billing service is there when the offering
        // asks for products.
        installPlayStore();
        FullScreenPlaybackActivity screen = playEpisode(3);
        app.playback.ui.VideoPlaybackFragment playback = playback(screen);
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.PRODUCT_OFFERING, 20000);
        app.ads.ui.ProductOfferingFragment offer = screen(screen, app.ads.ui.ProductOfferingFragment.class);
        // Two products come from the catalog: monthly and yearly.
        AppRule.pumpUntil(() -> offer.productsLayout.getChildCount() == 2, 10000);
        List<String> texts = AppRule.visibleTexts(offer.getView());
        assertTrue(String.valueOf(texts), texts.containsAll(java.util.Arrays.asList("Every episode, no ads", "Monthly", "$4.99",
                "Yearly", "$39.99", "Subscribe", "Not now", "Renews each month until cancelled.")));
    }

    /**
     * J20 rule: a poll for members, confirmed by a user who is not one, sends no vote: the poll
     * ends, the upgrade offering waits to be routed and the content plays.
     */
    @Test
    public void membersPollOffersANonMemberTheUpgrade() {
        FullScreenPlaybackActivity screen = playEpisode(4);
        app.playback.ui.VideoPlaybackFragment playback = playback(screen);
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.POLL, 20000);
        app.ads.ui.PollFragment poll = screen(screen, app.ads.ui.PollFragment.class);
        ColumnFragment choices = choices(poll);
        vote(poll, choices, 0);
        AppRule.pumpUntil(() -> playback.playbackState == PlaybackPhase.VIDEO, 10000);
        // The upgrade is not opened; its address waits on top of the route stack.
        assertEquals("nav://premium", String.valueOf(RouteController.getStack().peek()));
        // A non-member's confirmation sends no vote.
        assertTrue(app.server.callsTo("register_ad_event").isEmpty());
    }

    // ---- helpers

    /** The name a poll choice of the column shows. */
    static String choiceName(ColumnFragment column, int position) {
        return ((android.widget.TextView) column.recyclerView.getChildAt(position).findViewById(R.id.titleOverlay)).getText().toString();
    }

    /** The device has the Play Store, whose billing service the app binds. */
    static void installPlayStore() throws Exception {
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(AppRule.app().getPackageManager()).addServiceIfNotPresent(billing);
        shadowOf(AppRule.app().getPackageManager()).addIntentFilterForService(billing, new IntentFilter(bind.getAction()));
        // A bind with this intent connects to a bare Binder, which lets the app see the service.
        shadowOf(AppRule.app()).setComponentNameAndServiceForBindServiceForIntent(bind.setComponent(billing), billing, new Binder());
    }

    /** Lets the seconds pass on the wall clock, which the app reads, running the app meanwhile. */
    static void waitSeconds(int seconds) {
        // The wait is on the real clock, because the app reads System.currentTimeMillis. The
        // timeout is twice the wait, so 16 seconds may take up to 32.
        long until = System.currentTimeMillis() + seconds * 1000L;
        AppRule.pumpUntil(() -> System.currentTimeMillis() > until, seconds * 2000L);
    }

    /** The activity's window shows the text in a visible view. */
    static boolean shows(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only a view that is really shown counts, not one that exists but is hidden.
        return found.stream().anyMatch(View::isShown);
    }

    static void openFun(FragmentActivity main) {
        AppRule.pumpUntil(() -> find(main.getSupportFragmentManager(), SectionFragment.class) != null, 5000);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        menuEntry(main, "Fun").performClick();
    }

    /** The intent of the next activity started, which must be of the given type. */
    static Intent nextStarted(Class<?> type) {
        Intent[] next = new Intent[1];
        // The assignment in the condition keeps the intent found. Each call consumes one started
        // activity.
        AppRule.pumpUntil(() -> (next[0] = shadowOf(AppRule.app()).getNextStartedActivity()) != null, 5000);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Launches the app, opens the Fun section and plays the Toon Town episode at the position. */
    FullScreenPlaybackActivity playEpisode(int position) {
        FragmentActivity main = (FragmentActivity) app.launch();
        openFun(main);
        RowListFragment row = row(main, "730");
        // Scrolled first, because the list binds only the positions in view.
        row.recyclerView.scrollToPosition(position);
        AppRule.pumpUntil(() -> row.recyclerView.findViewHolderForAdapterPosition(position) != null, 5000);
        row.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Fragment page = screen(main, app.ui.detail.VideoDetailFragment.class);
        page.getView().findViewById(R.id.play).performClick();
        return openPlayback();
    }

    static app.playback.ui.VideoPlaybackFragment playback(FragmentActivity screen) {
        return (app.playback.ui.VideoPlaybackFragment) screen.getSupportFragmentManager().findFragmentById(R.id.playbackContainer);
    }

    /** The playback screen the video opened: the activity, then its full-screen player. */
    static FullScreenPlaybackActivity openPlayback() {
        Intent intent = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        AppRule.startActivity(intent);
        // Playback starts in two steps: PlaybackActivity, then the full-screen activity it starts.
        return (FullScreenPlaybackActivity) AppRule.startActivity(shadowOf(AppRule.app()).getNextStartedActivity());
    }

    /** The section's row that lists the collection, once its items have come. */
    static RowListFragment row(FragmentActivity main, String collection) {
        // The tag must match, character for character, the one the app gives the row.
        String tag = "{parent_id=" + collection + ", parent_type=collection}";
        RowListFragment[] found = new RowListFragment[1];
        AppRule.pumpUntil(() -> {
            SectionFragment section = find(main.getSupportFragmentManager(), SectionFragment.class);
            FragmentManager rows = section == null ? null : section.getChildFragmentManager();
            found[0] = rows == null ? null : (RowListFragment) rows.findFragmentByTag(tag);
            // Waits for data and for laid-out children, since callers click a child at once.
            return found[0] != null && found[0].adapter != null && found[0].adapter.getDataCount() > 0
                    && found[0].recyclerView.getChildCount() > 0;
        }, 10000);
        return found[0];
    }

    /** The poll's column of choices, once both have come from the server. */
    private static ColumnFragment choices(app.ads.ui.PollFragment poll) {
        ColumnFragment[] choices = new ColumnFragment[1];
        AppRule.pumpUntil(() -> (choices[0] = find(poll.getChildFragmentManager(), ColumnFragment.class)) != null
                && choices[0].recyclerView != null && choices[0].recyclerView.getChildCount() == 2, 10000);
        return choices[0];
    }

    /** The user picks the choice and confirms it with the poll's button, which the pick shows. */
    private static void vote(app.ads.ui.PollFragment poll, ColumnFragment choices, int choice) {
        choices.recyclerView.getChildAt(choice).performClick();
        // Waits until the pick is recorded and the button shown before confirming.
        AppRule.pumpUntil(() -> poll.selectedItem != null && poll.promptButton.getVisibility() == View.VISIBLE, 5000);
        poll.promptButton.performClick();
    }
}
