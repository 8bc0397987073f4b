/*
 * Callbacks for each action KeyDispatcher recognises. Each receives the view that got the key and
 * returns whether the event was consumed.
 */
package app.cast.keys;

import android.view.View;

public interface KeyHandler {
    boolean onAudioTrack(View view);

    boolean onBack(View view);

    boolean onCaptions(View view);

    boolean onDown(View view);

    boolean onLeft(View view);

    boolean onLongSelect(View view);

    boolean onMenu(View view);

    boolean onPlayPause(View view);

    boolean onRight(View view);

    boolean onSelect(View view);

    boolean onUp(View view);
}
