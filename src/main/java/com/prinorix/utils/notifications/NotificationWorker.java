/*
 * Posts one local notification as background work. It reads a message status from FreeTrialState's
 * subscription and stops early when there is no context, no status, a disabled status or an empty
 * message. Otherwise it builds a notification with the app name as title and the message as both
 * short and expanded text, and a tap fires the content intent from DimensionUtils.
 */
package com.prinorix.utils.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.rcs.socialclub.tv.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.share.DimensionUtils;
import app.state.FreeTrialState;
import app.config.MessageStatus;
import app.config.NotificationConfig;
import timber.log.Timber;

public class NotificationWorker extends Worker {

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        Timber.d("Notification createFreeToPlay");
        MessageStatus messageStatus =
                FreeTrialState.INSTANCE.getSubscription()
                        .f(NotificationConfig::getLocalNotification)
                        .j(null);

        if (context == null
                || messageStatus == null
                || !messageStatus.isEnabled()
                || TextUtils.isEmpty(messageStatus.getMessage())
        ) {
            Timber.e("Error at creating notification");
            // Returning success instead of failure or retry means WorkManager does not schedule
            // this work again for a missing or disabled message.
            return Result.success();
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return Result.success();
        // On Android O and later a notification is shown only through an existing channel, so the
        // channel is created before anything is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DimensionUtils.createNotificationChannel(context);
        }

        NotificationCompat.Builder notification = new NotificationCompat.Builder(
                context,
                "com.rcs.socialclub.tv");

        notification.setColor(Color.WHITE);
        notification.setSmallIcon(R.drawable.app_icon);
        notification.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notification.setContentTitle(context.getString(R.string
                .app_name));

        notification.setContentText(messageStatus.getMessage());

        // This priority takes effect only below Android O; on newer versions the channel's
        // importance decides instead.
        notification.setPriority(Notification.PRIORITY_DEFAULT);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(messageStatus.getMessage());
        notification.setStyle(style);

        notification.setAutoCancel(true);

        PendingIntent intent = DimensionUtils.createContentIntent(context);

        notification.setContentIntent(intent);

        Notification buildNdg = notification.build();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Because the id is fixed, each run replaces the notification left by the previous run
        // rather than adding a second one.
        final int notificationId = 323123;
        notificationManagerCompat.notify(notificationId, buildNdg);

        return Result.success();
    }
}
