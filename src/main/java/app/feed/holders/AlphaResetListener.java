/*
 * Animation listener that, at the end of a title fade-in, forces the poll choice holder's title
 * overlay back to full opacity.
 */
package app.feed.holders;

import android.view.View;

public class AlphaResetListener extends androidx.core.view.ViewPropertyAnimatorListenerAdapter {
    public final PollChoiceViewHolder holder;

    public AlphaResetListener(PollChoiceViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void onAnimationEnd(View view) {
        this.holder.titleOverlay.setAlpha(1.0F);
    }
}
