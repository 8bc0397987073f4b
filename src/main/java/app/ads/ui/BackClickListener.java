/*
 * Click handler that sends a back action to the enclosing VideoPlaybackFragment when the prompt
 * sits inside one, and otherwise lets the prompt fragment navigate back itself.
 */
package app.ads.ui;

import android.view.View;

import app.playback.ui.VideoPlaybackFragment;

public final class BackClickListener implements View.OnClickListener {
    public BackClickListener(PromptFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        PromptFragment fragment = this.host;
        if (fragment.getParentFragment() instanceof VideoPlaybackFragment) {
            ((VideoPlaybackFragment) fragment.getParentFragment()).onBackPressed();
        } else {
            fragment.navigateBack();
        }
    }

    public final PromptFragment host;
}
