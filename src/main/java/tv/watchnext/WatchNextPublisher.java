/*
 * Mirrors playback progress into Watch Next programs. onCreate reads every row under i_2.a through
 * CursorListCollector and finds the one for the video's primary id. It then builds a program from
 * the video, passing m a value chosen from how far playback got, and either inserts that program
 * or rewrites the stored row when any column differs. onUpdate deletes the row for one video, and
 * onStop deletes every row under i_2.a. The insert and the update in onCreate go through the d_2
 * object built in the constructor.
 */
package tv.watchnext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.prinorix.ui.SplashActivity;

import d.c0.a.a.b;
import d.c0.a.a.d_2;
import d.c0.a.a.i_2;
import d.c0.a.a.k_2;

import app.tv.preview.CursorListCollector;
import app.content.model.Video;
import app.config.AppUtils;
import app.deeplink.RouteController;
import app.push.NotificationLifecycle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import timber.log.Timber;

public class WatchNextPublisher implements NotificationLifecycle {
    public d_2 builder;

    public WatchNextPublisher( Context context ) {
        this.builder = new d_2( context );
    }

    @Override
    @SuppressLint( "RestrictedApi" )
    public void onCreate( Context context, Video video ) {
        // Null videos and videos of type linear are ignored.
        if ( video != null && !video.hasType( "linear" ) ) {
            Object[] args = { video.getLastWatchedMillis() };
            Timber.d( "Update WatchNextProgram %s", args );
            ArrayList programs = new ArrayList();
            // Every call reads all rows, so its cost grows with the number of stored programs.
            AppUtils.forEachCursorRow( context, i_2.a, new CursorListCollector( programs ) );
            // A null result means no row has this primary id, and a new program is inserted below.
            k_2 existingProgram = ( k_2 ) AppUtils.findByContentId( video.getPrimaryId(), programs );
            k_2.a programBuilder;
            if ( existingProgram == null ) {
                programBuilder = new k_2.a();
            } else {
                programBuilder = new k_2.a( existingProgram );
            }
            programBuilder.f( video.getPrimaryId() );
            programBuilder.e( video.getName() );
            programBuilder.l( 0 );
            programBuilder.a( video.getFullDescription() );
            programBuilder.k( video.getTitle() );
            programBuilder.g( ( int ) video.getDurationMillis() );
            programBuilder.i( ( int ) video.getLastWatchedMillis() );
            // A null thumbnail url makes Uri.parse throw NullPointerException.
            programBuilder.c( Uri.parse( video.getThumbnailUrl() ) );
            programBuilder.j( AppUtils.aspectRatioIndex( video.getThumbnailFormatInfo().getThumbnailFormat() ) );
            // This is set to now on every call. For an existing program it differs from the stored
            // value whenever the clock has moved, so the comparison below finds a change.
            programBuilder.a.put( "last_engagement_time_utc_millis", Long.valueOf( System.currentTimeMillis() ) );
            // Three percent of the duration, capped at two minutes: 600000 ms gives 18000, while
            // 7200000 ms would give 216000 and is capped at 120000.
            float min = Math.min( ( video.getDurationMillis() / 100.0f ) * 3.0f, 120000.0f );
            Object[] startArgs = { Float.valueOf( min ) };
            Timber.d( "Video Start Point %s", startArgs );
            long lastWatchedMillis = video.getLastWatchedMillis();
            Object[] positionArgs = { Long.valueOf( lastWatchedMillis ), Long.valueOf( video.getDurationMillis() ) };
            Timber.d( "Video position %s, duration %s", positionArgs );
            // For a 600000 ms video, a position of 10000 passes 1 to m, 60000 passes 0, and -5
            // passes -1. A duration of 0 or less never reaches the 0 case.
            if (lastWatchedMillis <= min || video.getDurationMillis() <= 0) {
                if (lastWatchedMillis >= 0) {
                    programBuilder.m( 1 );
                } else {
                    programBuilder.m( -1 );
                }
            } else {
                programBuilder.m( 0 );
            }
            String primaryId = video.getPrimaryId();
            // This is the same deep link the recommendation notifications use, so both open the
            // video through SplashActivity.
            Intent intent = new Intent(context, SplashActivity.class);
            if (primaryId != null) {
                intent.setData(RouteController.buildUri("video", primaryId));
            }
            programBuilder.h(intent);
            k_2 newProgram = new k_2(programBuilder);
            d_2 channelHelper = this.builder;
            if (channelHelper != null) {
                if (existingProgram != null) {
                    long programId = existingProgram.a();
                    d_2 currentHelper = this.builder;
                    Uri programUri = android.media.tv.TvContract.buildWatchNextProgramUri(programId);
                    // The row is read again by its id for comparison; a null or empty cursor
                    // leaves storedProgram null.
                    Cursor query = currentHelper.a_4.getContentResolver().query(programUri, null, null, null, null);
                    b storedProgram = query != null && query.moveToFirst() ? k_2.d(query) : null;
                    if (query != null) {
                        query.close();
                    }
                    // When the row has gone since the scan, nothing is written, but the log below
                    // still reports an update.
                    if (storedProgram != null) {
                        boolean changed = false;
                        // Only keys present in the new program are compared, so a column held only
                        // by the stored row never counts as a change; deepEquals compares array
                        // values by content.
                        Iterator<String> it = newProgram.a_4.keySet().iterator();
                        while (true) {
                            if (it.hasNext()) {
                                String key = it.next();
                                if (!Objects.deepEquals(newProgram.a_4.get(key), storedProgram.a_4.get(key))) {
                                    changed = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (changed) {
                            // Writing only on a change avoids a provider write when nothing
                            // differs.
                            currentHelper.a_4.getContentResolver().update(android.media.tv.TvContract.buildWatchNextProgramUri(programId), newProgram.e(), null, null);
                        }
                    }
                    Timber.d("Updated WatchNextProgram %s", Long.valueOf(programId));
                } else {
                    try {
                        // The value c returns is only logged; a rejected insert is printed and
                        // then dropped without a retry.
                        Timber.d("Added WatchNextProgram %s", channelHelper.c(newProgram));
                    } catch (IllegalArgumentException | NullPointerException exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onStop( Context context ) {
        Object[] args = new Object[0];
        Timber.d( "Clear WatchNext Channel", args );
        // A null selection deletes every row under i_2.a.
        int deleted = context.getContentResolver().delete( i_2.a, null, null );
        // A count of 0, including when there was nothing to remove, is logged as a failure.
        if ( deleted > 0 ) {
            Timber.d( "Content successfully removed from watch next" );
        } else {
            Timber.w( "Content failed to be removed from watch next (delete count %s)", Integer.valueOf( deleted ) );
        }
    }

    @Override
    public void onUpdate( Context context, Video video ) {
        Object[] args = new Object[0];
        Timber.d( "Remove from WatchNext", args );
        if ( video == null ) {
            return;
        }
        ArrayList programs = new ArrayList();
        AppUtils.forEachCursorRow( context, i_2.a, new CursorListCollector( programs ) );
        k_2 program = ( k_2 ) AppUtils.findByContentId( video.getPrimaryId(), programs );
        if ( program == null ) {
            Timber.e( "No program found in watch next wit content Id %s", video.getPrimaryId() );
            return;
        }
        Uri programUri = android.media.tv.TvContract.buildWatchNextProgramUri(program.a());
        int deleted = context.getContentResolver().delete(programUri, null, null);
        // The uri names a single row, so any count other than 1, such as 0 when the row was
        // already removed, is logged as a failure.
        if (deleted == 1) {
            Timber.d("Content successfully removed from watch next");
        } else {
            Timber.w("Content failed to be removed from watch next (delete count %s)", Integer.valueOf(deleted));
        }
    }
}
