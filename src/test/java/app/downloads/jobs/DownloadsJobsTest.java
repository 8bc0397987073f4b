/*
 * Runs the app under Robolectric against the test server in app.server and checks episode
 * downloads, download cleanup at start, the sign-in and rendition locks, and local favourites and
 * recently watched. Each test first edits the server's store, then launches the main screen,
 * drives it with clicks, and polls with AppRule.pumpUntil for the expected state. The
 * DownloadDevice shadow holds the queued downloads: its online flag, set before a run, decides
 * whether run() fails them. Private helpers sign a user in, open the first new video, and search
 * fragments recursively.
 */
package app.downloads.jobs;

import static app.playback.jobs.PlaybackJobsTest.screen;
import static app.ui.jobs.BrowseJobsTest.slide;
import static app.ui.jobs.BrowseJobsTest.launchMain;
import static app.ui.jobs.BrowseJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import app.config.AppUtils;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.main.handlers.DownloadsFragment;
import app.state.UserState;
import app.share.Prefs;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.testing.DownloadDevice;
import app.ui.detail.VideoDetailFragment;
import com.prinorix.app.App;
import com.prinorix.storage.DatabaseHelper;
import com.prinorix.storage.ObjectStorage;
import com.prinorix.storage.PersistentList;
import com.prinorix.storage.StoredCodesObject;
import com.prinorix.storage.StoredContent;
import app.ui.rows.FeaturedFragment;
import app.ui.rows.RowListFragment;
import app.ui.sections.SectionFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rcs.socialclub.tv.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Episode downloads (J34) and the local lists (J35), from the launcher. */
@RunWith(AppTestRunner.class)
@Config(shadows = DownloadDevice.class)
public class DownloadsJobsTest {
    /**
     * Each test changes app.server.store before launchMain, so the app sees those changes when it
     * starts.
     */
    @Rule public AppRule app = new AppRule();

    /**
     * J34: a subscriber ticks download on an episode's page; the download fails without a connection and
     * shows as failed in the downloads list; retry downloads it again into the app's downloads folder;
     * delete removes it from the list and the device.
     */
    @Test
    public void subscriberDownloadsAnEpisodeRetriesAFailureAndDeletesIt() throws Exception {
        // The "PR" permission makes the download box show. The signed-out test gets a log-in
        // prompt from the same box.
        signIn("1", "PR");
        app.server.store.find("content", "203").addProperty("download_url", "{server}/getmedia?id=203&file=mp4");
        FragmentActivity main = launchMain(app);
        VideoDetailFragment detail = openDetail(main);
        CheckBox download = detail.getView().findViewById(R.id.toonDownloadBtn);
        assertEquals(View.VISIBLE, download.getVisibility());

        // Going offline before the click makes the one queued download fail when run() handles it,
        // and run() is expected to report that single download.
        DownloadDevice.online = false;
        download.performClick();
        AppRule.pumpUntil(() -> DownloadDevice.downloads().size() == 1, 5000);
        assertEquals(1, DownloadDevice.run());
        AlertDialog added = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRule.visibleTexts(added.getWindow().getDecorView()).contains("Open downloads"));
        // The negative button is the one expected to open the downloads list that screen() then
        // finds.
        added.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DownloadsFragment downloads = screen(main, DownloadsFragment.class);
        RecyclerView list = downloads.recyclerView;
        // Waits for exactly one row with the failed layout showing; cell() always reads the first
        // child.
        AppRule.pumpUntil(() -> list.getChildCount() == 1 && cell(list).findViewById(R.id.layout_failed).getVisibility() == View.VISIBLE, 5000);
        assertEquals("Drum Lesson", ((TextView) cell(list).findViewById(R.id.tv_title)).getText().toString());

        // Retry, now with a connection.
        DownloadDevice.online = true;
        // The retry queues the download anew, so it is first seen pending and completes only on
        // the next run().
        cell(list).findViewById(R.id.retry_button).performClick();
        AppRule.pumpUntil(() -> DownloadDevice.downloads().size() == 1
                && DownloadDevice.downloads().get(0).status == DownloadManager.STATUS_PENDING, 5000);
        assertEquals(1, DownloadDevice.run());
        AppRule.pumpUntil(() -> list.getChildCount() == 1 && cell(list).findViewById(R.id.play).getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, cell(list).findViewById(R.id.layout_failed).getVisibility());
        File file = new File(DownloadDevice.downloads().get(0).destination.getPath());
        // The file goes to the app's external downloads folder under video/ plus the content id.
        assertEquals(new File(AppRule.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "video/203"), file);
        // Matching the byte length of the server's clip.mp4 shows that the whole body was written.
        assertEquals(new File("stubs/server/media/clip.mp4").length(), file.length());
        // A download past 2 GB shows its whole size.
        DownloadDevice.downloads().get(0).total = 3_000_000_000L;
        // The change notification makes the list read the download again; otherwise the new total
        // would not show. 3,000,000,000 bytes is above the int maximum of 2,147,483,647 and shows
        // as 3.00 GB, which is 3,000,000,000 divided by 1000³ (1024³ would give 2.79).
        AppRule.app().getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        AppRule.pumpUntil(() -> ((TextView) cell(list).findViewById(R.id.tv_details)).getText().toString().contains("3.00 GB"), 5000);

        // Delete must remove the row, the queued download entry and the file.
        cell(list).findViewById(R.id.iv_delete).performClick();
        AppRule.pumpUntil(() -> list.getChildCount() == 0, 5000);
        assertTrue(DownloadDevice.downloads().isEmpty());
        assertFalse(file.exists());
    }

    /**
     * At start the downloads older than seven days are removed and newer ones stay; a signed-out user
     * finds a video's rendition locked, and one who ticks download is asked to sign in, and nothing is
     * downloaded.
     */
    @Test
    public void downloadsOlderThanSevenDaysGoAtStartAndASignedOutUserMeetsTheLocks() throws Exception {
        // Two episodes downloaded in earlier sessions, nine and two days ago.
        DatabaseHelper database = new DatabaseHelper(AppRule.app());
        // Each pair is a content id and the download's age in days.
        for (String[] episode : new String[][]{{"201", "9"}, {"202", "2"}}) {
            JsonObject item = app.server.store.find("content", episode[0]);
            item.addProperty("download_url", "{server}/getmedia?id=" + episode[0] + "&file=mp4");
            // The {server} placeholder becomes the test server's host, so the download URL points
            // at it.
            Video video = AppUtils.createGson().fromJson(item.toString().replace("{server}", "http://" + app.server.host()), Video.class);
            File destination = new File(AppRule.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "video/" + episode[0]);
            long id = AppRule.app().getSystemService(DownloadManager.class)
                    .enqueue(new DownloadManager.Request(Uri.parse(video.getDownloadUrl())).setDestinationUri(Uri.fromFile(destination)));
            StoredContent stored = new StoredContent(video, id, Uri.fromFile(destination).toString());
            // Status, completion and timestamp are set by reflection to make finished downloads
            // backdated. Nine days is 777,600,000 ms before now.
            ReflectionHelpers.setField(stored, "status", DownloadManager.STATUS_SUCCESSFUL);
            ReflectionHelpers.setField(stored, "completed", true);
            ReflectionHelpers.setField(stored, "timestampAdded", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Long.parseLong(episode[1])));
            database.getStoredContentDao().create(stored);
        }
        // Both queued downloads are processed before the app starts.
        assertEquals(2, DownloadDevice.run());
        database.close();
        // The app starts signed out, as a new process does: no user from an earlier test (the user is
        // kept in a static; set quietly, as earlier tests' screens observe it).
        ReflectionHelpers.setField(LiveData.class, UserState.INSTANCE, "mData", null);

        // Gives content 201 a square rendition, so a featured slide can offer a rendition button.
        app.server.store.find("content", "201").add("renditions", JsonParser.parseString("[{\"format\": \"square\"}]"));
        FragmentActivity main = launchMain(app);
        // Only the two-day download survives the seven-day cutoff; the nine-day one is gone.
        AppRule.pumpUntil(() -> App.instance.appComponent.downloads.getDownloadedEpisodes().size() == 1, 5000);
        assertEquals("202", App.instance.appComponent.downloads.getDownloadedEpisodes().get(0).getContentId());

        // Without a subscription the featured video's rendition stays locked.
        FeaturedFragment featured = find(main.getSupportFragmentManager(), FeaturedFragment.class);
        AppRule.pumpUntil(() -> featured.adapter != null, 5000);
        // Jumps to page 2 without animation; slide() returns null until that page's view exists.
        featured.pager.setCurrentItem(2, false);
        AppRule.pumpUntil(() -> slide(featured, 2) != null, 5000);
        slide(featured, 2).renditionButton.performClick();
        assertEquals(AppRule.app().getString(R.string.rendition_locked), ShadowToast.getTextOfLatestToast());
        // A locked rendition neither queues a download (still two) nor asks for a permission.
        assertTrue(DownloadDevice.downloads().size() == 2 && shadowOf(main).getLastRequestedPermission() == null);

        app.server.store.find("content", "203").addProperty("download_url", "{server}/getmedia?id=203&file=mp4");
        CheckBox download = openDetail(main).getView().findViewById(R.id.toonDownloadBtn);
        download.performClick();
        // Signed out, the tick shows a log-in dialog, the box stays unticked and nothing new is
        // queued.
        AppRule.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        assertTrue(AppRule.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Log in to download episodes."));
        assertFalse(download.isChecked());
        assertEquals(2, DownloadDevice.downloads().size());
    }

    /**
     * J35: ticking favourite on an episode's page keeps it locally and sends favorites_add, unticking
     * sends favorites_delete; playing it adds it to recently watched, which leaves the favourites as they
     * are; both lists stay in the device's storage, and the favourites row of a section shows the episode.
     */
    @Test
    public void favouritesAreKeptLocallyAndOnTheServerAndWatchingAddsToRecentlyWatched() {
        // Signed in with no permissions.
        signIn("1");
        // The id that favorites_add and favorites_delete are both checked to send.
        app.server.store.find("content", "203").addProperty("primary_id", "203");
        JsonObject mine = new JsonObject();
        mine.addProperty("section", "mine");
        mine.addProperty("title", "My stuff");
        JsonArray rows = new JsonArray();
        JsonObject favorites = new JsonObject();
        favorites.addProperty("title", "Favourites");
        favorites.addProperty("type", "favorites");
        favorites.addProperty("style", "table");
        favorites.addProperty("endpoint", "favorites");
        rows.add(favorites);
        mine.add("rows", rows);
        app.server.store.configurationData().getAsJsonArray("sections").add(mine);
        JsonObject entry = new JsonObject();
        entry.addProperty("title", "My stuff");
        entry.addProperty("icon", "feature_list_tvos");
        entry.addProperty("link", "section://mine");
        app.server.store.configurationData().getAsJsonArray("menu").add(entry);
        FragmentActivity main = launchMain(app);
        VideoDetailFragment detail = openDetail(main);
        CheckBox favourite = detail.getView().findViewById(R.id.checkFaveBtn);

        favourite.performClick();
        AppRule.pumpUntil(() -> app.server.callsTo("favorites_add").size() == 1, 5000);
        assertEquals("203", app.server.callsTo("favorites_add").get(0).param("id"));
        favourite.performClick();
        AppRule.pumpUntil(() -> app.server.callsTo("favorites_delete").size() == 1, 5000);
        assertEquals("203", app.server.callsTo("favorites_delete").get(0).param("id"));
        assertEquals(0, app.server.store.list("favorites").size());
        // The third tick adds the favourite again. The wait is on the store's list because
        // favorites_add has already been counted once.
        favourite.performClick();
        AppRule.pumpUntil(() -> app.server.store.list("favorites").size() == 1, 5000);

        detail.getView().findViewById(R.id.play).performClick();
        // A fresh DatabaseHelper reads the device's storage directly, so both lists must have been
        // saved there, not only kept in memory.
        ObjectStorage storage = new ObjectStorage(new DatabaseHelper(AppRule.app()));
        assertEquals(List.of("203"), ids(storage, PersistentList.RECENTS));
        // Playing adds to recently watched and leaves the favourites unchanged.
        assertEquals(List.of("203"), ids(storage, PersistentList.FAVORITES));

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppRule.pumpUntil(() -> true, 0);
        tap(main.findViewById(R.id.llMainDrawer), "My stuff");
        AppRule.pumpUntil(() -> {
            RowListFragment row = favouritesRow(main);
            return row != null && row.adapter != null && row.adapter.getDataCount() == 1;
        }, 5000);
        // The favourites row's first item must be the episode that was ticked.
        assertEquals("Drum Lesson", ((ContentItem) favouritesRow(main).adapter.items.get(0)).getName());
    }

    // ---- helpers

    /** The user is signed in on this device, with the server's permissions given. */
    private void signIn(String userId, String... permissions) {
        // Adds a session with token "session-" plus the user id, which the stored auth_token below
        // must match.
        JsonObject session = new JsonObject();
        session.addProperty("auth_token", "session-" + userId);
        session.addProperty("user_id", userId);
        app.server.store.list("sessions").add(session);
        JsonArray granted = new JsonArray();
        for (String permission : permissions) {
            granted.add(permission);
        }
        // The user must already exist in the store; its permissions become exactly the ones given,
        // possibly none.
        app.server.store.find("users", userId).add("permissions", granted);
        Prefs.putString2("auth_token", "session-" + userId);
        // Expiry is in seconds, one hour ahead: now / 1000 + 3600.
        Prefs.putString2("expires", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
    }

    /** The user taps the first of the home section's new videos (Drum Lesson). */
    private static VideoDetailFragment openDetail(FragmentActivity main) {
        SectionFragment section = find(main.getSupportFragmentManager(), SectionFragment.class);
        // The row's tag must equal this text exactly, or the poll times out.
        String tag = "{parent_id=301, parent_type=collection}";
        AppRule.pumpUntil(() -> {
            RowListFragment row = (RowListFragment) section.getChildFragmentManager().findFragmentByTag(tag);
            // Waits for a bound view holder at position 0, not just data, because the click needs
            // its itemView.
            return row != null && row.adapter != null && row.adapter.getDataCount() > 0
                    && row.recyclerView.findViewHolderForAdapterPosition(0) != null;
        }, 5000);
        RowListFragment row = (RowListFragment) section.getChildFragmentManager().findFragmentByTag(tag);
        row.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return screen(main, VideoDetailFragment.class);
    }

    private static List<String> ids(ObjectStorage storage, PersistentList list) {
        List<String> ids = new ArrayList<>();
        for (StoredCodesObject stored : storage.getStoredList(list)) {
            ids.add(stored.getObjectId());
        }
        return ids;
    }

    private static RowListFragment favouritesRow(FragmentActivity main) {
        List<RowListFragment> rows = new ArrayList<>();
        all(main.getSupportFragmentManager(), RowListFragment.class, rows);
        for (RowListFragment row : rows) {
            if (row.row != null && row.row.isFavorites()) {
                return row;
            }
        }
        return null;
    }

    /**
     * Only added fragments are searched, depth first with each parent before its children, so
     * nested rows are found too.
     */
    private static <T extends Fragment> void all(FragmentManager manager, Class<T> type, List<T> found) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded()) {
                if (type.isInstance(fragment)) {
                    found.add(type.cast(fragment));
                }
                all(fragment.getChildFragmentManager(), type, found);
            }
        }
    }

    /** The user taps the view showing the text under the root. */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // No view with the text makes get(0) throw IndexOutOfBoundsException.
        View view = found.get(0);
        // Climbs to the nearest clickable ancestor. If none is found, the topmost view reached is
        // clicked anyway.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRule.pumpUntil(() -> true, 0);
    }

    /**
     * Tests keep the list to one row, so the first child is the episode.
     */
    private static View cell(RecyclerView list) {
        return list.getChildAt(0);
    }
}
