/*
 * Keeps the app's TV preview channel in step with a video list. getOrCreateChannelId finds the
 * channel among the provider's channel rows or inserts one built by buildChannel. onVideosLoaded
 * then writes a preview program for each video that is new or changed, and onToken deletes the
 * program AppUtils.findByContentId returns for a token. Both callbacks resolve the channel id
 * first, and all provider access goes through the ContentResolver reached via channelPublisher.
 */
package app.tv.preview;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.prinorix.app.App;
import com.prinorix.ui.SplashActivity;
import com.rcs.socialclub.tv.R;

import d.c0.a.a.b;
import d.c0.a.a.c_2;
import d.c0.a.a.d_2;
import d.c0.a.a.e_2;
import d.c0.a.a.f_2;
import d.c0.a.a.g_2;

import app.content.model.Video;
import app.config.AppUtils;
import app.deeplink.RouteController;

import h.a.k0.e2;
import h.a.k0.q2;
import h.a.t;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;


/**
 * <code>PreviewChannelHelper</code> publishes videos as preview programs in the app's TV channel,
 * creating the channel when it does not exist yet.
 */
public class PreviewChannelHelper extends VideoUpdater {

    /**
     * Reached through a_4 for the ContentResolver on every channel and program query, insert,
     * update and delete, and through b to create the channel; set once in the constructor.
     */
    public d_2 channelPublisher;

    public PreviewChannelHelper(Context context) {
        super(context);
        channelPublisher = new d_2(context);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onToken(String token) {
        // Resolving the channel id may insert a new channel even when this call only deletes a
        // program.
        long channelId = getOrCreateChannelId();
        List<e_2> programs = new ArrayList<>();
        AppUtils.queryPrograms(context, g_2.a, new ChannelProgramCollector(channelId, programs));
        // A null in a means no collected program carries the token as its content id, so nothing
        // is deleted.
        Object existingProgram = t.h((e_2) AppUtils.findByContentId(token, programs)).a;
        if (existingProgram != null) {
            b program = (e_2) existingProgram;
            long programId = program.a();
            // The row is removed by its program id through the preview program URI.
            channelPublisher.a_4.getContentResolver().delete(android.media.tv.TvContract.buildPreviewProgramUri(programId), null, null);
        }
    }

    @Override
    public void onVideosLoaded(List<Video> videos) {
        Timber.d("onVideosReceived: %s videos", videos.size());
        // An empty list returns before any provider access, so no channel is created for it.
        if (!videos.isEmpty()) {
            long channelId = getOrCreateChannelId();
            // -1L means the lookup found nothing and creation failed, so no programs are written.
            if (channelId != -1L) {
                Timber.d("Update programs in channel %s", channelId);
                List<e_2> programs = new ArrayList<>();
                // Stored programs are collected once before the loop, so each video is matched in
                // memory rather than by a new query.
                AppUtils.queryPrograms(App.instance, g_2.a, new ChannelProgramCollector(channelId, programs));
                for (Video video : videos) {
                    e_2 existingProgram = (e_2) AppUtils.findByContentId(video.getId(), programs);
                    Timber.d("Add Preview Program channelId %s, video %s, existingProgram %s", channelId, video.getId(), existingProgram);

                    e_2.a builder;
                    // Starting from the stored program keeps any values not set below.
                    if (existingProgram != null) {
                        builder = new e_2.a(existingProgram);
                    } else {
                        builder = new e_2.a();
                    }
                    builder.a.put("channel_id", Long.valueOf(channelId));

                    String videoId = video.getId();
                    Intent intent  = new Intent(context, SplashActivity.class);
                    // Without an id the intent still opens SplashActivity, only without a deep
                    // link.
                    if (videoId != null) {
                        intent.setData(RouteController.buildUri("video", videoId));
                    }
                    builder.h(intent);

                    builder.f(video.getId());
                    builder.e(video.getName());
                    builder.l(0);
                    builder.a(video.getPosterUrl());
                    builder.k(video.getDescription());

                    // Milliseconds are narrowed to int; values above 2,147,483,647 ms, about 24.8
                    // days, wrap around.
                    Integer duration = (int) video.getDurationMillis();
                    builder.g(duration);
                    builder.i((int) video.getLastWatchedMillis());
                    builder.c(video.getPreviewVideoUrl() == null ? null : Uri.parse(video.getPreviewVideoUrl()));
                    builder.j(AppUtils.aspectRatioIndex(video.getThumbnailFormatInfo().getThumbnailFormat()));
                    // if live
                    if (video.isLive()) {
                        builder.a.put("live", Integer.valueOf(1));
                        TimeUnit unit = TimeUnit.SECONDS;
                        // Live times come in seconds and are stored as milliseconds, so 1,000
                        // becomes 1,000,000; intValue keeps only the int part of the source value.
                        long start = unit.toMillis(video.getLiveStartTime().intValue());
                        builder.a.put("start_time_utc_millis", Long.valueOf(start));
                        long end = unit.toMillis(video.getLiveEndTime().intValue());
                        builder.a.put("end_time_utc_millis", Long.valueOf(end));
                    }

                    // A SecurityException on insert is logged and the loop moves on to the next
                    // video; the parsed id of the inserted row is not kept.
                    if (existingProgram == null) {
                        e_2 program = new e_2(builder);
                        try {
                            ContentUris.parseId(channelPublisher.a_4.getContentResolver().insert(g_2.a, program.e()));
                        } catch (SecurityException e) {
                            Log.e("PreviewChannelHelper",
                                    "Your app's ability to insert data into the TvProvider may have been revoked.", e);
                        }
                    } else {
                        d_2 publisher = channelPublisher;
                        long programId = existingProgram.a();
                        e_2 program = new e_2(builder);
                        Uri uri = android.media.tv.TvContract.buildPreviewProgramUri(programId);
                        // The stored row is re-read by id so the comparison below uses the
                        // provider's current values, not the collected list.
                        Cursor cursor = publisher.a_4.getContentResolver().query(uri, null, null, null, null);
                        b storedProgram;
                        if (cursor != null && cursor.moveToFirst()) {
                            storedProgram = e_2.d(cursor);
                        } else {
                            storedProgram = null;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        // If the row can no longer be read, this video is skipped without an
                        // insert or update.
                        if (storedProgram != null) {
                            // only write the program back when one of its values changed
                            boolean changed = false;
                            // Only keys of the new values are compared, using deepEquals so byte
                            // arrays compare by content; a column present only in the stored row
                            // never triggers an update.
                            for (String key : program.a_4.keySet()) {
                                if (!Objects.deepEquals(program.a_4.get(key), storedProgram.a_4.get(key))) {
                                    changed = true;
                                    break;
                                }
                            }
                            if (changed) {
                                publisher.a_4.getContentResolver().update(android.media.tv.TvContract.buildPreviewProgramUri(programId), program.e(), null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the channel values from resources: the display name formats tv_channel_name_suffix
     * with app_name, the logo is app_icon decoded to a bitmap, and the description is empty.
     */
    public final c_2 buildChannel() {
        int channelLogoRes = R.drawable.app_icon;

        c_2.a builder = new c_2.a();
        builder.a.put("internal_provider_id", "com.rcs.socialclub.tvdefault-channel");
        String displayName = context.getString(R.string.tv_channel_name_suffix, context.getString(R.string.app_name));
        builder.a.put("display_name", displayName.toString());

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), channelLogoRes);
        builder.b = bitmap;

        builder.a.put("description", "");

        // The app link opens SplashActivity from the TV launcher in a new task, with the restart
        // extra and a deep link to section 0.
        Intent intent  = new Intent(context, SplashActivity.class)
                .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("restart", true)
                .setData(RouteController.buildUri("section", "0"));
        // The whole intent, extras and flags included, is flattened to an intent-scheme URI string
        // for app_link_intent_uri.
        Uri appLinkUri = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
        builder.a.put("app_link_intent_uri", appLinkUri == null ? null : appLinkUri.toString());

        return builder.a();
    }

    /**
     * Reads every channel row the query returns, rebuilds each one, narrows them with
     * ChannelIdFilter and takes an id from the chain; when that yields -1L, a channel from
     * buildChannel is created and its id is returned instead.
     */
    public final long getOrCreateChannelId() {
        Timber.d("Create or update channel");
        d_2 publisher = channelPublisher;
        long channelId;
        if (publisher == null) {
            channelId = -1L;
        } else {
            Cursor cursor = publisher.a_4.getContentResolver()
                    .query(f_2.a, c_2.b.a, null, null, null);
            List<c_2> channels = new ArrayList<>();
            // A null or empty cursor leaves the list empty and skips the row loop.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    c_2.a channelBuilder = new c_2.a();
                    long id = cursor.getInt(0);
                    channelBuilder.a.put("_id", Long.valueOf(id));
                    String packageName = cursor.getString(1);
                    channelBuilder.a.put("package_name", packageName);
                    String type = cursor.getString(2);
                    channelBuilder.a.put("type", type);
                    String displayName = cursor.getString(3);
                    channelBuilder.a.put("display_name", displayName.toString());
                    String description = cursor.getString(4);
                    channelBuilder.a.put("description", description.toString());
                    Uri appLinkUri = Uri.parse(cursor.getString(5));
                    channelBuilder.a.put("app_link_intent_uri", appLinkUri == null ? null : appLinkUri.toString());
                    String providerId = cursor.getString(6);
                    channelBuilder.a.put("internal_provider_id", providerId);
                    byte[] providerData = cursor.getBlob(7);
                    channelBuilder.a.put("internal_provider_data", providerData);
                    long flag1 = cursor.getLong(8);
                    channelBuilder.a.put("internal_provider_flag1", Long.valueOf(flag1));
                    long flag2 = cursor.getLong(9);
                    channelBuilder.a.put("internal_provider_flag2", Long.valueOf(flag2));
                    long flag3 = cursor.getLong(10);
                    channelBuilder.a.put("internal_provider_flag3", Long.valueOf(flag3));
                    long flag4 = cursor.getLong(11);
                    channelBuilder.a.put("internal_provider_flag4", Long.valueOf(flag4));
                    channels.add(channelBuilder.a());
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            q2 channelStream = e.p.a.a.i_2.z0(channels);
            ChannelIdFilter filter = ChannelIdFilter.instance;
            // -1L is supplied to the chain's j call; the check below treats -1L as no usable
            // channel.
            channelId = (Long) ((e2) ((e2) channelStream).b(filter)).d().f(channel -> ((c_2) channel).a()).j(-1L);
        }
        if (channelId == -1L) {
            try {
                // On success the channel id comes from channelPublisher's b; on IOException or
                // IllegalArgumentException the trace is printed and -1L is returned, which
                // onVideosLoaded checks but onToken does not.
                channelId = channelPublisher.b(buildChannel());
                Timber.d("TV Channel created with ID %s", channelId);
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return channelId;
    }
}
