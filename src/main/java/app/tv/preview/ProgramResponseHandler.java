/*
 * Turns a paged response into a list of videos and passes that list to the object given at
 * construction. The response objects go through VideoItemFilter and then VideoItemMapper and are
 * collected into a list. The hand-over sits in the finally block, so it happens even when reading
 * the data throws, and in that case the empty list is passed.
 */
package app.tv.preview;

import com.prinorix.network.exception.DataRequestException;

import app.network2.DataResponse2;
import app.network2.ResponseCallback;
import app.network.response.PagedResponse;

import h.a.i0.a;
import h.a.k0.d0;
import h.a.k0.e2;
import h.a.k0.q2;

import java.util.Collections;
import java.util.List;
import timber.log.Timber;

public final class ProgramResponseHandler implements ResponseCallback {
    public final a resultFuture;

    public ProgramResponseHandler( a future ) {
        this.resultFuture = future;
    }

    @Override
    public void onResponse( DataResponse2 response ) {
        a future = this.resultFuture;
        // Stays empty unless the whole chain completes, so a failure part way never passes on a
        // partial list.
        List videos = Collections.emptyList();
        try {
            try {
                List objects = ( ( PagedResponse ) response.getData() ).getObjects();
                Object[] args = { Integer.valueOf( objects.size() ) };
                Timber.d( "onReceivedObjects %s", args );
                q2 stream = e.p.a.a.i_2.z0( objects );
                q2 filtered = ( ( e2 ) stream ).b( VideoItemFilter.instance );
                q2 mapped = ( ( e2 ) filtered ).D( VideoItemMapper.instance );
                h.a.k0.i_2 collector = d0.c();
                videos = ( List ) ( ( e2 ) mapped ).f( collector );
            } catch ( DataRequestException exception ) {
                exception.printStackTrace();
            }
        } finally {
            future.d(videos);
        }
    }
}
