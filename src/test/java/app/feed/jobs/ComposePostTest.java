/*
 * Drives the post composer end to end against the test server, through the FeedScreen helpers:
 * sign in, open the feed, open the composer from the tool bar, pick a post type, write, and
 * publish with the two-step send and confirm. Each test then reads the recorded create_post call
 * and checks its parameters, and waits until the new post shows in the current column. The server
 * calls and the screen updates come after the taps, so every check first waits on a condition with
 * AppRule.pumpUntil. The image case reads the device's photos from DevicePhotos, which it fills
 * and registers beforehand.
 */
package app.feed.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import app.feed.showcase.ColumnFragment;
import app.feed.showcase.CreateContentFragment;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.rcs.socialclub.tv.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.ApiServer;

/** J15: a status composed from the feed's tool bar is published to the server and the feed shows it. */
@RunWith(AppTestRunner.class)
public class ComposePostTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own rule and
     * its own server store.
     */
    @Rule public AppRule rule = new AppRule();

    @Test
    public void aComposedStatusIsPublishedAndShownInMyFeed() {
        // Seeds a session for user "3" and saves the token "token-3" in preferences, which is the
        // auth_token that the create_post check expects.
        FeedScreen.signIn(rule.server, "3");
        Activity main = rule.launch();
        FeedScreen.openFromMenu(main, "Feed");
        // Waits until the pager shows a column, so that the tool bar is in place before the
        // composer is opened.
        FeedScreen.currentColumn(main);

        // The tool bar's create button opens the composer; the status is written and previewed.
        CreateContentFragment composer = FeedScreen.openComposer(main);
        // The type options are looked up by the enum's view id; tap moves on to a child or parent
        // that takes taps.
        FeedScreen.tap(composer.getView().findViewById(posts.PostType.STATUS.getId()));
        ((EditText) composer.getView().findViewById(R.id.statusEditText)).setText("Rocket launch at noon");
        // publish taps submit, waits into the next second so a repeated request is not answered
        // from the app's cache, and then taps the "Post" confirmation.
        FeedScreen.publish(main, composer);

        // Waits for exactly one call before reading index 0; reading it earlier could throw
        // because the list is still empty.
        AppRule.pumpUntil(() -> rule.server.callsTo("create_post").size() == 1, 20000);
        ApiServer.Call call = rule.server.callsTo("create_post").get(0);
        assertEquals("Rocket launch at noon", call.param("body"));
        assertEquals("status", call.param("post_type"));
        assertEquals("token-3", call.param("auth_token"));

        // The app goes to "my feed", which shows the new post first.
        AppRule.pumpUntil(() -> FeedScreen.texts(FeedScreen.currentColumn(main)).contains("Rocket launch at noon"), 20000);
        ColumnFragment myFeed = FeedScreen.currentColumn(main);
        // After publishing, the pager turns to the column titled "My feed", not to the column that
        // was open before.
        assertEquals("My feed", myFeed.column.getTitle());
    }

    @Test
    public void aLinkInTheTextMakesALinkPostWithItsPreviewAndARepostCarriesTheOriginal() {
        // Seeds a links entry for the address, whose name the composer's preview and the posted
        // payload are checked for later.
        rule.server.store.list("links").add(com.google.gson.JsonParser.parseString(
                "{\"link_url\": \"http://planets.org/mars\", \"name\": \"All about Mars\"}"));
        Activity main = FeedScreen.openFeed(rule);
        CreateContentFragment composer = FeedScreen.openComposer(main);

        // Nothing written yet: the status cannot be sent.
        FeedScreen.tap(composer.getView().findViewById(posts.PostType.STATUS.getId()));
        // An empty status leaves the submit view disabled, so nothing can be sent yet.
        assertFalse(composer.submitView.isEnabled());

        // A web address followed by a space turns the status into a link post and fetches the
        // page's preview, whose title the composer shows.
        EditText status = composer.getView().findViewById(R.id.statusEditText);
        status.setText("Look planets.org/mars");
        // Moves the cursor to the end so that append adds the space after the address, which is
        // the typing the link detection reacts to.
        status.setSelection(status.length());
        status.append(" ");
        AppRule.pumpUntil(() -> rule.server.callsTo("generate_link_preview").size() == 1, 20000);
        assertEquals("http://planets.org/mars", rule.server.callsTo("generate_link_preview").get(0).param("link_url"));
        AppRule.pumpUntil(() -> composer.previewBodyView.getText().toString().contains("All about Mars"), 20000);
        // Detecting the link switches the composer's content type from status to LINK.
        assertEquals(CreateContentFragment.ContentType.LINK, composer.contentType);
        FeedScreen.publish(main, composer);
        AppRule.pumpUntil(() -> rule.server.callsTo("create_post").size() == 1, 20000);
        ApiServer.Call link = rule.server.callsTo("create_post").get(0);
        assertEquals("link", link.param("post_type"));
        // The body keeps the trailing space that was typed to trigger the detection.
        assertEquals("Look planets.org/mars ", link.param("body"));
        // In create_post the link_url arrives percent-encoded: ':' becomes %3A and each '/'
        // becomes %2F.
        assertEquals("http%3A%2F%2Fplanets.org%2Fmars", link.param("link_url"));
        // The payload carries the preview's JSON, so its name field must appear in it.
        assertTrue(link.param("payload").contains("\"name\":\"All about Mars\""));

        // In "my feed" the link post shows its page's preview; leo's post is shared on as a repost,
        // whose composer shows the original.
        AppRule.pumpUntil(() -> FeedScreen.texts(FeedScreen.currentColumn(main)).contains("planets.org\nAll about Mars"), 20000);
        ColumnFragment myFeed = FeedScreen.currentColumn(main);
        assertTrue(FeedScreen.texts(myFeed).contains("Jupiter storms are huge"));
        FeedScreen.tap(FeedScreen.cell(myFeed, "Jupiter storms are huge").findViewById(R.id.shareView));
        // The share view opens a dialog, and its repost option opens a composer that already holds
        // the original post.
        FeedScreen.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rePostView));
        // The repost composer is found by its fragment tag, since it was not opened from the tool
        // bar.
        CreateContentFragment repost = FeedScreen.composer(main);
        assertTrue(AppRule.visibleTexts(repost.getView()).contains("Jupiter storms are huge"));
        ((EditText) repost.getView().findViewById(R.id.statusEditText)).setText("So true");
        FeedScreen.publish(main, repost);
        // This is the second create_post of the test, so it waits for a count of two and reads
        // index 1.
        AppRule.pumpUntil(() -> rule.server.callsTo("create_post").size() == 2, 20000);
        ApiServer.Call call = rule.server.callsTo("create_post").get(1);
        assertEquals("So true", call.param("body"));
        // The repost sends only the new text as its body, with status as its type, and the
        // original post's id, 1011, in repost_id.
        assertEquals("1011", call.param("repost_id"));
        assertEquals("status", call.param("post_type"));
        AppRule.pumpUntil(() -> FeedScreen.texts(FeedScreen.currentColumn(main)).contains("So true"), 20000);
    }

    @Test
    public void aPhotoPickedFromTheDeviceIsUploadedWithThePost() throws Exception {
        java.io.File photo = java.io.File.createTempFile("rocket", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // photos is a static list shared by every test in the JVM, so it is cleared before this
        // test's photo is added.
        DevicePhotos.photos.clear();
        // Each entry is path, width and height, in the order DevicePhotos reads them into its
        // columns.
        DevicePhotos.photos.add(new Object[]{photo.getPath(), 640, 480});
        // Registers the provider under the "media" authority, so the app's media store queries
        // reach DevicePhotos.
        org.robolectric.Robolectric.setupContentProvider(DevicePhotos.class, "media");
        // Grants the storage permission up front, so the gallery can list the photos without a
        // permission prompt.
        org.robolectric.Shadows.shadowOf(com.prinorix.app.App.instance).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity main = FeedScreen.openFeed(rule);
        CreateContentFragment composer = FeedScreen.openComposer(main);

        // The image option shows the device's photos; the one tapped is picked.
        FeedScreen.tap(composer.getView().findViewById(posts.PostType.IMAGE.getId()));
        androidx.recyclerview.widget.RecyclerView gallery = composer.getView().findViewById(R.id.galleryView);
        // One gallery child per photo, so a count of 1 means the single photo from the list has
        // loaded.
        AppRule.pumpUntil(() -> gallery.getChildCount() == 1, 20000);
        FeedScreen.tap(gallery.getChildAt(0));
        ((EditText) composer.getView().findViewById(R.id.statusEditText)).setText("My rocket drawing");
        FeedScreen.publish(main, composer);

        AppRule.pumpUntil(() -> rule.server.callsTo("create_post").size() == 1, 20000);
        ApiServer.Call call = rule.server.callsTo("create_post").get(0);
        assertEquals("image", call.param("post_type"));
        // The picked photo travels as one file part of the create_post call.
        assertEquals(1, call.files.size());
        AppRule.pumpUntil(() -> FeedScreen.texts(FeedScreen.currentColumn(main)).contains("My rocket drawing"), 20000);
    }
}
