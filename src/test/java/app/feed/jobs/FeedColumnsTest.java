package app.feed.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.content.config.ConfigurationManager;
import app.feed.showcase.ColumnFragment;
import app.form.binding.PlistLoader;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.dd.plist.NSDictionary;
import com.google.gson.JsonParser;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.ApiServer;

/** J14: the feed's columns load their posts from the server, reload on a pull and page on at the footer. */
@RunWith(AppTestRunner.class)
public class FeedColumnsTest {
    @Rule public AppRule rule = new AppRule();

    @Test
    public void feedColumnsLoadReloadOnPullAndPageOnAtTheFooter() {
        Activity main = FeedScreen.openFeed(rule);

        // "My feed": the posts of zoe and of leo, whom she follows; not mia's.
        ColumnFragment myFeed = FeedScreen.currentColumn(main);
        AppRule.pumpUntil(() -> FeedScreen.texts(myFeed).contains("Jupiter storms are huge"), 20000);
        assertFalse(FeedScreen.texts(myFeed).contains("Good night, planet pals"));
        // The pager may load "Latest" beside it first: its own call is the one with "following".
        ApiServer.Call first = rule.server.callsTo("feed").stream().filter(call -> call.param("following") != null).findFirst().get();
        // "My feed" asks with following=1 and the user's token.
        assertEquals("1", first.param("following"));
        assertEquals("token-3", first.param("auth_token"));

        // "Latest": everyone's posts, newest first, ten to a page.
        FeedScreen.tap(FeedScreen.find(main.getWindow().getDecorView(), "Latest"));
        ColumnFragment latest = FeedScreen.currentColumn(main);
        AppRule.pumpUntil(() -> FeedScreen.texts(latest).contains("Good night, planet pals"), 20000);
        // Eleven items: the first page of ten posts plus the footer.
        assertEquals(11, latest.adapter.getItemCount());

        // Scrolled to its footer, the column asks for the page after the ten posts it has.
        latest.recyclerView.scrollToPosition(latest.adapter.getItemCount() - 1);
        // The second page brings four more, fourteen in all.
        AppRule.pumpUntil(() -> latest.adapter.getDataCount() == 14, 20000);
        List<ApiServer.Call> calls = rule.server.callsTo("feed");
        // The next page starts at offset 10, the count of posts already held.
        assertEquals("10", calls.get(calls.size() - 1).param("start"));
        latest.recyclerView.scrollToPosition(latest.adapter.getItemCount() - 1);
        AppRule.pumpUntil(() -> FeedScreen.texts(latest).contains("Hello everyone, I am new here!"), 20000);
        assertEquals("the last page drops the footer", 14, latest.adapter.getItemCount());

        // Leo posts meanwhile; a pull on the list loads it again from the start.
        rule.server.store.list("posts").add(JsonParser.parseString("{\"type\": \"post\", \"id\": \"1013\","
                + " \"user_info\": {\"id\": \"2\"}, \"date\": \"1700001300\", \"body\": \"Just joined the drum club\"}"));
        // Back to the top first, as a pull starts from there.
        latest.recyclerView.scrollToPosition(0);
        FeedScreen.pullDown(latest.swipeRefresh);
        AppRule.pumpUntil(() -> FeedScreen.texts(latest).contains("Just joined the drum club"), 20000);
        calls = rule.server.callsTo("feed");
        // A pull reloads from offset 0, dropping the pages loaded before.
        assertEquals("0", calls.get(calls.size() - 1).param("start"));
        // Paging starts over: ten posts and the footer again.
        assertEquals(11, latest.adapter.getItemCount());
        assertFalse(latest.swipeRefresh.isRefreshing());
        // Newest first: the new post comes before the older one.
        assertTrue(FeedScreen.texts(latest).indexOf("Just joined the drum club") < FeedScreen.texts(latest).indexOf("Good night, planet pals"));
    }

    /** A theme's post details colour written without its '#' colours the feed's posts. */
    @Test
    public void aThemeColourWithoutItsHashShowsTheFeed() {
        NSDictionary theme = new NSDictionary();
        // A hex colour without its '#'.
        theme.put("feed_cell_package_details_color", "1A2B3C");
        new PlistLoader().populate(ConfigurationManager.themeConfig, theme);
        Activity main = FeedScreen.openFeed(rule);
        ColumnFragment myFeed = FeedScreen.currentColumn(main);
        // The feed must still show its posts with that theme in place.
        AppRule.pumpUntil(() -> FeedScreen.texts(myFeed).contains("Jupiter storms are huge"), 20000);
    }
}
