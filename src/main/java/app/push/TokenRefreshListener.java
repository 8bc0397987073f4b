/*
 * Receives the outcome of a token lookup and, when it holds a result, queues a token update with
 * the application context.
 */
package app.push;

import android.app.Activity;

import com.prinorix.notifications.UpdateFCMTokenService;

import e.j.b.e.i.c_2;
import e.j.d.q.o_2;
import timber.log.Timber;

public final class TokenRefreshListener implements c_2<o_2> {
    public final Activity activity;

    public TokenRefreshListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.j.b.e.i.g_2<o_2> task) {
        // Both checks on the task must pass and the result must be non-null before a token is
        // read.
        if (task.m() && task.i() != null) {
            o_2 result = task.i();
            String token = result.a();
            Timber.d("Received new token %s", token);
            UpdateFCMTokenService.enqueueTokenUpdate(activity.getApplicationContext(), token);
        }
    }
}
