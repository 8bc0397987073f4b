/*
 * Handles video updates through notifications: a token cancels the notification whose id is the
 * token's hashCode, and a loaded video list is passed to RecommendationPublisher together with a
 * builder holding the app icon.
 */
package app.tv.preview;

import android.content.Context;

import com.rcs.socialclub.tv.R;

import androidx.core.app.NotificationManagerCompat;
import d.v.a.a;

import app.content.model.Video;

import h.a.k0.e2;
import h.a.k0.q2;

import java.util.List;

/**
 * Publishes video recommendations through notifications.
 */
public class NotificationPreviewHelper extends VideoUpdater {

    public final NotificationManagerCompat notificationManager;

    public NotificationPreviewHelper(Context context) {
        super(context);
        notificationManager = NotificationManagerCompat.from(context);
    }

    @Override
    public void onToken(String token) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Equal tokens give equal hashCodes, so the same token always targets the same
        // notification id; a null token throws here.
        int notificationId = token.hashCode();
        manager.cancel(notificationId);
    }

    @Override
    public void onVideosLoaded(List<Video> videos) {
        a builder = new a();
        builder.e = R.drawable.app_icon;

        q2 topVideos = ((e2) e.p.a.a.i_2.z0(videos))
                .c(3L);
        ((e2) topVideos).a(new RecommendationPublisher(this, builder));
    }
}
