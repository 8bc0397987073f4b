package app.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.deeplink.RouteController;
import app.form.binding.PlistLoader;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.tv.menu.MainMenuFragment;
import app.tv.showdetail.AssetsBaseFragment;
import app.ui.avatar.TvDrawerPresenter;
import app.ui.browse.GroupListFragment;
import app.ui.detail.VideoDetailFragment;
import com.android.providers.tv.TvProvider;
import com.dd.plist.NSDictionary;
import com.google.gson.JsonParser;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * J9: the TV screens from the launcher on a TV: the side menu, the TV sections' banner, a show's
 * detail page with its seasons and episodes, and an episode with its still.
 */
@RunWith(AppTestRunner.class)
public class TvScreensTest {
    @Rule public AppRule app = new AppRule();

    @Test
    @Config(qualifiers = "w960dp-h540dp-television")
    public void dpadWalksFromTheMenuThroughBannerAndShowToAnEpisode() {
        // TV mode is set before the launch, so the first screen comes up in its TV layout.
        CODESMainActivity main = launchOnTv();

        // The first screen, the home section laid out for TV, shows the banner over its rows.
        AppRule.pumpUntil(() -> main.findViewById(R.id.bannerTitle) != null && "Planet Pals".equals(text(main, R.id.bannerTitle)), 5000);

        // MENU opens the side menu; the D-pad moves its focus to the TV section.
        press(main, KeyEvent.KEYCODE_MENU);
        TvDrawerPresenter menu = (TvDrawerPresenter) main.sectionMenu;
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        // The first DOWN from the opened menu lands on its second entry, index 1.
        assertEquals(menu.itemViews.get(1), focused(main));
        // The walk is bounded by the entry count, so a missing "TV" entry ends it instead of
        // looping; CENTER then presses whatever has the focus.
        for (int i = 0; i < menu.itemViews.size() && !texts(focused(main)).contains("TV"); i++) {
            press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);

        // The banner shows the focused show of the first row, with its banner image; RIGHT moves on.
        TextView title = main.findViewById(R.id.bannerTitle);
        AppRule.pumpUntil(() -> "Ocean Friends".contentEquals(title.getText()), 5000);
        assertEquals("Sea animals help each other.", text(main, R.id.bannerSubtitleB));
        assertEquals("Nature\nStarring: Ada Reed, Tom Vale", text(main, R.id.bannerSubtitleC));
        ImageView bannerImage = main.findViewById(R.id.bannerImage);
        AppRule.pumpUntil(() -> bannerImage.getDrawable() != null, 5000);
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        AppRule.pumpUntil(() -> "Sky Riders".contentEquals(title.getText()), 5000);
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        AppRule.pumpUntil(() -> "Ocean Friends".contentEquals(title.getText()), 5000);

        // The show's page lists each season with its episodes.
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AssetsBaseFragment show = screen(main, AssetsBaseFragment.class);
        assertEquals("Ocean Friends", ((TextView) show.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("3 Episodes / 2021", ((TextView) show.getView().findViewById(R.id.tvTotalResult)).getText().toString());
        List<GroupListFragment> seasons = seasons(show);
        assertEquals("Season 1", seasons.get(0).group.getGroupTitle());
        assertEquals(Arrays.asList("Coral Reef", "Whale Song"), names(seasons.get(0)));
        assertEquals("Season 2", seasons.get(1).group.getGroupTitle());
        assertEquals(Arrays.asList("Deep Blue"), names(seasons.get(1)));

        // DOWN moves to the second season; its episode opens on its page with its still, and plays.
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(seasons.get(1).getView().hasFocus());
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        VideoDetailFragment episode = screen(main, VideoDetailFragment.class);
        assertEquals("Deep Blue", ((TextView) episode.getView().findViewById(R.id.title)).getText().toString());
        ImageView still = episode.getView().findViewById(R.id.imViewShow);
        // The still loads in the background, so the wait needs both the server's image request and
        // the drawable set.
        AppRule.pumpUntil(() -> !app.server.callsTo("images/deep-blue.png").isEmpty() && still.getDrawable() != null, 5000);
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        // Robolectric records the started intent instead of opening the playback screen.
        Intent started = Shadows.shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("903", ((Video) started.getSerializableExtra("param_video")).getId());
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-television")
    public void tvSectionKeysMoveBetweenRowsAndOpenAndCloseTheSideMenu() {
        CODESMainActivity main = launchOnTv();
        // Routing straight to the TV section skips the menu walk of the first test.
        RouteController.routeString("section://tv");
        AppRule.pumpUntil(() -> main.findViewById(R.id.bannerTitle) != null
                && "Ocean Friends".equals(text(main, R.id.bannerTitle)), 5000);

        // DOWN moves to the next row: the banner tells of its video (year, length, captions).
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        AppRule.pumpUntil(() -> "Drum Lesson".equals(text(main, R.id.bannerTitle)), 5000);
        // The subtitle is padded with spaces, so only its ends are trimmed.
        assertEquals("2020    3 min     (CC)", text(main, R.id.bannerSubtitleA).trim());
        assertEquals("Learn a simple beat.", text(main, R.id.bannerSubtitleB));
        View lastRow = focused(main);
        assertTrue(texts(lastRow).contains("New videos"));
        // DOWN on the last row stays there; UP goes back to the first.
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(texts(focused(main)).contains("New videos"));
        press(main, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(texts(focused(main)).contains("TV shows"));

        // MENU opens the side menu on its first entry; BACK closes it and the rows have the focus again.
        press(main, KeyEvent.KEYCODE_MENU);
        TvDrawerPresenter menu = (TvDrawerPresenter) main.sectionMenu;
        assertTrue(menu.isDrawerOpen);
        assertEquals(Arrays.asList("Log in or register"), texts(focused(main)));
        press(main, KeyEvent.KEYCODE_BACK);
        assertFalse(menu.isDrawerOpen);
        assertTrue(texts(focused(main)).contains("TV shows"));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-television")
    public void tvMenuStepsThroughItsEntriesAndOpensTheChosenSection() {
        // The theme's TV menu across the screen instead of the side menu.
        NSDictionary theme = new NSDictionary();
        // The theme is filled before the launch, so the app reads the TV menu setting when it
        // starts.
        theme.put("tv_side_menu_enabled", false);
        new PlistLoader().populate(ConfigurationManager.themeConfig, theme);
        CODESMainActivity main = launchOnTv();
        RouteController.routeString("section://tv");
        AppRule.pumpUntil(() -> main.findViewById(R.id.bannerTitle) != null, 5000);
        press(main, KeyEvent.KEYCODE_MENU);
        // The entry count from the first opening is the reference for the reopened menu.
        int entries = screen(main, MainMenuFragment.class).adapter.getItemCount();

        // DOWN closes the menu; MENU opens it again with the same entries.
        press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        // The old menu fragment must be gone before MENU is pressed again, or the second press
        // could reach the closing one.
        AppRule.pumpUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TVMenuFragment") == null, 5000);
        press(main, KeyEvent.KEYCODE_MENU);
        MainMenuFragment menu = screen(main, MainMenuFragment.class);
        assertEquals(entries, menu.adapter.getItemCount());

        // The first entry is chosen; LEFT stays on it, RIGHT steps on and stops at the last one.
        assertEquals(Arrays.asList("Log in or register"), texts(focused(main)));
        press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, menu.adapter.selectedIndex);
        // This is one press more than the steps from index 0 to the last entry, so the assert
        // below shows RIGHT stops there.
        for (int i = 0; i < entries; i++) {
            press(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(entries - 1, menu.adapter.selectedIndex);
        AppRule.pumpUntil(() -> AppRule.visibleTexts(menu.getView()).contains("TV"), 5000);
        // There are entries - 2 presses, from the last index down to 1; with 5 entries, 3 presses
        // take index 4 to 1, where "Home" is.
        for (int i = entries - 1; i > 1; i--) {
            press(main, KeyEvent.KEYCODE_DPAD_LEFT);
        }
        AppRule.pumpUntil(() -> AppRule.visibleTexts(menu.getView()).contains("Home"), 5000);

        // CENTER opens the chosen section and the menu goes.
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRule.pumpUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Home") != null
                && main.getSupportFragmentManager().findFragmentByTag("TVMenuFragment") == null, 5000);
    }

    @Test
    public void launcherPreviewPlaysItsVideoOrShowsItsStill() {
        // Registers the TV provider, so the app's preview programs are written to and read back
        // from a working provider.
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        // A trailer with its video and a still with none, both with their images.
        app.server.store.list("content").add(JsonParser.parseString("{\"type\": \"video\", \"id\": \"960\", \"name\": \"Reef Trailer\","
                + " \"video_type\": \"clip\", \"duration\": 30, \"thumbnail_url\": \"{server}/images/reef-trailer.png\","
                + " \"video_url\": \"{server}/getmedia?id=960&file=mp4\"}"));
        app.server.store.list("content").add(JsonParser.parseString("{\"type\": \"video\", \"id\": \"961\", \"name\": \"Reef Still\","
                + " \"video_type\": \"clip\", \"duration\": 30, \"thumbnail_url\": \"{server}/images/reef-still.png\"}"));
        String server = "http://127.0.0.1:" + app.server.port();

        // The launcher asks the app for its programs.
        AppRule.app().sendBroadcast(new Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(AppRule.app().getPackageName()));
        // This is a longer limit than elsewhere, since the programs are written only after the
        // broadcast and the content requests.
        AppRule.pumpUntil(() -> programs().keySet().containsAll(Arrays.asList("Reef Trailer", "Reef Still")), 20000);
        Map<String, String> programs = programs();
        assertEquals(server + "/getmedia?id=960&file=mp4|" + server + "/images/reef-trailer.png", programs.get("Reef Trailer"));
        // The still has no video_url, and a null column joins as the text "null".
        assertEquals("null|" + server + "/images/reef-still.png", programs.get("Reef Still"));
    }

    // ---- helpers

    /** The launcher's preview programs: each title with its preview video and its still, "|"-joined. */
    static Map<String, String> programs() {
        Map<String, String> programs = new HashMap<>();
        // try-with-resources closes the cursor even when an assertion later fails.
        try (Cursor cursor = AppRule.app().getContentResolver().query(TvContract.PreviewPrograms.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Titles are the keys, so a later row with the same title replaces an earlier one.
                programs.put(cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("preview_video_uri")) + "|" + cursor.getString(cursor.getColumnIndex("poster_art_uri")));
            }
        }
        return programs;
    }

    /** Launches the app on a TV: the system in television mode. */
    CODESMainActivity launchOnTv() {
        UiModeManager uiMode = (UiModeManager) AppRule.app().getSystemService(Context.UI_MODE_SERVICE);
        // The shadow's mode type must be set before launch() for the app to see a TV.
        Shadows.shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        return (CODESMainActivity) app.launch();
    }

    static void press(Activity main, int keyCode) {
        // A down and up pair makes a whole key press, for handlers that act on either edge.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Runs the work the key posted, so the asserts see its result.
        AppRule.pumpUntil(() -> true, 0);
    }

    static View focused(Activity main) {
        return main.getWindow().getDecorView().findFocus();
    }

    static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The texts under the view, shown or not. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The show page's season lists, in order, once each has its episodes. */
    static List<GroupListFragment> seasons(AssetsBaseFragment show) {
        AppRule.pumpUntil(() -> {
            List<GroupListFragment> lists = all(show.getChildFragmentManager(), GroupListFragment.class);
            // Exactly two lists, each with data, are needed; otherwise the season assertions would
            // race the loading.
            return lists.size() == 2 && lists.get(0).adapter.getDataCount() > 0 && lists.get(1).adapter.getDataCount() > 0;
        }, 5000);
        // The lists are fetched again after the wait, since the lambda's result cannot be
        // returned.
        return all(show.getChildFragmentManager(), GroupListFragment.class);
    }

    static List<String> names(GroupListFragment list) {
        List<String> names = new ArrayList<>();
        for (Object item : list.adapter.items) {
            // Every adapter item is taken to be a ContentItem; any other type fails the cast.
            names.add(((ContentItem) item).getName());
        }
        return names;
    }

    /** The screen of the type once it has opened. */
    static <T extends Fragment> T screen(CODESMainActivity main, Class<T> type) {
        // The view must exist too, since callers read views from the screen at once.
        AppRule.pumpUntil(() -> !all(main.getSupportFragmentManager(), type).isEmpty()
                && all(main.getSupportFragmentManager(), type).get(0).getView() != null, 5000);
        // Returns the first match in depth-first order, parents before their children.
        return all(main.getSupportFragmentManager(), type).get(0);
    }

    /** The added fragments of the type, searched through the child managers. */
    static <T extends Fragment> List<T> all(FragmentManager manager, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            // Fragments not added are skipped along with all their children.
            if (fragment.isAdded()) {
                if (type.isInstance(fragment)) {
                    found.add(type.cast(fragment));
                }
                // Children follow their parent, which keeps the depth-first order.
                found.addAll(all(fragment.getChildFragmentManager(), type));
            }
        }
        return found;
    }
}
