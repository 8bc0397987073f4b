package app.feed.holders;

import android.view.View;

public class AlphaResetListener extends d.i.k.t {
    public final PollChoiceViewHolder holder;

    public AlphaResetListener(PollChoiceViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public void b(View view) {
        // Runs when the fade-in finishes, leaving the title at full opacity even if the animation
        // was cut short.
        this.holder.titleOverlay.setAlpha(1.0F);
    }
}
