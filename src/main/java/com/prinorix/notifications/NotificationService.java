/*
 * Turns incoming push messages into system notifications. e reads title, body, subtitle, thumbnail
 * URL, message, body override and redirect from the message. It then builds a SplashActivity
 * intent that carries the redirect, downloads the thumbnail on the calling thread, picks the icons
 * and body text, and posts the notification under id 1. g hands a new push token to
 * UpdateFCMTokenService, which registers it in the background.
 */
package com.prinorix.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.prinorix.ui.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.deeplink.RouteController;
import app.push.BodyExtractor;
import app.push.CachedSettingsMapper;
import app.push.DataMapExtractor;
import app.push.ExtraDataMapper;
import app.push.MessageExtractor;
import app.push.RedirectExtractor;
import app.push.SubtitleExtractor;
import app.push.ThumbnailUrlExtractor;
import app.push.ValueExtractor;
import app.share.DimensionUtils;

import androidx.core.app.NotificationCompat;
import e.j.d.u.t;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import timber.log.Timber;


public class NotificationService extends FirebaseMessagingService {

    public static final int NOTIFICATION_ID = 0;

    @Override
    public void e(t remoteMessage) {

        Timber.d("new FCM message received");
        Timber.d("From: %s", remoteMessage.a_4.getString("from"));

        // Title and body are read through CachedSettingsMapper; subtitle, thumbnail, message, the
        // body override and the redirect are read through ExtraDataMapper, each with "" as the
        // fallback.
        h.a.t optionalEvent = h.a.t.h(remoteMessage);

        String title = (String) optionalEvent.f(CachedSettingsMapper.INSTANCE)
                        .f(ValueExtractor.INSTANCE)
                        .j("");
        String body = (String) optionalEvent.f(CachedSettingsMapper.INSTANCE)
                        .f(DataMapExtractor.INSTANCE)
                        .j("");

        String subtitle = (String) optionalEvent.f(ExtraDataMapper.INSTANCE)
                        .f(SubtitleExtractor.INSTANCE)
                        .j("");
        String thumbnail = (String) optionalEvent.f(ExtraDataMapper.INSTANCE)
                        .f(ThumbnailUrlExtractor.INSTANCE)
                        .j("");
        final String message = (String) optionalEvent.f(ExtraDataMapper.INSTANCE)
                .f(MessageExtractor.INSTANCE)
                .j("");
		final String overideBody = (String) optionalEvent.f(ExtraDataMapper.INSTANCE)
				.f(BodyExtractor.INSTANCE)
				.j("");

        // A non-empty override replaces the settings body, so an override of "Sale ends" wins over
        // any body read above.
        if (!overideBody.equalsIgnoreCase("")) {
            body = overideBody;
        }

        String redirect = (String) optionalEvent.f(ExtraDataMapper.INSTANCE)
                .f(RedirectExtractor.INSTANCE)
                .j("");

        Timber.d("Message notification title %s", title);
        Timber.d("Message notification body %s", body);

        Timber.d("Message notification subtitle %s", subtitle);
        Timber.d("Message notification thumbnail %s", thumbnail);

        Timber.d("Message notification redirect %s", redirect);
        Timber.d("Message notification message %s", message);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Without a NotificationManager nothing can be posted, so the message is dropped.
		if (notificationManager == null) {
			return;
		}

		// Notification channels exist only from Android O, so the channel is created only on those
		// versions and before the builder is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			DimensionUtils.createNotificationChannel(this);
		}

		// Determine redirect URI.
		final Intent intent = new Intent(this, SplashActivity.class);
		// An empty redirect falls back to the URL-encoded navigation URL built for "noredirect";
		// any other redirect is parsed exactly as received.
		intent.setData(Uri.parse(TextUtils.isEmpty(redirect)
				? URLEncoder.encode(RouteController.buildNavUrl("noredirect"))
				: redirect));

		// PendingIntent management.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Notification styling.
		@ColorInt final int color = ConfigurationManager.getPlayerSettings()
				.f(ThemeConfig::getAppColor)
				.j(Color.BLACK);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.rcs.socialclub.tv");
		builder.setColor(color);
		NotificationCompat.BigTextStyle defaultStyle = new NotificationCompat.BigTextStyle();
		// This default big-text style shows the server URL and is replaced below whenever there is
		// body text.
		defaultStyle.bigText(ConfigurationManager.getServerUrl());
		builder.setStyle(defaultStyle);
		builder.setAutoCancel(true);

		// Load remote image.
		Bitmap bitmap = null;

		// An empty or malformed thumbnail makes new URL throw MalformedURLException, which is an
		// IOException, so bitmap stays null and the app icon is used.
		try {
			URL url = new URL(thumbnail);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream stream = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// When the thumbnail downloads, it becomes the large icon and the silhouette becomes the
		// small icon; otherwise only the app icon is shown.
		if (bitmap != null) {
			builder.setLargeIcon(bitmap);
			builder.setSmallIcon(R.drawable.silhouette_icon);
		}
		else {
			builder.setSmallIcon(R.drawable.app_icon);
		}

		builder.setContentTitle(title);

		// Body text.
		String bodyText = body;

		// Trace: subtitle "S" with body "B" gives "S - B"; subtitle "S" with an empty body gives
		// "S - "; an empty subtitle and an empty body give the server URL.
		if (subtitle.length() > 0) {
			bodyText = subtitle + " - " + body;
		}
		else if (body.length() <= 0) {
			bodyText = ConfigurationManager.getServerUrl();
		}

		// Content text is set only when text exists; otherwise the server-URL style set above is
		// kept.
		if (bodyText != null && bodyText.length() > 0) {
			builder.setContentText(bodyText);
			NotificationCompat.BigTextStyle bodyStyle = new NotificationCompat.BigTextStyle();
			bodyStyle.bigText(bodyText);
			builder.setStyle(bodyStyle);
		}

		builder.setContentIntent(pendingIntent);
		// The fixed id 1 makes each new message replace the notification already shown instead of
		// adding another.
		notificationManager.notify(1, builder.build());
    }

    @Override
    public void g(String token) {
        // The token is queued for UpdateFCMTokenService instead of being sent from this callback.
        UpdateFCMTokenService.enqueueTokenUpdate(this, token);
    }
}
