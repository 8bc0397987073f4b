/*
 * Runs playback in an Android service that mirrors the active playback presenter into a media
 * session and a media-style notification. Callers start, stop and bind it through the static
 * helpers. onStartCommand creates the media session once and passes the intent's DRM arguments,
 * action and video to handler objects built around this service. onCreate registers the service as
 * the presenter's state listener. updateNotification rebuilds the session metadata and the
 * notification for audio-only media, and drops the foreground state for other media. onDestroy
 * clears the listener, cancels the notification under the same id and releases the session.
 */
package com.prinorix.playback.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import androidx.core.app.NotificationCompat;

import app.share.DimensionUtils;
import e.app.core.LifecycleTracker;
import app.content.model.Video;
import app.state.FreeTrialState;
import app.playback.PlaybackSession;
import app.playback.ads.AppBackgroundBinder;
import app.playback.ads.AppCaster;
import app.playback.ads.AppFieldExtractor;
import app.playback.ads.ArgumentsExtractor;
import app.playback.ads.ConfigExtractor;
import app.playback.ads.ControllerCaster;
import app.playback.ads.ControllerDestroyer;
import app.playback.ads.DrmLicenseHandler;
import app.playback.ads.FieldExtractor;
import app.playback.ads.ItemCaster;
import app.playback.ads.ItemSyncHandler;
import app.playback.ads.MediaSessionCallback;
import app.playback.ads.PlaybackPresenter;
import app.playback.ads.PlayerHook;
import app.playback.ads.ServiceActionForwarder;
import app.playback.ads.VideoIntentExtractor;
import app.core.ui.player.AudioOnlyCheck;

import h.a.t;

import java.util.ArrayList;
import timber.log.Timber;

public class PlaybackServiceImpl extends Service implements PlaybackPresenter.StateListener, PlayerHook {

    /**
     * Null until the first onStartCommand creates it and again after onDestroy releases it, which
     * is why updateNotification checks it before each use.
     */
    public MediaSessionCompat mediaSession;

    /**
     * The same instance is returned from every onBind call.
     */
    public IBinder binder = new PlaybackBinder();

    /**
     * Create a play service intent that a client can bind to.
     *
     * @param context - the calling UI application context.
     * @return the intent which needs to be called via {@link Context#bindService(Intent, ServiceConnection, int) }.
     */
    public static Intent createIntent(Context context) {
        // An explicit intent naming this class, shared by start, stop and bind so all three
        // address the same service.
        return new Intent(context, PlaybackServiceImpl.class);
    }

    /**
     * Start the playback service with the video to play and its DRM arguments.
     *
     * @param context   - the calling context.
     * @param video     - the video, handed to the playing presenter as key_video.
     * @param arguments - the playback arguments with the DRM settings, as key_arguments.
     */
    public static void startPlaying(Context context, Video video, android.os.Bundle arguments) {
        Timber.d("startPlaying %s", video);
        Intent intent = PlaybackServiceImpl.createIntent(context);
        // startService delivers this intent, extras included, to onStartCommand.
        intent.putExtra("key_video", video);
        intent.putExtra("key_arguments", arguments);
        context.startService(intent);
    }

    /**
     * Stop the playback service.
     *
     * @param context - the calling context; nothing happens when it is null.
     */
    public static void stopPlaying(Context context) {
        Timber.d("stopPlaying %s", context);
        if (context != null) {
            context.stopService(PlaybackServiceImpl.createIntent(context));
        }
    }

    /**
     * Bind to the playback service.

     *
     * @param context            - the calling context, bind will only be called if the context isn't null.
     * @param serviceConnection- the service connection callbacks.
     */
    public static void bindPlaying(Context context, final ServiceConnection serviceConnection) {
        Timber.d("bindPlaying %s", context);
        if (context != null) {
            // BIND_AUTO_CREATE creates the service if it is not running, so a bind alone brings it
            // up and runs onCreate.
            context.bindService(PlaybackServiceImpl.createIntent(context), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Both states report position 0 at speed 1 with the same action mask and differ only in
     * playing versus paused; each is built once when the class loads and is then shared by every
     * updateNotification call.
     */
    public static final PlaybackStateCompat playingState =
            new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PLAYING, 0L, 1f, SystemClock.elapsedRealtime())
                    .setBufferedPosition(0L)
                    .setActions(590L)
                    .build();
    public static final PlaybackStateCompat pausedState =
            new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_PAUSED, 0L, 1f, SystemClock.elapsedRealtime())
                    .setBufferedPosition(0L)
                    .setActions(590L)
                    .build();

    /**
     * @return the application state holder for accessing shared state.
     */
    public final t<LifecycleTracker> getAppStateHolder() {
        return t.h(this.getApplication())
                .f(AppCaster.INSTANCE)
                .f(AppFieldExtractor.INSTANCE);
    }

    /**
     * Looks up the presenter again on each call through the application's active session and its
     * playback manager, so this service caches nothing about the player.
     */
    public final t<PlaybackPresenter> getPlayerHolder() {
        return t.h(App.instance.appComponent.getSessionManager().getActiveSession())
                .f(PlaybackSession::getPlaybackManager)
                .f(ControllerCaster.INSTANCE);
    }

    /**
     * Determine if the media is currently playing.
     *
     * @return true if the media is currently playing.
     */
    public final boolean isPlaying() {
        return getPlayerHolder()
                .f(PlaybackPresenter::isPlaying)
                .j(Boolean.FALSE);
    }

    /**
     * @return the binder for binding this service to an activity.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Timber.d("onBind %s", intent);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate");
        final t<LifecycleTracker> appStateHolder = getAppStateHolder();
        // Passes the application's lifecycle tracker to AppBackgroundBinder; onDestroy later
        // clears the background listener on that same tracker.
        final AppBackgroundBinder backgroundBinder = new AppBackgroundBinder(this);
        final LifecycleTracker appState = appStateHolder.a;
        if (appState != null) {
            backgroundBinder.accept(appState);
        }
        final PlaybackPresenter presenter = getPlayerHolder().a;
        if (presenter != null) {
            // Registers this service as the presenter's state listener; when no presenter exists
            // at onCreate, nothing is registered here.
            presenter.stateListeners = t.h(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");

        // Removes the app-background listener from the tracker that onCreate handed to
        // AppBackgroundBinder.
        final LifecycleTracker appState = getAppStateHolder().a;
        if (appState != null) {
            appState.setOnAppBackgroundListener(null);
        }

        Timber.d("removeNotification");
        NotificationManager notificationManager =
                DimensionUtils.getNotificationManager(getApplicationContext())
                        .a;
        if (notificationManager != null) {
            // This is the same id that updateNotification uses for notify and startForeground, so
            // this cancel removes that notification.
            notificationManager.cancel(7556756);
        }

        // Deactivates the media session if it is still active, then releases it.
        if (mediaSession != null && mediaSession.isActive()) {
            mediaSession.setActive(false);
        }
        if (mediaSession != null) {
            mediaSession.release();
            // Nulled after release so the null checks in updateNotification skip the released
            // session.
            mediaSession = null;
        }

        final PlaybackPresenter presenter = getPlayerHolder().a;
        if (presenter != null) {
            // The presenter goes to ControllerDestroyer last, after the notification and the
            // session have been torn down.
            ControllerDestroyer.INSTANCE.accept(presenter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand %s", intent);

        // The session is created once per service instance, and later start commands reuse it.
        if (mediaSession == null) {
            mediaSession = new MediaSessionCompat(this.getApplicationContext(), "PlaybackSession");
        }
        // The platform can deliver a null intent when it restarts a service; each of the three
        // steps below runs only when the value it extracts is non-null.
        final t<Intent> intentHolder = t.h(intent);
        Timber.d("handleIntent %s", intentHolder);
        final t argumentsHolder = intentHolder.f(ArgumentsExtractor.INSTANCE);
        // The steps run in a fixed order within one call: DRM arguments first, then the intent
        // action, then the video item.
        final DrmLicenseHandler drmLicenseHandler = new DrmLicenseHandler(this);
        final Object arguments = argumentsHolder.a;
        if (arguments != null) {
            drmLicenseHandler.accept(arguments);
        }

        final t<String> actionHolder = intentHolder.f(Intent::getAction);
        final ServiceActionForwarder actionForwarder = new ServiceActionForwarder(this);
        final String action = actionHolder.a;
        if (action != null) {
            actionForwarder.accept(action);
        }

        final t itemHolder = intentHolder.f(VideoIntentExtractor.INSTANCE)
                .f(ItemCaster.INSTANCE);
        final ItemSyncHandler itemSyncHandler = new ItemSyncHandler(this);
        final Object item = itemHolder.a;
        if (item != null) {
            itemSyncHandler.accept(item);
        }

        // Returns the base Service result, so restart behaviour follows the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Declares no methods, so a bound client gets a connection but no handle to the service
     * through it.
     */
    public class PlaybackBinder extends Binder {
    }

    @Override
    public void updateNotification() {
        Timber.d("updateNotification");
        final t<PlaybackPresenter> playerHolder = getPlayerHolder();
        final Video sync = (Video) playerHolder
                .f(ConfigExtractor.INSTANCE)
                .j(null);
        // When the presenter has no current video, nothing changes: neither the notification nor
        // the foreground state.
        if (sync != null) {
            // Only audio-only media gets the session and the notification; any other media leaves
            // the foreground in the else branch.
            if (AudioOnlyCheck.isAudioOnly(sync)) {
                // MediaStyle Notification
                if (mediaSession != null && !mediaSession.isActive()) {
                    mediaSession.setActive(true);
                }

                // current media meta
                final Video currentVideo =
                        (Video) getPlayerHolder()
                                .f(ConfigExtractor.INSTANCE)
                                .j(null);
                Timber.d("updateState %s", currentVideo);
                // The name goes to the title and display title, the summary to the album and
                // subtitle, the id to the artist, and the duration as text to the album artist, so
                // a duration of 90 is shown as "90".
                if (currentVideo != null && mediaSession != null) {
                    final MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentVideo.getName());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentVideo.getSummary());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentVideo.getId());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, currentVideo.getDuration() + "");
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, currentVideo.getName());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, currentVideo.getSummary());
                    MediaMetadataCompat data = metadataBuilder.build();
                    mediaSession.setMetadata(data);

                    // Chooses the shared playing or paused state from the presenter's current
                    // playing flag.
                    mediaSession.setPlaybackState(isPlaying() ? playingState : pausedState);
                    mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                            | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
                    mediaSession.setSessionActivity(DimensionUtils.createContentIntent(this.getApplicationContext()));

                    // A new MediaSessionCallback is attached on every update and replaces the
                    // previous one.
                    mediaSession.setCallback(new MediaSessionCallback(this), null);
                }

                // The lockdown flag decides below whether a stop action is added and which buttons
                // appear in the compact view.
                final boolean inLockdownMode = (Boolean) getAppStateHolder()
                        .f(FieldExtractor.INSTANCE)
                        .j(false);
                final Context context = this.getApplicationContext();
                final MediaSessionCompat mediaMeta = this.mediaSession;
                // The flag is read once here so the play or pause action below matches a single
                // reading.
                final boolean isPlaying = isPlaying();

                // init channel
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Channels exist only from Android O onward. Every update registers the
                    // channel again, with its sound cleared so that updates stay silent.
                    NotificationManager mNM = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                    if (mNM != null) {
                        NotificationChannel channel = DimensionUtils.createNotificationChannel(context, mNM, "com.rcs.socialclub.tv_foreground");
                        if (channel != null) {
                            channel.setSound(null, null);
                            mNM.createNotificationChannel(channel);
                            Timber.d("created foreground notification channel: %s", "com.rcs.socialclub.tv_foreground");
                        }
                    } else {
                        Timber.e("Error at creating channel. NotificationManager is null");
                    }
                }

                // rewind and fast forward are offered unless the video is live, or linear while the trial state is active
                final boolean canSeek = !(sync.isLive()
                        || (sync.hasType("linear") && FreeTrialState.isActive()));

                // build media notification
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.rcs.socialclub.tv_foreground");
                // The notification is ongoing, shows no time and is fully visible on the lock
                // screen, and it posts to the channel id registered above.
                builder.setOngoing(true);
                builder.setShowWhen(false);
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                builder.setSmallIcon(android.R.drawable.ic_media_play);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
                builder.setContentTitle(sync.getName());
                builder.setContentText(sync.getSummary());
                builder.setContentIntent(DimensionUtils.createContentIntent(context));
                builder.setColor(Color.BLACK);

                // custom actions
                if (canSeek) {
                    final NotificationCompat.Action action =
                            DimensionUtils.createAction(context, android.R.drawable.ic_media_rew, R.string.notification_title_rewind, "com.prinorix.playback.fast_backward");
                    builder.addAction(action);
                }

                // set pause or play button
                if (isPlaying) {
                    final NotificationCompat.Action action =
                            DimensionUtils.createAction(context, android.R.drawable.ic_media_pause, R.string.notification_title_pause, "com.prinorix.playback.pause");
                    builder.addAction(action);
                } else {
                    final NotificationCompat.Action action =
                            DimensionUtils.createAction(context, android.R.drawable.ic_media_play, R.string.notification_title_play, "com.prinorix.playback.play");
                    builder.addAction(action);
                }

                // set fast forward
                if (canSeek) {
                    final NotificationCompat.Action action =
                            DimensionUtils.createAction(context, android.R.drawable.ic_media_ff, R.string.notification_title_fast_forward, "com.prinorix.playback.fast_forward");
                    builder.addAction(action);
                }

                // no stop action in lockdown mode
                if (!inLockdownMode) {
                    final NotificationCompat.Action action =
                            DimensionUtils.createAction(context, R.drawable.ic_action_stop, R.string.notification_title_stop, "com.prinorix.playback.stop");
                    builder.addAction(action);
                }

                // set android media shade buttons
                final int[] compactButtons;
                // Compact indices point into the action list in its build order (rewind,
                // play/pause, forward, stop), and any missing action closes the gap. With seeking
                // and no lockdown, the indices are 0 rewind, 1 play/pause, 2 forward and 3 stop,
                // giving {1, 3}. Without seeking, they are 0 play/pause and 1 stop, giving {0, 1}.
                // Lockdown gives {1} with seeking and {0} without. Reordering the actions breaks
                // these indices.
                if (inLockdownMode) {
                    compactButtons = new int[]{canSeek ? 1 : 0};
                } else {
                    compactButtons = canSeek ? new int[]{1, 3} : new int[]{0, 1};
                }

                final androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                if (mediaMeta != null) {
                    // The notification carries a session token only when a session exists, which
                    // happens after the first onStartCommand.
                    mediaStyle.setMediaSession(mediaMeta.getSessionToken());
                }
                mediaStyle.setShowActionsInCompactView(compactButtons);

                builder.setStyle(mediaStyle);
                final Notification notification = builder.build();

                // update notification and set foreground if api is at Oreo
                final t<NotificationManager> mgrHolder = DimensionUtils.getNotificationManager(context);
                final NotificationManager mgr = mgrHolder.a;
                if (mgr != null) {
                    // Below Android O the notification is only posted, and the service is not
                    // moved to the foreground.
                    mgr.notify(7556756, notification);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.startForeground(7556756, notification);
                }
            } else {
                // leave the foreground when the media is not audio only
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Passing true also removes the foreground notification.
                    this.stopForeground(true);
                }
            }
        }
    }
}
