/*
 * Checks paging, hidden empty rows, the section's no-content state, per-season show lists and the
 * premium lock. Each test edits the test server's store before launch, then reuses
 * BrowseJobsTest's helpers to launch, find rows and screens, and click. The server's recorded
 * calls are read back to check which pages the app asked for.
 */
package app.ui.jobs;

import static app.ui.jobs.BrowseJobsTest.find;
import static app.ui.jobs.BrowseJobsTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.tv.showdetail.AssetsBaseFragment;
import app.ui.browse.GroupListFragment;
import app.ui.detail.VideoDetailFragment;
import app.ui.rows.FeaturedFragment;
import app.ui.rows.RowListFragment;
import app.ui.sections.SectionFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rcs.socialclub.tv.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;

/** The rules the browse jobs rest on: paging, empty results and error answers. */
@RunWith(AppTestRunner.class)
public class BrowseRulesTest {
    @Rule public AppRule app = new AppRule();

    /** A row pages on to the server's next page as it is scrolled; an empty row hides itself. */
    @Test
    public void rowPagesOnAndEmptyRowHides() {
        // Collection 301's item array is edited in place: 22 clip ids are appended after its
        // existing three items.
        JsonArray newVideos = collection("301").getAsJsonArray("_items");
        for (int i = 0; i < 22; i++) {
            JsonObject video = new JsonObject();
            video.addProperty("type", "video");
            video.addProperty("id", String.valueOf(900 + i));
            video.addProperty("name", "Clip " + i);
            video.addProperty("video_type", "clip");
            app.server.store.list("content").add(video);
            newVideos.add(String.valueOf(900 + i));
        }
        // Collection 302 gets an empty item list, so its row has nothing to show.
        collection("302").add("_items", new JsonArray());

        FragmentActivity main = BrowseJobsTest.launchMain(app);
        RowListFragment videos = BrowseJobsTest.row(main, "301");
        // Only the first page of 20 has arrived, out of 25 items.
        assertEquals(20, videos.adapter.getDataCount());
        videos.recyclerView.scrollToPosition(videos.adapter.getItemCount() - 1);
        // 25 = the collection's 3 original videos + 22 clips, so the second page brought the last
        // 5.
        AppRule.pumpUntil(() -> videos.adapter.getDataCount() == 25, 5000);
        // Index 24 is the last item, the last clip added.
        assertEquals("Clip 21", names(videos.recyclerView).get(24));
        // Two page requests for collection 301, starting at 0 and at 20.
        assertEquals(starts("301"), List.of("0", "20"));

        SectionFragment section = find(main.getSupportFragmentManager(), SectionFragment.class);
        // The empty row is looked up by tag directly, because row() waits for data this row never
        // gets.
        RowListFragment shows = (RowListFragment) section.getChildFragmentManager()
                .findFragmentByTag("{parent_id=302, parent_type=collection}");
        // Both the request and the hiding are awaited, so the row is only judged after its empty
        // answer has come back.
        AppRule.pumpUntil(() -> !app.server.callsTo("assets_collection").isEmpty()
                && shows.getView().getVisibility() == View.GONE, 5000);
    }

    /** A section whose rows all come back empty or as an error answer says it has no content. */
    @Test
    public void sectionWithNothingToShowSaysSo() {
        collection("301").add("_items", new JsonArray());
        collection("302").add("_items", new JsonArray());
        // The slider's collection is gone: the server answers its request with an error.
        app.server.store.list("content").remove(collection("300"));

        FragmentActivity main = BrowseJobsTest.launchMain(app);
        SectionFragment section = find(main.getSupportFragmentManager(), SectionFragment.class);
        View noContent = section.getView().findViewById(R.id.no_content_layout);
        // The no-content view appears only after the rows' and slider's answers have come back.
        AppRule.pumpUntil(() -> noContent.getVisibility() == View.VISIBLE, 5000);
        FeaturedFragment featured = find(main.getSupportFragmentManager(), FeaturedFragment.class);
        // The slider hides as well once its collection request fails.
        assertEquals(View.GONE, featured.getView().getVisibility());
        assertEquals(List.of("No content"), AppRule.visibleTexts(noContent));
    }

    /**
     * A show lists each of its seasons, each paging on as it is scrolled; a collection lists its
     * members.
     */
    @Test
    public void showListsEachSeasonAndCollectionItsMembers() {
        // Adds 21 season-1 episodes, ids 800 to 820, under parent 100, enough to push that season
        // past one page of 20.
        for (int i = 0; i < 21; i++) {
            JsonObject episode = new JsonObject();
            episode.addProperty("type", "video");
            episode.addProperty("id", String.valueOf(800 + i));
            episode.addProperty("name", "Moon " + i);
            episode.addProperty("video_type", "episode");
            episode.addProperty("parent_id", "100");
            episode.addProperty("season_num", "1");
            app.server.store.list("content").add(episode);
        }
        // Collection 301 becomes a member of 302, so the shows row gains a third item, New Videos.
        collection("302").getAsJsonArray("_items").add("301");

        FragmentActivity main = BrowseJobsTest.launchMain(app);
        RowListFragment shows = BrowseJobsTest.row(main, "302");
        assertEquals(List.of("Planet Pals", "Kitchen Club", "New Videos"), names(shows.recyclerView));
        BrowseJobsTest.item(shows.recyclerView, 0).performClick();

        AssetsBaseFragment show = BrowseJobsTest.screen(main, AssetsBaseFragment.class);
        List<GroupListFragment> seasons = new ArrayList<>();
        // The list is rebuilt on every poll, because season fragments are added to the show's
        // child manager over time.
        AppRule.pumpUntil(() -> {
            seasons.clear();
            for (Fragment child : show.getChildFragmentManager().getFragments()) {
                seasons.add((GroupListFragment) child);
            }
            // Two seasons must exist and each must hold data before their titles and names are
            // read.
            return seasons.size() == 2 && seasons.get(0).adapter.getDataCount() > 0 && seasons.get(1).adapter.getDataCount() > 0;
        }, 5000);
        assertEquals("Season 1", title(seasons.get(0)));
        assertEquals("Season 2", title(seasons.get(1)));
        // Season 1 starts with its two existing episodes, ahead of the added ones.
        assertEquals(List.of("Hello Mars", "Rings of Saturn"), names(seasons.get(0).recyclerView).subList(0, 2));
        // 20 is the first page of season 1.
        assertEquals(20, seasons.get(0).adapter.getDataCount());
        assertEquals(List.of("Jupiter Storms"), names(seasons.get(1).recyclerView));

        GroupListFragment first = seasons.get(0);
        first.recyclerView.scrollToPosition(first.adapter.getItemCount() - 1);
        // 23 = 2 existing episodes + 21 added, so the scroll brought the remaining 3.
        AppRule.pumpUntil(() -> first.adapter.getDataCount() == 23, 5000);
        // Index 22 is the last of the 23, the last episode added.
        assertEquals("Moon 20", names(first.recyclerView).get(22));

        // Going back closes the show screen, and the row from before is clicked again once the
        // show is gone.
        main.onBackPressed();
        AppRule.pumpUntil(() -> find(main.getSupportFragmentManager(), AssetsBaseFragment.class) == null, 5000);
        // Position 2 is the New Videos collection added above, which opens as a list of its
        // members.
        BrowseJobsTest.item(shows.recyclerView, 2).performClick();
        GroupListFragment members = BrowseJobsTest.screen(main, GroupListFragment.class);
        AppRule.pumpUntil(() -> members.adapter.getDataCount() > 0, 5000);
        assertEquals(List.of("Drum Lesson", "Space Song", "Dance Break"), names(members.recyclerView));
    }

    /** A premium video is locked for a user without the permission: the lock shows, no page opens. */
    @Test
    public void premiumVideoShowsTheLockInsteadOfItsPage() {
        // Video 203 is the first item of collection 301's row, which the test then taps.
        app.server.store.find("content", "203").addProperty("premium_content", true);

        FragmentActivity main = BrowseJobsTest.launchMain(app);
        RowListFragment videos = BrowseJobsTest.row(main, "301");
        BrowseJobsTest.item(videos.recyclerView, 0).performClick();
        // The lock is a dialog, so the test waits for one to be shown.
        AppRule.pumpUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);

        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertEquals(List.of("Premium content", "This content is locked.", "OK"),
                AppRule.visibleTexts(lock.getWindow().getDecorView()));
        // Neither a detail fragment nor a playback activity follows the tap.
        assertNull(find(main.getSupportFragmentManager(), VideoDetailFragment.class));
        assertNull(Shadows.shadowOf(AppRule.app()).getNextStartedActivity());
    }

    /**
     * Reads the title a season list shows above its items.
     */
    private static String title(GroupListFragment list) {
        return ((TextView) list.getView().findViewById(R.id.row_title)).getText().toString();
    }

    /**
     * Callers edit the returned object to change the collection's items, or remove it from the
     * store's content list.
     */
    private JsonObject collection(String id) {
        return app.server.store.find("content", id);
    }

    /** The start indexes the app asked the collection's pages from. */
    private List<String> starts(String collection) {
        // Start indexes appear in the order the calls were made, so paging order can be compared
        // as a list.
        List<String> starts = new ArrayList<>();
        for (ApiServer.Call call : app.server.callsTo("assets_collection")) {
            if (collection.equals(call.param("parent_id"))) {
                starts.add(call.param("start"));
            }
        }
        return starts;
    }
}
