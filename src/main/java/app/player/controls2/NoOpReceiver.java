package app.player.controls2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that ignores every broadcast it gets.
 */
public class NoOpReceiver extends BroadcastReceiver {
    /**
     * Does nothing with context or intent; every broadcast ends here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
