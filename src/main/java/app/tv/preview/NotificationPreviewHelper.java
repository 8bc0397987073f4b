package app.tv.preview;

import android.content.Context;

import com.rcs.socialclub.tv.R;

import d.i.c.o_2;
import d.v.a.a;

import app.content.model.Video;
import app.util.stream.compat.StreamHelper;

import h.a.k0.e2;
import h.a.k0.q2;

import java.util.List;

/**
 * Publishes video recommendations through notifications.
 */
public class NotificationPreviewHelper extends VideoUpdater {

    public final o_2 notificationManager;

    public NotificationPreviewHelper(Context context) {
        super(context);
        notificationManager = new o_2(context);
    }

    @Override
    public void onToken(String token) {
        // Cancels the notification whose id is the token's hashCode, so the same hash must be used
        // when posting.
        o_2 manager = new o_2(context);
        int notificationId = token.hashCode();
        manager.b.cancel(null, notificationId);
    }

    @Override
    public void onVideosLoaded(List<Video> videos) {
        a builder = new a();
        builder.e = R.drawable.app_icon;

        // Only the first three videos are published.
        q2 topVideos = ((e2) StreamHelper.stream(videos))
                .c(3L);
        ((e2) topVideos).a(new RecommendationPublisher(this, builder));
    }
}
