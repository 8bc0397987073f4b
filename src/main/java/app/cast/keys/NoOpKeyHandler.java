/*
 * Gives each action a default of false, meaning not consumed, so a subclass overrides only the
 * keys it needs, as FocusKeyHandler does for up and down.
 */
package app.cast.keys;

import android.view.View;

// Leaves onUp and onDown to subclasses
public abstract class NoOpKeyHandler implements KeyHandler {
    @Override
    public boolean onAudioTrack(View view) {
        return false;
    }

    @Override
    public boolean onBack(View view) {
        return false;
    }

    @Override
    public boolean onCaptions(View view) {
        return false;
    }

    @Override
    public boolean onLeft(View view) {
        return false;
    }

    @Override
    public boolean onLongSelect(View view) {
        return false;
    }

    @Override
    public boolean onMenu(View view) {
        return false;
    }

    @Override
    public boolean onPlayPause(View view) {
        return false;
    }

    @Override
    public boolean onRight(View view) {
        return false;
    }

    /**
     * Returning false here leaves center and enter key ups unconsumed by KeyDispatcher.
     */
    @Override
    public boolean onSelect(View view) {
        return false;
    }
}
