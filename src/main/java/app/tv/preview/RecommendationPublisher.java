/*
 * Publishes one video as a recommendation notification. It loads the thumbnail as a 200 by 200
 * bitmap, and stops with a warning if the image or the title is missing. Otherwise it fills the
 * recommendation object and an intent record, then reads those values back to build and post a
 * Notification whose id comes from the video's primary id. Loading the thumbnail blocks the
 * calling thread.
 */
package app.tv.preview;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinorix.ui.SplashActivity;

import androidx.core.app.NotificationManagerCompat;
import d.v.a.a;
import d.v.a.b;

import app.content.model.Video;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.deeplink.RouteController;

import h.a.j0.d_2;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import timber.log.Timber;

public final class RecommendationPublisher implements d_2<Video> {
    public final NotificationPreviewHelper host;
    public final a programData;

    public RecommendationPublisher( NotificationPreviewHelper notificationPreviewHelper, a recommendation ) {
        this.host = notificationPreviewHelper;
        this.programData = recommendation;
    }

    @Override
    public void accept( Video video ) {
        NotificationPreviewHelper host = this.host;
        a recommendation = this.programData;
        Objects.requireNonNull(host);
        String primaryId = video.getPrimaryId();
        Objects.requireNonNull(primaryId);
        // The same primary id always gives the same id, so republishing a video replaces its
        // earlier notification, and two ids with equal hashes also replace each other.
        int notificationId = primaryId.hashCode();
        Bitmap bitmap = null;
        try {
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(host.context).asBitmap();
            request.load(video.getThumbnailUrl());
            // submit starts the load, and get below waits for it; a failed or interrupted load
            // leaves bitmap null.
            com.bumptech.glide.request.FutureTarget<Bitmap> target = request.submit(200, 200);

            bitmap = (Bitmap) target.get();
        } catch (ExecutionException | InterruptedException exception) {
            exception.printStackTrace();
        }
        String videoTitle = video.getName();
        int themeColor = ((Integer) ConfigurationManager.getPlayerSettings().f(ThemeConfig::getAppColor).j(-12303292)).intValue();
        // This check runs after the load, so a video with an empty title still costs one image
        // download before it is skipped.
        if (bitmap == null || TextUtils.isEmpty(videoTitle)) {
            Timber.w("Can not create recommendation name: %s, bitmap %s", videoTitle, bitmap);
            return;
        }
        // For a primary id of "abc", hashCode is 96354, so the id becomes "Video96354".
        String recommendationId = "Video" + notificationId;
        Objects.requireNonNull(recommendation);
        Objects.requireNonNull(recommendationId);
        // These values are read back below as title, text and color, so they feed the notification
        // builder directly.
        recommendation.a = recommendationId;
        Objects.requireNonNull(videoTitle);
        recommendation.b = videoTitle;
        recommendation.c = video.getFullDescription();
        recommendation.f = themeColor;
        Context context = host.context;
        String contentId = video.getPrimaryId();
        Intent intent = new Intent(context, SplashActivity.class);
        // Without a primary id the intent only opens SplashActivity, with no deep link.
        if (contentId != null) {
            intent.setData(RouteController.buildUri("video", contentId));
        }
        b intentData = new b();
        recommendation.g = intentData;
        // Type 1 selects PendingIntent.getActivity below; 3 would select getService, and any other
        // value getBroadcast.
        intentData.a = 1;
        intentData.b = intent;
        intentData.c = 0;
        intentData.d = null;
        recommendation.d = bitmap;
        String title = recommendation.b;
        String text = recommendation.c;
        int smallIcon = recommendation.e;
        int color = recommendation.f;
        NotificationManagerCompat notificationManager = host.notificationManager;
        Context hostContext = host.context;
        Notification.Builder builder = new Notification.Builder(hostContext);
        d.v.a.c_2 extender = new d.v.a.c_2();
        // The string equals Notification.CATEGORY_RECOMMENDATION.
        builder.setCategory("recommendation");
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setContentInfo(null);
        builder.setLargeIcon(bitmap);
        builder.setSmallIcon(smallIcon);
        builder.setColor(color);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setProgress(0, 0, false);
        // Tapping the notification leaves it in place.
        builder.setAutoCancel(false);
        // All videos use request code 0, but their intents differ in their data uri, so each video
        // gets its own PendingIntent, and republishing a video updates its existing one.
        int intentType = intentData.a;
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT
        builder.setContentIntent(intentType == 1 ? PendingIntent.getActivity(hostContext, intentData.c, intentData.b, 134217728, intentData.d)
                : intentType == 3 ? PendingIntent.getService(hostContext, intentData.c, intentData.b, 134217728)
                : PendingIntent.getBroadcast(hostContext, intentData.c, intentData.b, 134217728));
        extender.a = null;
        extender.b = null;
        extender.c = null;
        extender.d = null;
        extender.e = 0;
        extender.f = null;
        extender.g = 0L;
        builder.extend(extender);
        // Posting under an id that is already shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(notificationId, builder.build());
    }
}
