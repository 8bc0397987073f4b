/*
 * Each test starts the app with a launcher intent carrying a link as its data, waits until the
 * topmost fragment that has a view is of the expected type, then checks that fragment's views and
 * the requests the test server recorded. find walks the fragment manager's list from its end, and
 * screen repeats that walk until the type matches.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.config.Section2;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.ui.detail.VideoDetailFragment;
import app.ui.rows2.SearchFragment;
import app.ui.sections.SectionFragment;
import app.tv.showdetail.AssetsBaseFragment;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** J2: the app started with a link opens the link's screen through the router over the main screen. */
@RunWith(AppTestRunner.class)
public class DeepLinkTest {
    @Rule public AppRule app = new AppRule();

    /**
     * The assertion requires every link, including one with no scheme, to land on the main
     * activity rather than start another.
     */
    private CODESMainActivity open(String link) {
        Activity main = app.launch(AppRule.launcherIntent().setData(Uri.parse(link)));
        assertTrue(main instanceof CODESMainActivity);
        return (CODESMainActivity) main;
    }

    /** The shown fragment of the type, once it has its view. */
    private static <T extends Fragment> T screen(FragmentActivity main, Class<T> type) {
        // find is called again on return, so the cast applies to whatever is topmost at that
        // moment.
        AppRule.pumpUntil(() -> find(main) != null && type.isInstance(find(main)), 10000);
        return type.cast(find(main));
    }

    /** The topmost fragment of the main screen that has its view. */
    private static Fragment find(FragmentActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Walking from the last index means the most recently added fragment wins; one not added,
        // or with no view yet, is skipped, so for [home, search without a view] home is returned,
        // and null when none qualifies.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isAdded() && fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        return null;
    }

    @Test
    public void schemeLinkOpensItsScreen() {
        CODESMainActivity main = open("search://mars");

        SearchFragment search = screen(main, SearchFragment.class);
        assertEquals("mars", ((EditText) search.getView().findViewById(R.id.et_search)).getText().toString());
        // The search request is awaited because it may be sent after the screen is shown; the text
        // after the scheme, "mars", is both the field's text and the request's key.
        AppRule.pumpUntil(() -> !app.server.callsTo("search_episode").isEmpty(), 5000);
        assertEquals("mars", app.server.callsTo("search_episode").get(0).param("key"));
    }

    @Test
    public void navLinkOpensTheNumberedSection() {
        CODESMainActivity main = open("nav://section/1");

        SectionFragment section = screen(main, SectionFragment.class);
        // The section is awaited because currentSection may update after the fragment appears;
        // section 1 is expected to be "videos".
        AppRule.pumpUntil(() -> "videos".equals(main.currentSection.getSection()), 5000);
        assertEquals("[All videos]", AppRule.visibleTexts(section.getView()).toString());
    }

    @Test
    public void showLinkOpensTheShowTheServerFinds() {
        CODESMainActivity main = open("show://100/Planet");

        AssetsBaseFragment show = screen(main, AssetsBaseFragment.class);
        // The link's number goes to the server as id with object_type "show"; the title shown,
        // "Planet Pals", comes from the server's answer, not from the link's text "Planet".
        assertEquals("100", app.server.callsTo("search").get(0).param("id"));
        assertEquals("show", app.server.callsTo("search").get(0).param("object_type"));
        AppRule.pumpUntil(() -> AppRule.visibleTexts(show.getView()).contains("Planet Pals"), 5000);
    }

    @Test
    public void videoLinkOpensTheVideosPage() {
        CODESMainActivity main = open("video://201/Dance");

        VideoDetailFragment video = screen(main, VideoDetailFragment.class);
        assertEquals("201", app.server.callsTo("search").get(0).param("id"));
        // The title "Dance Break" comes from the server, while the link only says "Dance".
        assertEquals("Dance Break", ((TextView) video.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void unknownLinkLeavesTheUserOnTheMainScreen() {
        CODESMainActivity main = open("nothing");

        SectionFragment home = screen(main, SectionFragment.class);
        AppRule.pumpUntil(() -> AppRule.visibleTexts(home.getView()).contains("New videos"), 5000);
        assertEquals("home", main.currentSection.getSection());
        // A single fragment, no search request and no started activity show the unreadable link
        // opened nothing over the home section.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(app.server.callsTo("search").isEmpty());
        assertNull(Shadows.shadowOf(AppRule.app()).getNextStartedActivity());
    }
}
