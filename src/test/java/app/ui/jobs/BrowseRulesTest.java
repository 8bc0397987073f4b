package app.ui.jobs;

import static app.ui.jobs.BrowseJobsTest.find;
import static app.ui.jobs.BrowseJobsTest.names;
import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.testing.AppRule;
import app.testing.AppTestRunner;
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
import server.ApiServer;

/** The rules the browse jobs rest on: paging, empty results and error answers. */
@RunWith(AppTestRunner.class)
public class BrowseRulesTest {
    @Rule public AppRule app = new AppRule();

    /** A row pages on to the server's next page as it is scrolled; an empty row hides itself. */
    @Test
    public void rowPagesOnAndEmptyRowHides() {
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
        collection("302").add("_items", new JsonArray());

        FragmentActivity main = BrowseJobsTest.launchMain(app);
        RowListFragment videos = BrowseJobsTest.row(main, "301");
        assertEquals(20, videos.adapter.getDataCount());
        videos.recyclerView.scrollToPosition(videos.adapter.getItemCount() - 1);
        AppRule.pumpUntil(() -> videos.adapter.getDataCount() == 25, 5000);
        assertEquals("Clip 21", names(videos.recyclerView).get(24));
        assertEquals(starts("301"), List.of("0", "20"));

        SectionFragment section = find(main.getSupportFragmentManager(), SectionFragment.class);
        RowListFragment shows = (RowListFragment) section.getChildFragmentManager()
                .findFragmentByTag("{parent_id=302, parent_type=collection}");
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
        AppRule.pumpUntil(() -> noContent.getVisibility() == View.VISIBLE, 5000);
        FeaturedFragment featured = find(main.getSupportFragmentManager(), FeaturedFragment.class);
        assertEquals(View.GONE, featured.getView().getVisibility());
        assertEquals(List.of("No content"), AppRule.visibleTexts(noContent));
    }

    private JsonObject collection(String id) {
        return app.server.store.find("content", id);
    }

    /** The start indexes the app asked the collection's pages from. */
    private List<String> starts(String collection) {
        List<String> starts = new ArrayList<>();
        for (ApiServer.Call call : app.server.callsTo("assets_collection")) {
            if (collection.equals(call.param("parent_id"))) {
                starts.add(call.param("start"));
            }
        }
        return starts;
    }
}
