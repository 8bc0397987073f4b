/*
 * Turns raw key events into calls on one KeyHandler and returns its result as the consumed flag.
 * Center and enter take their own path, which tells a long press from a short one. Every other key
 * acts only on key down and is grouped into direction, back, menu, media and caption actions.
 */
package app.cast.keys;

import android.view.KeyEvent;
import android.view.View;
import timber.log.Timber;


public class KeyDispatcher implements View.OnKeyListener {
    public KeyHandler handler;
    /**
     * Set when a long press fires, so the key up that follows does not also trigger onSelect. It
     * is cleared on the next fresh key down.
     */
    public boolean longPressed = false;

    public KeyDispatcher(KeyHandler keyHandler) {
        this.handler = keyHandler;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z = i == 23 || i == 66;
        if (z) {
            // Center/enter: a long press is handled on key down, a normal press on key up
            if (keyEvent.getAction() == 0) {
                if (keyEvent.isLongPress()) {
                    this.longPressed = true;
                    Timber.d("Key Center Long Press");
                    return this.handler.onLongSelect(view);
                } else if (keyEvent.getRepeatCount() == 0 && !keyEvent.isTracking()) {
                    this.longPressed = false;
                    keyEvent.startTracking();
                }
            } else if (keyEvent.getAction() == 1 && !this.longPressed) {
                Timber.d("Key Center");
                return this.handler.onSelect(view);
            }
        } else if (keyEvent.getAction() != 0) {
            return false;
        } else {
            // Codes outside these cases return false, so the event stays unconsumed for the view.
            switch (i) {
                case 4:
                    Timber.d("Key Back");
                    return this.handler.onBack(view);
                // Several codes share an action, as the grouped cases show: four lead to up, four
                // to down and three to play/pause.
                case 19:
                case 260:
                case 280:
                    Timber.d("Key Up");
                    return this.handler.onUp(view);
                case 20:
                case 61:
                case 261:
                case 281:
                    Timber.d("Key Down");
                    return this.handler.onDown(view);
                case 21:
                    Timber.d("Key Left");
                    return this.handler.onLeft(view);
                case 22:
                    Timber.d("Key Right");
                    return this.handler.onRight(view);
                case 82:
                    Timber.d("Key Menu");
                    return this.handler.onMenu(view);
                case 85:
                case 126:
                case 127:
                    Timber.d("Key Play Pause");
                    return this.handler.onPlayPause(view);
                case 175:
                    Timber.d("Key Captions");
                    return this.handler.onCaptions(view);
                case 222:
                    Timber.d("Key Audio Track");
                    return this.handler.onAudioTrack(view);
            }
        }
        return false;
    }
}
