package com.prinorix.globalsearch;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J27: the TV's global search asks the app's provider, which answers with the server's matching videos. */
@RunWith(AppTestRunner.class)
public class GlobalSearchTest {
    @Rule public AppRule app = new AppRule();

    @Test
    public void queryAnswersTheServersMatchingVideos() {
        // The system asks in a process where no screen of the app has opened.
        assertEquals("[Space Song 202 150000]", query().toString());
        // The selection argument reaches the server unchanged, as its "key" parameter.
        assertEquals("space song", app.server.callsTo("search").get(0).param("key"));
    }

    @Test
    public void queryWithNoConfigurationToBeHadHasNoRows() {
        // With the server gone the provider still returns a cursor, just an empty one.
        app.server.stop();
        assertEquals("[]", query().toString());
    }

    /** The system's search asks from its own thread. */
    private static List<String> query() {
        List<String> rows = new ArrayList<>();
        // The query runs off the main thread, so the main looper can be pumped meanwhile for any
        // work the provider posts to it.
        Thread launcher = new Thread(() -> {
            try (Cursor cursor = AppRule.app().getContentResolver().query(
                    Uri.parse("content://com.rcs.socialclub.tv.global_search/search/search_suggest_query"),
                    null, null, new String[]{"space song"}, null)) {
                while (cursor.moveToNext()) {
                    rows.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)) + " "
                            + cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)) + " "
                            + cursor.getLong(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_DURATION)));
                }
            }
        });
        launcher.start();
        // The rows are filled by the other thread and read only once it has ended.
        AppRule.pumpUntil(() -> !launcher.isAlive(), 10000);
        return rows;
    }
}
