/*
 * State list drawable that shows the same drawable for every state and marks one chosen state only
 * through opacity: full alpha while that state is present, unfocusedAlpha otherwise.
 */
package app.downloads.gesture;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public abstract class StateListFocusDrawable extends StateListDrawable {
    public final int stateId;
    /**
     * Alpha used without the state; 102 of 255 is 40% opacity.
     */
    public int unfocusedAlpha = 102;

    public StateListFocusDrawable(Drawable drawable) {
        // computeStateId runs from this constructor, before any subclass field is initialized.
        this.stateId = computeStateId();
        this.addState(new int[] { this.stateId }, drawable);
        this.addState(new int[0], drawable);
    }

    public abstract int computeStateId();

    @Override
    public boolean onStateChange(int[] states) {
        boolean gotState = false;
        for (int state : states) {
            if (state == stateId) {
                gotState = true;
                break;
            }
        }
        super.setAlpha(gotState ? 255 : this.unfocusedAlpha);
        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so onStateChange runs on every state change.
        return true;
    }
}
