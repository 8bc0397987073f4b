/*
 * Launches the app under Robolectric against a test server, waits for fragments and their adapters
 * to fill, then clicks views and checks the names shown and the calls the server recorded. Some
 * tests edit the server's store or the remote config before launch, so the app's first requests
 * already see the changes. The static helpers are shared with BrowseRulesTest. launchMain waits
 * for the section, and row, screen and find locate fragments through nested fragment managers.
 * item, slide and menuEntry return views to click, while names and count read adapter data rather
 * than drawn cells.
 */
package app.ui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.content.rows.ItemListAdapter;
import app.form.binding.PlistLoader;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.tv.showdetail.AssetsBaseFragment;
import app.tv.slider.SliderFragment;
import app.ui.browse.GroupListFragment;
import app.ui.detail.VideoDetailFragment;
import app.ui.rows.FeaturedCarouselFragment;
import app.ui.rows.FeaturedFragment;
import app.ui.rows.RowListFragment;
import app.ui.rows2.SearchFragment;
import app.ui.sections.SectionFragment;
import com.prinorix.playback.PlaybackActivity;
import com.rcs.socialclub.tv.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The browse jobs from the launcher: the home section's rows and slider (J4), a show, collection or
 * playlist as its item list (J5), a video's detail page (J6) and search (J7).
 */
@RunWith(AppTestRunner.class)
public class BrowseJobsTest {
    /**
     * Each test reaches the launched app, the test server's store and its call log through this
     * rule.
     */
    @Rule public AppRule app = new AppRule();

    /** J4: the home section shows its rows and slider from the server; a tapped show opens. */
    @Test
    public void sectionShowsRowsAndSliderAndOpensTappedItem() {
        // launchMain returns only once a SectionFragment is found, so the row lookups below have a
        // section to search.
        FragmentActivity main = launchMain(app);

        // The arguments are collection ids, not row positions, and row waits until the row's
        // adapter holds data so its title and names are set.
        RowListFragment shows = row(main, "302");
        RowListFragment videos = row(main, "301");
        assertEquals("Shows", ((TextView) shows.getView().findViewById(R.id.row_title)).getText().toString());
        assertEquals("New videos", ((TextView) videos.getView().findViewById(R.id.row_title)).getText().toString());
        // names reads the adapter's item list, so items scrolled out of view still count.
        assertEquals(Arrays.asList("Planet Pals", "Kitchen Club"), names(shows.recyclerView));
        assertEquals(Arrays.asList("Drum Lesson", "Space Song", "Dance Break"), names(videos.recyclerView));

        // The slider pages through the featured collection, with one wrap-around page at each end,
        // and moves on by itself.
        FeaturedFragment featured = find(main.getSupportFragmentManager(), FeaturedFragment.class);
        // The adapter is only set once the featured collection has arrived, so it is polled for up
        // to 5000 ms.
        AppRule.pumpUntil(() -> featured.adapter != null, 5000);
        // Six pages for four items: page 0 repeats the last item (Kitchen Club) and page 5 repeats
        // the first (Planet Pals), so pages 1 to 4 are the real ones.
        assertEquals(Arrays.asList("Kitchen Club", "Planet Pals", "Dance Break", "Dance Mix", "Kitchen Club", "Planet Pals"),
                itemNames(featured.adapter.items));
        // The pager opens on page 1, the first real item, not on the wrap-around copy at page 0.
        assertEquals(1, featured.pager.getCurrentItem());
        // Each slide shows its item's name over it.
        AppRule.pumpUntil(() -> slide(featured, 1) != null, 5000);
        // Page 1's slide fragment only exists once the pager has created it, hence the wait before
        // reading its overlay.
        assertEquals("Planet Pals", ((TextView) slide(featured, 1).getView().findViewById(R.id.sliderOverlay)).getText().toString());
        // Waiting up to 8000 ms without any swipe checks that the pager advances from page 1 to
        // page 2 by itself.
        AppRule.pumpUntil(() -> featured.pager.getCurrentItem() == 2, 8000);

        // Position 0 of the shows row is Planet Pals, as asserted above, so the opened show must
        // carry that title.
        item(shows.recyclerView, 0).performClick();
        AssetsBaseFragment show = screen(main, AssetsBaseFragment.class);
        assertEquals("Planet Pals", ((TextView) show.getView().findViewById(R.id.title)).getText().toString());
    }

    /** J4: a carousel of two featured items opens on the first, the second after it. */
    @Test
    public void carouselOfTwoOpensOnTheFirst() {
        // Carousel mode is switched on through remote config before launch, so the section builds
        // the carousel variant of the featured fragment.
        com.dd.plist.NSDictionary constants = new com.dd.plist.NSDictionary();
        constants.put("carousel_enabled", true);
        new PlistLoader().populate(ConfigurationManager.remoteConfig, constants);
        com.google.gson.JsonArray two = new com.google.gson.JsonArray();
        two.add("100");
        two.add("201");
        // Gson's add replaces collection 300's existing "_items" member, leaving only ids 100 and
        // 201, which the assertions below name Planet Pals and Dance Break.
        app.server.store.find("content", "300").add("_items", two);

        FragmentActivity main = launchMain(app);
        // The lambda can only capture effectively final locals, so a one-slot array carries the
        // found fragment out of it.
        FeaturedFragment[] carousel = new FeaturedFragment[1];
        // FeaturedCarouselFragment is stored as a FeaturedFragment, so its adapter and pager
        // fields are read the same way as the slider's.
        AppRule.pumpUntil(() -> (carousel[0] = find(main.getSupportFragmentManager(), FeaturedCarouselFragment.class)) != null
                && carousel[0].adapter != null, 5000);
        List<ContentItem> pages = carousel[0].adapter.items;
        // The start page is read rather than assumed, so the check holds whether or not the
        // carousel adds wrap-around pages.
        int current = carousel[0].pager.getCurrentItem();
        assertEquals("Planet Pals", pages.get(current).getName());
        assertEquals("Dance Break", pages.get(current + 1).getName());
    }

    /** J5: the playlist on the slider opens as the list of its items. */
    @Test
    public void sliderPlaylistOpensAsItsItemList() {
        FragmentActivity main = launchMain(app);
        FeaturedFragment featured = find(main.getSupportFragmentManager(), FeaturedFragment.class);
        AppRule.pumpUntil(() -> featured.adapter != null, 5000);

        ViewPager pager = featured.pager;
        // Page 3 is the fourth of the six pages listed in the first test. Moving without smooth
        // scrolling makes it current at once.
        pager.setCurrentItem(3, false);
        AppRule.pumpUntil(() -> slide(featured, 3) != null, 5000);
        // The click goes to the slide's root view, where the slide takes taps.
        slide(featured, 3).getView().performClick();

        GroupListFragment list = screen(main, GroupListFragment.class);
        // The list fragment opens before its items arrive, so the test waits for a non-empty
        // adapter.
        AppRule.pumpUntil(() -> list.adapter != null && list.adapter.getDataCount() > 0, 5000);
        assertEquals(Arrays.asList("Dance Break", "Drum Lesson"), names(list.recyclerView));
        // The first playlist request names id 400 as parent_id, the id of the playlist that was on
        // the slide.
        assertEquals("400", app.server.callsTo("assets_playlist").get(0).param("parent_id"));
    }

    /** J6: a tapped video opens its detail page with its data, and its play button plays it. */
    @Test
    public void videoOpensDetailPageThatPlaysIt() {
        FragmentActivity main = launchMain(app);
        RowListFragment videos = row(main, "301");
        // Position 0 of the videos row is Drum Lesson, whose id is 203 according to the extra
        // checked below.
        item(videos.recyclerView, 0).performClick();

        VideoDetailFragment detail = screen(main, VideoDetailFragment.class);
        View page = detail.getView();
        // The info block is checked after the info tap has shown it.
        page.findViewById(R.id.info).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.showsInfoLayout).getVisibility());
        assertEquals("Drum Lesson", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Learn a simple beat.", ((TextView) page.findViewById(R.id.tvDescription)).getText().toString());
        // The info line joins several of the video's fields with " / ", in this fixed order.
        assertEquals("3:20 / 2020 / TV-Y / (CC)", ((TextView) page.findViewById(R.id.tvTotalResult)).getText().toString());

        page.findViewById(R.id.play).performClick();
        // The shadow application records the activity the play button starts instead of running
        // it. getNextStartedActivity hands back that intent.
        Intent started = shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());
        // The video reaches the playback screen as a serializable extra under "param_video", so
        // its id is checked there.
        assertEquals("203", ((Video) started.getSerializableExtra("param_video")).getId());
    }

    /** J7: the menu's search shows the shows and episodes matching a query; an empty one finds none. */
    @Test
    public void searchShowsMatchesAndEmptyQueryNone() {
        FragmentActivity main = launchMain(app);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // menuEntry climbs from the matching text to its clickable ancestor, which is the view
        // that takes the tap.
        menuEntry(main, "Search").performClick();
        SearchFragment search = screen(main, SearchFragment.class);

        EditText field = search.getView().findViewById(R.id.et_search);
        field.setText("pa");
        // Sending IME_ACTION_SEARCH does what the keyboard's search key would, starting the query
        // without a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Shows and episodes fill separate lists, so the wait needs both to be non-empty before
        // either is asserted.
        AppRule.pumpUntil(() -> count(results(search, R.id.container_shows)) > 0
                && count(results(search, R.id.container_episodes)) > 0, 5000);
        assertEquals(Arrays.asList("Planet Pals"), names(results(search, R.id.container_shows)));
        assertEquals(Arrays.asList("Pancake Day", "Pizza Party"), names(results(search, R.id.container_episodes)));

        // An empty query is submitted the same way, to check the lists are cleared and the empty
        // view shown.
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView empty = search.getView().findViewById(R.id.emptyView);
        AppRule.pumpUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(0, count(results(search, R.id.container_shows)));
        assertEquals(0, count(results(search, R.id.container_episodes)));
        // The second search_show call carries an empty key, so an empty query still reaches the
        // server rather than being dropped in the app.
        assertEquals("", app.server.callsTo("search_show").get(1).param("key"));
    }

    /** J7: a search with more shows than a page pages on to the next ones, each show once. */
    @Test
    public void searchPagesOnToTheNextShows() {
        // Adds 21 shows with ids 950 to 970 whose names start with "Parade", all matching "pa".
        // With Planet Pals that makes 22 matches, more than one page of 20.
        for (int i = 0; i < 21; i++) {
            com.google.gson.JsonObject show = new com.google.gson.JsonObject();
            show.addProperty("type", "show");
            show.addProperty("id", String.valueOf(950 + i));
            show.addProperty("name", "Parade " + i);
            app.server.store.list("content").add(show);
        }
        FragmentActivity main = launchMain(app);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        menuEntry(main, "Search").performClick();
        SearchFragment search = screen(main, SearchFragment.class);
        EditText field = search.getView().findViewById(R.id.et_search);
        field.setText("pa");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly 20 after the first answer shows the first page is capped at 20 items.
        AppRule.pumpUntil(() -> count(results(search, R.id.container_shows)) == 20, 5000);
        RecyclerView shows = results(search, R.id.container_shows);
        // Scrolling to the last position is what makes the list ask for its next page.
        shows.scrollToPosition(shows.getAdapter().getItemCount() - 1);
        // Both conditions are needed: a second search_show request, and the list growing past its
        // first page.
        AppRule.pumpUntil(() -> app.server.callsTo("search_show").size() > 1 && count(shows) > 20, 5000);
        // 22 = 20 from the first page + 2 from the second.
        assertEquals(22, count(shows));
        // A set of the names keeps its full size only if no show was repeated across the two
        // pages.
        assertEquals(22, new java.util.HashSet<>(names(shows)).size());
    }

    // ---- helpers

    /** Starts the app from the launcher and waits for the home section's rows. */
    public static FragmentActivity launchMain(AppRule app) {
        Activity main = app.launch();
        AppRule.pumpUntil(() -> find(((FragmentActivity) main).getSupportFragmentManager(), SectionFragment.class) != null, 5000);
        return (FragmentActivity) main;
    }

    /** The home row that lists the collection with the given id, once its items have come. */
    public static RowListFragment row(FragmentActivity main, String collection) {
        SectionFragment section = find(main.getSupportFragmentManager(), SectionFragment.class);
        // The section tags each row with this text, so for "301" the tag is "{parent_id=301,
        // parent_type=collection}".
        String tag = "{parent_id=" + collection + ", parent_type=collection}";
        AppRule.pumpUntil(() -> {
            RowListFragment row = (RowListFragment) section.getChildFragmentManager().findFragmentByTag(tag);
            return row != null && row.adapter != null && row.adapter.getDataCount() > 0;
        }, 5000);
        // The row found inside the lambda cannot leave it, so the tag is looked up once more after
        // the wait.
        return (RowListFragment) section.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The screen of the given type once it has opened over the section. */
    static <T extends Fragment> T screen(FragmentActivity main, Class<T> type) {
        AppRule.pumpUntil(() -> {
            T found = find(main.getSupportFragmentManager(), type);
            // A non-null view is required so callers can call findViewById at once on the returned
            // fragment.
            return found != null && found.getView() != null;
        }, 5000);
        return find(main.getSupportFragmentManager(), type);
    }

    /** The first added fragment of the type, searched through the child managers. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Depth-first search: a fragment is checked before its children, so a matching parent wins
        // over a matching child.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            // Fragments not added are neither returned nor searched, so a screen that has closed
            // is not found through them.
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        // null when nothing matches, which lets callers poll this method until a fragment appears.
        return null;
    }

    /**
     * Returns the slide fragment showing the given page, matched by the identity of the page's
     * item and only once its view exists, or null until the pager has created it.
     */
    public static SliderFragment slide(FeaturedFragment featured, int page) {
        // Reading the item at the page index throws if the page is beyond the adapter's list.
        ContentItem item = featured.adapter.items.get(page);
        for (Fragment fragment : featured.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SliderFragment && ((SliderFragment) fragment).item == item && fragment.getView() != null) {
                return (SliderFragment) fragment;
            }
        }
        return null;
    }

    /** The cell of the list's item at the position, scrolled into view. */
    static View item(RecyclerView list, int position) {
        // A view holder exists only for laid-out positions, so the list is scrolled there first
        // and then polled.
        list.scrollToPosition(position);
        AppRule.pumpUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The menu entry showing the given text. */
    public static View menuEntry(Activity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        ((ViewGroup) main.findViewById(R.id.llMainDrawer)).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View entry = found.get(0);
        // The text view itself may not take clicks, so the loop walks up to the nearest clickable
        // ancestor, which holds the entry's listener.
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        return entry;
    }

    /**
     * Both result containers hold a list with the same id, so each search starts inside the given
     * container to pick the right one.
     */
    static RecyclerView results(SearchFragment search, int container) {
        return search.getView().findViewById(container).findViewById(R.id.itemsRecyclerView);
    }

    static int count(RecyclerView list) {
        // Yields 0 while the list or its adapter is missing, so waits can poll before the search
        // screen has built its lists. It counts with getDataCount, not getItemCount.
        return list == null || list.getAdapter() == null ? 0 : ((ItemListAdapter<?>) list.getAdapter()).getDataCount();
    }

    /** The names of the items a list shows. */
    static List<String> names(RecyclerView list) {
        // Assumes the list's adapter is an ItemListAdapter, as for every list these tests read.
        return itemNames(((ItemListAdapter<?>) list.getAdapter()).items);
    }

    /**
     * Keeps the items' order, so assertions compare names position by position.
     */
    static List<String> itemNames(List<ContentItem> items) {
        List<String> names = new ArrayList<>();
        for (ContentItem item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
