/*
 * Sizes the matchup prompt's team logos, team names, versus label and title bar to fit the
 * fragment's display mode. Mode 0 and any mode other than 0 or 1 take a share of the whole screen
 * width for logos. Mode 1 takes a much smaller share with a compact title bar and hides the versus
 * label entirely.
 */
package app.ads.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import app.playback.ui.VideoPlaybackFragment;
import app.share.DimensionUtils;

import h.a.j0.d_2;

public final class LayoutSizer implements d_2 {

    public final PromptBinding binding;

    public LayoutSizer(PromptBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void accept(Object obj) {
        VideoPlaybackFragment fragment = (VideoPlaybackFragment) obj;
        int displayMode = fragment.playbackMode;
        int logoSize;
        int textSize;
        int titleBarHeight;
        // Logo size, text size and title bar height depend on the fragment's display mode
        if (displayMode == 0) {
            // Uses the system display metrics, so the size follows the physical screen width: on a
            // 1920-pixel-wide screen a logo is 640 px.
            logoSize = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
            textSize = 16;
            titleBarHeight = binding.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            binding.versusLabel.setVisibility(View.INVISIBLE);
        } else if (displayMode == 1) {
            // On a 1920-pixel-wide screen this gives 1920 × 0.4 / 3 = 256 px.
            logoSize = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.4F / 3.0F);
            textSize = 12;
            titleBarHeight = DimensionUtils.dpToPx(30.0F);
            // GONE rather than INVISIBLE, so the label takes no space in the smallest layout.
            binding.versusLabel.setVisibility(View.GONE);
        } else {
            textSize = 20;
            // Any mode other than 0 or 1 lands here: 1920 / 4 = 480 px on a 1920-pixel-wide
            // screen.
            logoSize = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
            titleBarHeight = binding.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            binding.versusLabel.setVisibility(View.VISIBLE);
        }
        // Logos are square, and name views share the logo width so each name lines up under its
        // logo.
        binding.homeLogoView.getLayoutParams().width = logoSize;
        binding.homeLogoView.getLayoutParams().height = logoSize;
        binding.visitorLogoView.getLayoutParams().width = logoSize;
        binding.visitorLogoView.getLayoutParams().height = logoSize;
        binding.homeNameView.getLayoutParams().width = logoSize;
        binding.visitorNameView.getLayoutParams().width = logoSize;
        TextView view = binding.versusLabel;
        float textSizeValue = textSize;
        // The float overload of setTextSize reads the value as scaled pixels.
        view.setTextSize(textSizeValue);
        binding.homeNameView.setTextSize(textSizeValue);
        binding.visitorNameView.setTextSize(textSizeValue);
        binding.titleBar.getLayoutParams().height = titleBarHeight;
    }
}
