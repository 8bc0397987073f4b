/*
 * Plays a radio stream in a service and keeps audio focus, a MediaSession and one media-style
 * notification (id 199) in step with the player. onStartCommand handles three actions: start
 * rebuilds the player and calls startPlayback, toggle pauses or resumes depending on the player's
 * state, and stop halts playback and cancels the notification. Listeners learn of state changes
 * through an action_radio_state_changed broadcast whose radio_state extra is 101 after start, 102
 * after stop and 104 after an error. handleStreamStart asks the image loader for the current
 * thumbnail, and onLoaded later uses that bitmap to publish session metadata and redraw the
 * notification.
 */
package com.prinorix.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.radio.utils.MusicIntentReceiver;
import com.rcs.socialclub.tv.R;

import app.content.model.RadioTrack;
import e.e.g0.image.ImageLoadCallback;
import app.radio.PlayerBase;
import app.radio.player.PlaybackManager;
import app.radio.player.RadioPlayer;
import app.share.DimensionUtils;
import timber.log.Timber;

public class RadioService extends Service implements RadioPlayer.RadioHost, AudioManager.OnAudioFocusChangeListener, ImageLoadCallback
{
    /**
     * Declares no methods, so a bound client receives only this handle and cannot call into the
     * service through it.
     */
    public class RadioBinder extends Binder
    {
    }

    public final IBinder binder = new RadioBinder();

    /**
     * Replaced on every start action. Both the start branch and onDestroy cast it to RadioPlayer,
     * so the factory must return a RadioPlayer.
     */
    public PlayerBase player;

    /**
     * Null until the first onStartCommand with a non-null intent, and set back to null in
     * onUnbind. showNotification reads its token without a check, so a session must exist whenever
     * it runs.
     */
    public MediaSession mediaSession;

    public AudioManager audioManager;
    /**
     * Used only in onDestroy, where it is unregistered.
     */
    public ComponentName mediaButtonReceiver;

    /**
     * Every action gets a broadcast PendingIntent aimed at NotificationBroadcastReceiver with
     * request code 1. Because the action strings differ, the toggle and stop intents stay
     * distinct. Rebuilding the toggle with Play instead of Pause uses the same action and so
     * matches the same PendingIntent.
     */
    public final Notification.Action buildAction(int iconId,
                                                 String title,
                                                 String action)
    {
        Intent pauseIntent = new Intent(getApplicationContext(), NotificationBroadcastReceiver.class);
        pauseIntent.setAction(action);

        PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(), 1, pauseIntent, 0);

        Notification.Action.Builder builder = new Notification.Action.Builder(iconId, title, pending);
        return builder.build();
    }

    /**
     * Runs when startPlayback is refused audio focus. Unlike handleStreamStop, it also removes the
     * notification.
     */
    public void handleError()
    {
        Timber.d("onError");
        sendBroadcast(new Intent("com.prinorix.radio.action_radio_state_changed").putExtra("radio_state", 104));
        cancelNotification();
    }

    public void handleStreamStop()
    {
        Timber.d("onStreamStop");
        // Only the state broadcast is sent; the notification and media session are left as they
        // are.
        sendBroadcast(new Intent("com.prinorix.radio.action_radio_state_changed").putExtra("radio_state", 102));
    }

    public void handleStreamStart()
    {
        Timber.d("onStreamStart");

        // The thumbnail is loaded with this service as the callback, so onLoaded or onError
        // follows. The 101 broadcast below is sent even when there is no current track.
        RadioTrack radioTrack = PlaybackManager.getCurrentTrack();

        if(radioTrack != null)
        {
            //TODO: Do you still need this to be here..?
            App.instance.appComponent.imageLoader().load(radioTrack.getThumbnailUrl(),this);
        }

        sendBroadcast(new Intent("com.prinorix.radio.action_radio_state_changed").putExtra("radio_state", 101));
    }

    public final void startPlayback(Intent intent)
    {
        // Focus is dropped and then requested again on every start. If the request is refused,
        // nothing plays and handleError broadcasts 104.
        audioManager.abandonAudioFocus(this);

        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result)
        {
            // Missing extras come back as null and are passed to playSrc unchanged.
            String dataSource = intent.getStringExtra("radio_data_source");
            String album = intent.getStringExtra("radio_album");
            String artist = intent.getStringExtra("radio_artist");
            String thumb = intent.getStringExtra("radio_thumb");

            player.playSrc(dataSource, album, artist, thumb);

            if (mediaSession != null && !mediaSession.isActive())
                mediaSession.setActive(true);

            showNotification(true);
        }
        else
        {
            handleError();
        }
    }

    /**
     * On API 26 and above the channel is created first through DimensionUtils. Cancelling id 199
     * also removes the placeholder that onCreate posted for the foreground service.
     */
    public final void cancelNotification()
    {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 26)
        {
            DimensionUtils.createNotificationChannel(this);
        }

        if (notificationManager != null)
            notificationManager.cancel(199);
    }

    public final void showNotification(boolean playing)
    {
        // Without a current track, no notification is built and any existing one is removed.
        RadioTrack radioTrack = PlaybackManager.getCurrentTrack();

        if (radioTrack == null)
        {
            cancelNotification();
            return;
        }

        // The channel id must match the one onCreate registers on API 26 and above.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, "ottera_id_02")
                : new Notification.Builder(this);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setSmallIcon(android.R.drawable.ic_media_play);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.watermark));
        builder.setContentTitle(radioTrack.getName());
        builder.setContentText(radioTrack.getArtist());
        builder.setContentInfo(radioTrack.getAlbum());
        builder.setColor(getResources().getColor(R.color.radio_notification_color));

        // Add media control buttons that invoke intents in your media service

        if (playing)
            builder.addAction(buildAction(android.R.drawable.ic_media_pause, "Pause", "com.prinorix.radio.action_radio_toggle"));
        else
            builder.addAction(buildAction(android.R.drawable.ic_media_play, "Play", "com.prinorix.radio.action_radio_toggle"));

        // Actions are added in a fixed order: index 0 is the toggle (Pause while playing, Play
        // otherwise) and index 1 is Stop.
        builder.addAction(buildAction(R.drawable.ic_action_stop, "Stop", "com.prinorix.radio.action_radio_stop"));

        // Apply the media style template

        Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
        mediaStyle.setMediaSession(mediaSession.getSessionToken());
        // These indices point at the toggle and stop actions added above. Adding another action
        // before them would shift what the compact view shows.
        mediaStyle.setShowActionsInCompactView(0, 1);

        builder.setStyle(mediaStyle);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 26)
            DimensionUtils.createNotificationChannel(this);

        if (notificationManager != null)
            notificationManager.notify(199, builder.build());
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        Timber.d("onAudioFocusChange");

        // Gain resumes playback and repeats the start broadcast, which also reloads the thumbnail.
        // Both transient losses pause the player and broadcast 102, though in different orders.
        // Full loss stops the player and calls stopSelf; onDestroy runs once no client remains
        // bound.
        switch (focusChange)
        {
            case AudioManager.AUDIOFOCUS_GAIN:
                Timber.d("focus : AUDIOFOCUS_GAIN");

                player.play();
                handleStreamStart();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Timber.d("focus : AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");

                player.pause();
                handleStreamStop();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Timber.d("focus : AUDIOFOCUS_LOSS_TRANSIENT");

                handleStreamStop();
                player.pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                Timber.d("focus : AUDIOFOCUS_LOSS");

                player.stop();
                stopSelf();
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // On API 26 and above this registers the low-importance channel and goes foreground at
        // once with an empty notification under id 199. showNotification later overwrites that
        // notification with real content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            String channelId = "ottera_id_02";
            String channelName = "streamco_id_02";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(true);

            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(this, "ottera_id_02").build();
            startForeground(199, notification);
        }

        PlayerBase.Factory playerFactory = App.instance.appComponent.playerFactory();
        // The first player is created here with this service as its host. Later start actions
        // replace it.
        player = playerFactory.create(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(this, MusicIntentReceiver.class);
    }

    @Override
    public void onDestroy()
    {
        Timber.d("onDestroy");

        // The listener is detached before focus is released, so player callbacks no longer reach
        // the service while it is being torn down.
        cancelNotification();

        // Make sure this service and player are no longer listening

        ((RadioPlayer) player).setListener(null);

        // Let go of audio focus and any other resources

        audioManager.abandonAudioFocus(this);
        audioManager.unregisterRemoteControlClient(null);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent, such as one from a system restart of the service, is skipped, and so is
        // an empty action. Actions are compared ignoring case; any other action does nothing.
        if (intent != null)
        {
            if (mediaSession == null)
                mediaSession = new MediaSession(getApplicationContext(), "RadioSession");

            String action = intent.getAction();

            if (!TextUtils.isEmpty(action))
            {
                if (action.equalsIgnoreCase("com.prinorix.radio.action_radio_start"))
                {
                    Timber.d("onRadioStart");

                    // Remember to always reinitialize audio

                    PlayerBase.Factory playerFactory = App.instance.appComponent.playerFactory();
                    ((RadioPlayer) player).setListener(null);
                    ((RadioPlayer) player).release(null);

                    // The old player is detached and released before this one is created, so two
                    // streams never overlap.
                    player = playerFactory.create(this);

                    startPlayback(intent);
                }
                else if (action.equalsIgnoreCase("com.prinorix.radio.action_radio_toggle"))
                {
                    Timber.d("onRadioToggle");

                    RadioPlayer p = (RadioPlayer) player;

                    int state = p.getState();
                    // States 200 and 206 take the pause branch, which also gives up focus and
                    // deactivates the session. Every other state tries to resume playback.
                    if (state == 200 || state == 206)
                    {
                        p.pause();

                        audioManager.abandonAudioFocus(this);

                        if (mediaSession != null && mediaSession.isActive())
                            mediaSession.setActive(false);

                        showNotification(false);
                    }
                    else
                    {
                        // If focus is refused here, the call returns silently: no error broadcast
                        // is sent and the notification does not change.
                        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result)
                        {
                            player.play();

                            if (mediaSession != null && !mediaSession.isActive())
                                mediaSession.setActive(true);

                            showNotification(true);
                        }
                    }
                }
                else if (action.equalsIgnoreCase("com.prinorix.radio.action_radio_stop"))
                {
                    Timber.d("onRadioStop");

                    // The notification is cancelled, but the service itself keeps running.
                    player.stop();

                    if (mediaSession != null && mediaSession.isActive())
                        mediaSession.setActive(false);

                    cancelNotification();
                }
            }
        }

        // Returns Service's default start mode, which lets the system restart the service and is
        // why the null intent above is handled.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        if (mediaSession != null)
        {
            // The session is released here and the field cleared, so a later start creates a new
            // session.
            mediaSession.release();
            mediaSession = null;
        }

        Timber.d("onUnbind");

        // Because the session is recreated lazily in onStartCommand, a toggle after rebinding
        // still finds one.
        return super.onUnbind(intent);
    }

    /**
     * A failed image load is ignored, so the metadata and notification keep their previous
     * content.
     */
    @Override
    public void onError(Throwable e)
    {
    }

    @Override
    public void onLoaded(Bitmap bitmap)
    {
        RadioTrack radioTrack = PlaybackManager.getCurrentTrack();
        // Metadata is published only when there is a current track with a name, the bitmap
        // loaded and a session exists.
        if (radioTrack == null || TextUtils.isEmpty(radioTrack.getName()) || bitmap == null || mediaSession == null)
            return;

        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();

        // The current track is read again here. The check above only guarantees that a track with
        // a name was current a moment earlier.
        RadioTrack track = PlaybackManager.getCurrentTrack();

        metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, track.getName());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_ALBUM, track.getAlbum());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_ARTIST, track.getArtist());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST, track.getArtist());
        metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, bitmap);
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, track.getName());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, track.getAlbum());

        PlaybackState.Builder stateBuilder = new PlaybackState.Builder();

        stateBuilder.setActiveQueueItemId(MediaSession.QueueItem.UNKNOWN_ID);

        stateBuilder.setActions(PlaybackState.ACTION_PLAY_PAUSE
                | PlaybackState.ACTION_STOP
                | PlaybackState.ACTION_SKIP_TO_PREVIOUS
                | PlaybackState.ACTION_SKIP_TO_NEXT);

        // The session always reports PLAYING at position 0 and speed 1.0, whatever the player is
        // actually doing.
        stateBuilder.setState(PlaybackState.STATE_PLAYING, 0L, 1.0f);
        mediaSession.setMetadata(metadataBuilder.build());
        mediaSession.setPlaybackState(stateBuilder.build());

        mediaSession.setFlags(MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS | MediaSession.FLAG_HANDLES_MEDIA_BUTTONS);
        mediaSession.setSessionActivity(DimensionUtils.sessionActivityIntent(getApplicationContext()));

        // Redraws the notification with the Pause button, matching the PLAYING state just
        // published.
        showNotification(true);
    }
}
