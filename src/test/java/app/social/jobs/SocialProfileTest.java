/*
 * Checks the social profile screens against the test server: each test stores a session with
 * Screen.signedIn, launches the main activity, reaches a screen through a drawer entry, then
 * checks both what the views show and what the server received, through its recorded calls with
 * their params and the rows in its store. The assertions rely on mia having user id 1 and leo id 2
 * on that server. leosProfile and text are shared by several tests.
 */
package app.social.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import app.social.ui.FollowListFragment;
import app.social.ui.StatsFragment;
import app.social.ui.UserProfileFragment;
import app.state.UserState;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.rcs.socialclub.tv.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import server.ApiServer;

/** J11: a user's profile, following, the follow lists, the leaderboard, stats and a new avatar. */
@RunWith(AppTestRunner.class)
public class SocialProfileTest {
    @Rule public AppRule app = new AppRule();

    /** Signed in as mia, the user opens leo's profile from the leaderboard. */
    private View leosProfile(Activity main) {
        Screen.menu(main, "Leaderboard");
        Screen.tap(main, "leo");
        View profile = Screen.fragment(main, UserProfileFragment.class);
        // The counts fill in after the profile loads; waiting for the followers count keeps
        // callers from reading empty values.
        AppRule.pumpUntil(() -> !text(profile, R.id.followersValueView).isEmpty(), 10000);
        return profile;
    }

    private static String text(View root, int id) {
        // Fails with an exception if the id is absent under the root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aUsersProfileShowsTheirData() {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        View profile = leosProfile(main);

        assertEquals("1", text(profile, R.id.postsValueView));
        // zoe follows leo.
        assertEquals("1", text(profile, R.id.followersValueView));
        assertEquals("1", text(profile, R.id.followingValueView));
        assertEquals("80", text(profile, R.id.pointsValueView));
        assertTrue(text(profile, R.id.detailsView).contains("Space is my thing."));
        Screen.waitFor(profile, "Science");
        // Below the header, the user's posts.
        AppRule.pumpUntil(() -> !app.server.callsTo("user_posts").isEmpty(), 10000);
        // The posts below the header are fetched for leo, whose id on the server is 2.
        assertEquals("2", app.server.callsTo("user_posts").get(0).param("id"));
    }

    @Test
    public void followAndUnfollowChangeTheFollowerCount() {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        View profile = leosProfile(main);

        // Following moves leo's follower count from 1 to 2, flips the button to Unfollow, adds a
        // follows row from 1 to 2 and a notification row for user 2.
        Screen.tap(profile, "Follow");
        AppRule.pumpUntil(() -> "2".equals(text(profile, R.id.followersValueView)), 10000);
        assertEquals("Unfollow", text(profile, R.id.followView));
        assertEquals("2", app.server.store.find("follows", "follower", "1").get("followed").getAsString());
        // leo is told.
        assertEquals("2", app.server.store.find("notifications", "name", "Mia follows you").get("_user_id").getAsString());

        Screen.tap(profile, "Unfollow");
        AppRule.pumpUntil(() -> "1".equals(text(profile, R.id.followersValueView)), 10000);
        assertEquals("Follow", text(profile, R.id.followView));
        // The follows row is polled for, since its removal on the server need not be done when the
        // count changes.
        AppRule.pumpUntil(() -> app.server.store.find("follows", "follower", "1") == null, 10000);
    }

    @Test
    public void followersAndFollowingListFromTheServer() {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        View profile = leosProfile(main);

        // Tapping the following count opens the follow list for leo; switching to its Followers
        // tab makes a second request, also with id 2.
        profile.findViewById(R.id.followingValueView).performClick();
        View list = Screen.fragment(main, FollowListFragment.class);
        Screen.waitFor(list, "mia");
        assertEquals("2", app.server.callsTo("following").get(0).param("id"));
        Screen.tap(list, "Followers");
        AppRule.pumpUntil(() -> !app.server.callsTo("followers").isEmpty(), 10000);
        assertEquals("2", app.server.callsTo("followers").get(0).param("id"));
    }

    @Test
    public void leaderboardListsTheUsersByPoints() {
        Screen.signedIn(app.server, "sam", "secret3");
        Activity main = app.launch();
        Screen.menu(main, "Leaderboard");

        AppRule.pumpUntil(() -> Screen.texts(main).containsAll(Arrays.asList("mia", "leo", "sam")), 10000);
        List<String> shown = Screen.texts(main);
        // Comparing positions checks the ranking order: mia before leo before sam.
        assertTrue(shown.indexOf("mia") < shown.indexOf("leo") && shown.indexOf("leo") < shown.indexOf("sam"));
        // The header is the signed-in user's.
        assertTrue(shown.contains("Happy Green Panda"));
    }

    @Test
    public void statsListFromTheServer() {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        Screen.menu(main, "Stats");

        View stats = Screen.fragment(main, StatsFragment.class);
        // The figures are bound in the list's tiles (a tile's picture area takes all its height
        // here, leaving its texts none).
        AppRule.pumpUntil(() -> AppRule.shownText(stats, "Points") != null && AppRule.shownText(stats, "120") != null
                && AppRule.shownText(stats, "Rank") != null, 10000);
        assertEquals("1", app.server.callsTo("user_stats").get(0).param("id"));
    }

    /** The user's own profile shows each of their categories once. */
    @Test
    public void ownProfileShowsEachCategoryOnce() {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        View profile = Screen.myProfile(main);
        Screen.waitFor(profile, "Music");
        // A further pump gives any second binding of the categories a chance to add views before
        // the exact count of 1 is checked.
        AppRule.pumpUntil(() -> true, 1000);
        assertEquals(1, ((android.view.ViewGroup) profile.findViewById(R.id.categoriesView)).getChildCount());
    }

    @Test
    public void aNewAvatarIsCroppedAndUploaded() throws Exception {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        View profile = Screen.myProfile(main);
        AppRule.pumpUntil(() -> profile.findViewById(R.id.editAvatarView).getVisibility() == View.VISIBLE, 10000);

        // Tapping the avatar asks for a result from the cropper activity, which the test then
        // starts itself.
        profile.findViewById(R.id.avatarView).performClick();
        ShadowActivity.IntentForResult toCrop = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        // The cropper asks the system for a picture; the user picks a 400 x 300 one.
        Activity cropper = AppRule.startActivity(toCrop.intent);
        ShadowActivity.IntentForResult toPick = Shadows.shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toPick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 400 x 300 PNG is registered under the content URI, so the cropper reading the picked
        // picture gets real image bytes.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Shadows.shadowOf(AppRule.app().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        Shadows.shadowOf(cropper).receiveResult(toPick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(cropper.isFinishing());
        // The cropper's result code and intent are handed back to the main activity as the answer
        // to its crop request, as the system would.
        Shadows.shadowOf(main).receiveResult(toCrop.intent, Shadows.shadowOf(cropper).getResultCode(),
                Shadows.shadowOf(cropper).getResultIntent());

        AppRule.pumpUntil(() -> !app.server.callsTo("upload_profile_avatar").isEmpty(), 10000);
        ApiServer.Call upload = app.server.callsTo("upload_profile_avatar").get(0);
        // The first uploaded file's bytes are decoded to check the image actually sent.
        byte[] sent = upload.files.values().iterator().next();
        Bitmap image = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // Cropped to the avatar's square.
        assertEquals(image.getWidth(), image.getHeight());
        String avatar = app.server.store.find("users", "1").get("avatar").getAsString();
        assertTrue(avatar, avatar.contains("/uploads/avatar_1_"));
        AppRule.pumpUntil(() -> UserState.INSTANCE.getCurrentUser().getAvatar().endsWith(avatar.substring(avatar.indexOf("/uploads/"))), 10000);
    }
}
