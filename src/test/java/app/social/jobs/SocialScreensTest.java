/*
 * Each test starts the app through AppRule, either from the launcher or from a link sent to the
 * splash, finds the fragment that opened, and waits until the server's data is drawn in it. Every
 * wait goes through AppRule.pumpUntil, which idles the main looper and triples the timeout, so
 * 10000 allows up to 30 seconds. Assertions then check what the server was asked for and that
 * posts belonging elsewhere are absent.
 */
package app.social.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import app.feed.jobs.FeedScreen;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.social.ui.CategoryFragment;
import app.social.ui.CommentsFragment;
import app.social.ui.HashTagFragment;
import app.social.ui.NotificationsFragment;
import app.social.ui.PostFragment;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import androidx.viewpager.widget.ViewPager;
import com.rcs.socialclub.tv.R;
import com.prinorix.ui.SplashActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J12: notifications, a hashtag, a category, a post and its comments open and list from the server. */
@RunWith(AppTestRunner.class)
public class SocialScreensTest {
    /**
     * A new rule per test starts the server and resets shared device state in before, then stops
     * it and clears process-wide singletons in after.
     */
    @Rule public AppRule app = new AppRule();

    /** A link to the app, as another app or the browser hands it over. */
    private static Intent link(String uri) {
        // The component is set explicitly, so the splash receives the link; AppRule.launch then
        // follows the splash to the activity it starts.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClassName(AppRule.app(), SplashActivity.class.getName());
    }

    @Test
    public void notificationsListFromTheServer() {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        Screen.menu(main, "Notifications");

        View notifications = Screen.fragment(main, NotificationsFragment.class);
        Screen.waitFor(notifications, "Leo follows you");
        // Exactly one call: opening the screen must load the list once, and a repeated request
        // fails this too.
        assertEquals(1, app.server.callsTo("notifications").size());
    }

    @Test
    public void aHashtagListsItsPosts() {
        Activity main = app.launch(link("hashtag://space"));

        View hashtag = Screen.fragment(main, HashTagFragment.class);
        Screen.waitFor(hashtag, "#space", "Look at the stars tonight #space");
        // The #dance post appears under category 1 in the next test, so the hashtag screen must
        // filter it out.
        assertFalse(AppRule.visibleTexts(hashtag).contains("Dancing all day #dance"));
    }

    @Test
    public void aCategoryListsItsPosts() {
        Activity main = app.launch(link("category://1"));

        View category = Screen.fragment(main, CategoryFragment.class);
        Screen.waitFor(category, "Music", "Dancing all day #dance");
        assertFalse(AppRule.visibleTexts(category).contains("Look at the stars tonight #space"));
    }

    @Test
    public void aPostAndItsCommentsOpen() {
        Activity main = app.launch(link("post://701"));

        View post = Screen.fragment(main, PostFragment.class);
        Screen.waitFor(post, "Dancing all day #dance");
        Screen.tap(post, "Comments");
        // The pager turns to the comments column, which lists the post's comments (the page slides
        // in when drawn, which the test host doesn't do).
        ViewPager pager = post.findViewById(R.id.columnsPager);
        // The wait checks the pager's index, 1 being the comments column, and the comment text
        // only counts once it is shown.
        AppRule.pumpUntil(() -> pager.getCurrentItem() == 1 && AppRule.shownText(pager, "So much fun!") != null, 10000);
        assertEquals("701", app.server.callsTo("comments").get(0).param("id"));
    }

    @Test
    public void aPostsCommentsOpenFromItsButtonAndReloadWhenPulled() {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch(link("post://701"));
        View post = Screen.fragment(main, PostFragment.class);
        // The comment button is polled until it exists and is shown with all its ancestors, since
        // a click before that would be lost.
        AppRule.pumpUntil(() -> post.findViewById(R.id.commentView) != null && post.findViewById(R.id.commentView).isShown(), 10000);
        post.findViewById(R.id.commentView).performClick();

        View comments = Screen.fragment(main, CommentsFragment.class);
        AppRule.pumpUntil(() -> AppRule.shownText(comments, "So much fun!") != null, 10000);
        // Counted after the first list is shown, so the requests the pull causes start at index
        // loads.
        int loads = app.server.callsTo("comments").size();
        // The user pulls the comments down and lets go.
        FeedScreen.pullDown(comments.findViewById(R.id.swipyRefreshLayout));

        AppRule.pumpUntil(() -> app.server.callsTo("comments").size() > loads, 10000);
        // get(loads) is the first request made after the pull, and it must ask for the same post
        // again.
        assertEquals("701", app.server.callsTo("comments").get(loads).param("id"));
        AppRule.pumpUntil(() -> AppRule.shownText(comments, "So much fun!") != null, 10000);
        // Once the reloaded list is shown, the refresh spinner must have been turned off.
        assertFalse(((com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout)
                comments.findViewById(R.id.swipyRefreshLayout)).isRefreshing());
    }
}
