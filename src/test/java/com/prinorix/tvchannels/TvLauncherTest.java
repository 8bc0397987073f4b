package com.prinorix.tvchannels;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.android.providers.tv.TvProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J26: the TV launcher's channel of the app, with its programs, and the Watch Next row. */
@RunWith(AppTestRunner.class)
public class TvLauncherTest {
    @Rule public AppRule app = new AppRule();

    @Before
    public void deviceHasATvProvider() {
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
    }

    /** Each row of the table: the values of the columns asked, joined by "|". */
    private static List<String> rows(Uri table, String... columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = AppRule.app().getContentResolver().query(table, null, null, null, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (String column : columns) {
                    row.append(row.length() > 0 ? "|" : "").append(cursor.getString(cursor.getColumnIndex(column)));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    public void launcherAskingForProgramsGetsTheChannelWithTheNewestVideos() throws URISyntaxException {
        // The launcher asks an app that is not running for its programs.
        AppRule.app().sendBroadcast(new Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(AppRule.app().getPackageName()));
        // The server's videos that are not episodes, newest first.
        List<String> newest = new ArrayList<>();
        for (JsonElement element : app.server.store.list("content")) {
            JsonObject item = element.getAsJsonObject();
            if ("video".equals(item.get("type").getAsString()) && !"episode".equals(item.get("video_type").getAsString())) {
                newest.add(0, item.get("name").getAsString() + "|" + item.get("id").getAsString() + "|" + item.get("duration").getAsInt() * 1000);
            }
        }
        AppRule.pumpUntil(() -> rows(TvContract.PreviewPrograms.CONTENT_URI, "_id").size() == newest.size(), 20000);

        List<String> channels = rows(TvContract.Channels.CONTENT_URI, "_id", "display_name", "app_link_intent_uri");
        assertEquals(1, channels.size());
        String[] channel = channels.get(0).split("\\|");
        assertEquals("Social Club TV", channel[1]);
        assertEquals("section://0", Intent.parseUri(channel[2], Intent.URI_INTENT_SCHEME).getDataString());
        for (int i = 0; i < newest.size(); i++) {
            newest.set(i, channel[0] + "|" + newest.get(i));
        }
        assertEquals(newest, rows(TvContract.PreviewPrograms.CONTENT_URI, "channel_id", "title", "content_id", "duration_millis"));
        // Picking a program opens the app with the video's link.
        String program = rows(TvContract.PreviewPrograms.CONTENT_URI, "intent_uri").get(0);
        assertEquals("video://" + newest.get(0).split("\\|")[2], Intent.parseUri(program, Intent.URI_INTENT_SCHEME).getDataString());
    }
}
