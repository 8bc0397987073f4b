/*
 * Compares the action with two fixed broadcast actions. On a match, it enqueues a one-time
 * TVChannelWorker request whose only input entry is action=action_update_video.
 */
package tv.watchnext;

import android.content.Context;

import com.prinorix.tvchannels.TVChannelWorker;
import com.prinorix.tvchannels.TVLauncherReceiver;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import h.a.j0.d_2;

import java.util.HashMap;
import timber.log.Timber;

/**
 * Handles a launcher broadcast action and schedules the TV channel update for supported actions.
 */
public final class BootActionHandler implements d_2<String> {
    public final TVLauncherReceiver launcherReceiver;
    public final Context context;

    public BootActionHandler( TVLauncherReceiver launcherReceiver, Context context ) {
        this.launcherReceiver = launcherReceiver;
        this.context = context;
    }

    @Override
    public void accept(String action ) {
        Object[] args = { action };
        Timber.d( "handleAction %s", args );
        // A null action makes equals throw NullPointerException, so callers must pass a non-null
        // string.
        if ( !action.equals( "android.media.tv.action.INITIALIZE_PROGRAMS" )
                && !action.equals( "android.intent.action.BOOT_COMPLETED" ) ) {
            Timber.w( "Unsupported action %s", action );
        } else {
            // WorkManager keeps the request after this call returns, so the update does not depend
            // on how long the broadcast lives.
            WorkManager workManager = WorkManager.getInstance( context );
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder( TVChannelWorker.class );
            HashMap map = new HashMap<>();
            map.put( "action", "action_update_video" );
            Data inputData = new Data.Builder().putAll( map ).build();
            // Data.toByteArray throws IllegalStateException when the data exceeds
            // Data.MAX_DATA_BYTES, and one short entry stays well under that limit.
            Data.toByteArray( inputData );
            requestBuilder.setInputData( inputData );
            // The request is enqueued without a unique name, so repeated broadcasts each add their
            // own run.
            workManager.enqueue( requestBuilder.build() );
        }
    }
}
