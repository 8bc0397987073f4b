/*
 * Checks that a post cell's actions reach the server and change the feed. Each test opens the feed
 * through FeedScreen, signed in as user "3" or signed out, taps views inside one cell or in a menu
 * dialog, waits for the recorded server call, and checks its parameters and the cell afterwards.
 * Post and comment entries are added to the server store before launch, so the app loads them with
 * the seeded data. The signed-out test checks the opposite: toasts or a dialog appear, and no
 * server call is recorded.
 */
package app.feed.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.feed.showcase.ColumnFragment;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.google.gson.JsonParser;
import com.rcs.socialclub.tv.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ApiServer;

/** J16: the actions of a post cell reach the server and update the cell. */
@RunWith(AppTestRunner.class)
public class PostActionsTest {
    /**
     * JUnit makes a new instance for each test, so the seeded posts and the recorded calls of one
     * test do not carry into the next.
     */
    @Rule public AppRule rule = new AppRule();

    @Test
    public void reactingBookmarkingDeletingAndReportingPostsReachTheServerAndUpdateTheFeed() {
        // The added post belongs to user "3", the same user openFeed signs in, so its menu offers
        // delete rather than only report.
        rule.server.store.list("posts").add(JsonParser.parseString("{\"type\": \"post\", \"id\": \"1013\","
                + " \"user_info\": {\"id\": \"3\"}, \"date\": \"1700001300\", \"body\": \"My first painting\"}"));
        Activity main = FeedScreen.openFeed(rule);
        FeedScreen.currentColumn(main);
        // find returns the shown text view titled "Latest"; tap moves on to the part of the tab
        // that takes taps.
        FeedScreen.tap(FeedScreen.find(main.getWindow().getDecorView(), "Latest"));
        ColumnFragment latest = FeedScreen.currentColumn(main);
        AppRule.pumpUntil(() -> FeedScreen.texts(latest).contains("Good night, planet pals"), 20000);

        // A laugh on mia's post, which leo likes: two reactions now, and the server keeps it.
        ViewGroup reactions = FeedScreen.cell(latest, "Good night, planet pals").findViewById(R.id.reactionButtonsContainer);
        // Child 1 of the reaction row sends reaction_id "laugh", as the next checks show.
        FeedScreen.tap(reactions.getChildAt(1));
        AppRule.pumpUntil(() -> rule.server.callsTo("react_post").size() == 1, 20000);
        ApiServer.Call react = rule.server.callsTo("react_post").get(0);
        assertEquals("1012", react.param("id"));
        assertEquals("laugh", react.param("reaction_id"));
        // enabled "1" turns the reaction on; "0" takes it back, as in the single-reaction test.
        assertEquals("1", react.param("enabled"));
        // The cell is looked up again because the list may rebind its rows after the reaction; the
        // count goes from one to two.
        assertEquals("2 reactions", ((TextView) FeedScreen.cell(latest, "Good night, planet pals").findViewById(R.id.reactionsCountView)).getText().toString());

        // The bookmark adds the post to her favourites.
        FeedScreen.tap(FeedScreen.cell(latest, "Good night, planet pals").findViewById(R.id.bookmarkView));
        AppRule.pumpUntil(() -> rule.server.callsTo("favorites_add").size() == 1, 20000);
        assertEquals("1012", rule.server.callsTo("favorites_add").get(0).param("id"));

        // Her own post: the menu deletes it, on the server and in the list.
        FeedScreen.tap(FeedScreen.cell(latest, "My first painting").findViewById(R.id.socialMoreView));
        // The latest dialog is the menu that the more view has just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        FeedScreen.tap(menu.findViewById(R.id.deleteView));
        AppRule.pumpUntil(() -> !FeedScreen.texts(latest).contains("My first painting"), 20000);
        assertEquals("1013", rule.server.callsTo("delete_post").get(0).param("id"));
        // Deleting removes the entry from the server store, so find returns null.
        assertEquals(null, rule.server.store.find("posts", "1013"));

        // Leo's post: the menu reports it, and it leaves her list.
        FeedScreen.tap(FeedScreen.cell(latest, "Jupiter storms are huge").findViewById(R.id.socialMoreView));
        menu = ShadowDialog.getLatestDialog();
        FeedScreen.tap(menu.findViewById(R.id.reportView));
        AppRule.pumpUntil(() -> !FeedScreen.texts(latest).contains("Jupiter storms are huge"), 20000);
        assertEquals("1011", rule.server.callsTo("report_post").get(0).param("id"));
        // A report removes only the reported post from the list; mia's post stays.
        assertTrue(FeedScreen.texts(latest).contains("Good night, planet pals"));
    }

    @Test
    public void commentsOpenFromThePostAndTheirMenuDeletesAndReportsThem() {
        rule.server.store.list("comments").add(JsonParser.parseString("{\"type\": \"comment\", \"id\": \"2003\","
                + " \"parent_id\": \"1012\", \"user_info\": {\"id\": \"3\"}, \"date\": \"1700001500\", \"body\": \"Sleep well\"}"));
        Activity main = FeedScreen.openFeed(rule);
        FeedScreen.currentColumn(main);
        FeedScreen.tap(FeedScreen.find(main.getWindow().getDecorView(), "Latest"));
        ColumnFragment latest = FeedScreen.currentColumn(main);
        AppRule.pumpUntil(() -> FeedScreen.texts(latest).contains("Good night, planet pals"), 20000);

        // The post's comment button opens its comments, newest first.
        FeedScreen.tap(FeedScreen.cell(latest, "Good night, planet pals").findViewById(R.id.commentView));
        // A one-element array lets the lambda keep the column it found, since a lambda can capture
        // only effectively final locals.
        ColumnFragment[] found = new ColumnFragment[1];
        // The comments column is searched among every fragment by isComments, and the wait lasts
        // until its texts include a loaded comment.
        AppRule.pumpUntil(() -> (found[0] = FeedScreen.column(main, c -> c.column.isComments())) != null
                && FeedScreen.texts(found[0]).contains("Good night!"), 20000);
        ColumnFragment comments = found[0];
        assertEquals("1012", rule.server.callsTo("comments").get(0).param("id"));
        List<String> texts = FeedScreen.texts(comments);
        // Newest first: the seeded "Sleep well" carries the latest date, so it comes before the
        // server's earlier comments.
        assertTrue(texts.indexOf("Sleep well") < texts.indexOf("See you tomorrow"));
        assertTrue(texts.indexOf("See you tomorrow") < texts.indexOf("Good night!"));

        // She writes a comment: it reaches the server and shows first.
        app.social.ui.CommentsFragment screen = (app.social.ui.CommentsFragment) FeedScreen.host(comments, app.social.ui.CommentsFragment.class);
        screen.commentEditText.setText("Sweet dreams");
        FeedScreen.tap(screen.commentSubmitView);
        // An index of 0 means the new comment is shown first, above all the older ones.
        AppRule.pumpUntil(() -> FeedScreen.texts(comments).indexOf("Sweet dreams") == 0, 20000);
        ApiServer.Call add = rule.server.callsTo("add_comment").get(0);
        assertEquals("1012", add.param("id"));
        assertEquals("Sweet dreams", add.param("body"));

        // Her own comment: the menu deletes it.
        FeedScreen.tap(FeedScreen.cell(comments, "Sleep well").findViewById(R.id.socialMoreView));
        Dialog menu = ShadowDialog.getLatestDialog();
        FeedScreen.tap(menu.findViewById(R.id.deleteView));
        AppRule.pumpUntil(() -> !FeedScreen.texts(comments).contains("Sleep well"), 20000);
        ApiServer.Call delete = rule.server.callsTo("delete_comment").get(0);
        assertEquals("2003", delete.param("id"));
        // A comment's delete and report calls carry both the comment's id and its post's id, here
        // 1012.
        assertEquals("1012", delete.param("post_id"));
        assertEquals(null, rule.server.store.find("comments", "2003"));

        // Leo's comment: the menu reports it.
        FeedScreen.tap(FeedScreen.cell(comments, "Good night!").findViewById(R.id.socialMoreView));
        menu = ShadowDialog.getLatestDialog();
        FeedScreen.tap(menu.findViewById(R.id.reportView));
        AppRule.pumpUntil(() -> !FeedScreen.texts(comments).contains("Good night!"), 20000);
        ApiServer.Call report = rule.server.callsTo("report_comment").get(0);
        // 2001 is the id of leo's "Good night!" comment in the seeded data.
        assertEquals("2001", report.param("id"));
        assertEquals("1012", report.param("post_id"));
        assertTrue(FeedScreen.texts(comments).contains("See you tomorrow"));
    }

    @Test
    public void aUserHasOneReactionOnAPostWhichSwitchesOrClears() {
        Activity main = FeedScreen.openFeed(rule);
        ColumnFragment myFeed = FeedScreen.currentColumn(main);
        AppRule.pumpUntil(() -> FeedScreen.texts(myFeed).contains("Jupiter storms are huge"), 20000);

        // Mia laughed at leo's post. Zoe laughs too, then likes it instead, then takes her like back:
        // each tap sends her choice and the count follows.
        Object[][] taps = {{1, "laugh", "1", "2 reactions"}, {0, "like", "1", "2 reactions"}, {0, "like", "0", "1 reaction"}};
        for (int i = 0; i < taps.length; i++) {
            ViewGroup buttons = FeedScreen.cell(myFeed, "Jupiter storms are huge").findViewById(R.id.reactionButtonsContainer);
            FeedScreen.tap(buttons.getChildAt((Integer) taps[i][0]));
            // The count is copied into an effectively final local so the lambda can use it; after
            // tap i the server holds i + 1 calls.
            int calls = i + 1;
            AppRule.pumpUntil(() -> rule.server.callsTo("react_post").size() == calls, 20000);
            ApiServer.Call call = rule.server.callsTo("react_post").get(i);
            assertEquals("1011", call.param("id"));
            assertEquals(taps[i][1], call.param("reaction_id"));
            assertEquals(taps[i][2], call.param("enabled"));
            View cell = FeedScreen.cell(myFeed, "Jupiter storms are huge");
            assertEquals(taps[i][3], ((TextView) cell.findViewById(R.id.reactionsCountView)).getText().toString());
            // After the switch from laugh to like, only the like button stays checked.
            if (i == 1) {
                buttons = cell.findViewById(R.id.reactionButtonsContainer);
                assertTrue(((android.widget.CompoundButton) buttons.getChildAt(0)).isChecked());
                assertFalse(((android.widget.CompoundButton) buttons.getChildAt(1)).isChecked());
            }
        }
        // Lets any pending work finish first; then the last tap must have left no reaction of user
        // "3" in the store.
        AppRule.pumpUntil(() -> true, 0);
        for (com.google.gson.JsonElement reaction : rule.server.store.list("reactions")) {
            assertFalse(reaction.toString(), reaction.getAsJsonObject().get("user").getAsString().equals("3"));
        }
    }

    @Test
    public void signedOutThePostActionsAskForASignInAndSendNothing() {
        // No signIn here, so the app starts without a saved session.
        Activity main = rule.launch();
        FeedScreen.openFromMenu(main, "Feed");
        FeedScreen.currentColumn(main);
        FeedScreen.tap(FeedScreen.find(main.getWindow().getDecorView(), "Latest"));
        ColumnFragment latest = FeedScreen.currentColumn(main);
        AppRule.pumpUntil(() -> FeedScreen.texts(latest).contains("Good night, planet pals"), 20000);
        View cell = FeedScreen.cell(latest, "Good night, planet pals");

        FeedScreen.tap(((ViewGroup) cell.findViewById(R.id.reactionButtonsContainer)).getChildAt(0));
        assertEquals("Sign in to react.", ShadowToast.getTextOfLatestToast());
        // A refused reaction leaves its button unchecked.
        assertFalse(((android.widget.CompoundButton) ((ViewGroup) cell.findViewById(R.id.reactionButtonsContainer)).getChildAt(0)).isChecked());

        FeedScreen.tap(cell.findViewById(R.id.shareView));
        assertEquals("Sign in to share.", ShadowToast.getTextOfLatestToast());

        FeedScreen.tap(cell.findViewById(R.id.socialMoreView));
        FeedScreen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.reportView));
        assertEquals("Sign in to report a post.", ShadowToast.getTextOfLatestToast());

        // The bookmark stays off and asks once for a sign-in.
        int dialogs = ShadowDialog.getShownDialogs().size();
        FeedScreen.tap(cell.findViewById(R.id.bookmarkView));
        assertFalse(((android.widget.CompoundButton) cell.findViewById(R.id.bookmarkView)).isChecked());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());

        // Lets queued work run before checking that none of the refused actions sent a call.
        AppRule.pumpUntil(() -> true, 0);
        assertTrue(rule.server.callsTo("react_post").isEmpty());
        assertTrue(rule.server.callsTo("report_post").isEmpty());
        assertTrue(rule.server.callsTo("favorites_add").isEmpty());
    }
}
