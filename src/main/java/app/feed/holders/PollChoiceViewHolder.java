/*
 * Poll choice card for the feed: it puts a CuePackagePollChoice's name and highlighted text onto
 * overlay views, then renders the card by poll mode. In "choices" mode a selected card gets a
 * shrinking badge, a 7dp inner border and a pulse. In "results" mode it shows an animated
 * percentage and a colored fill that rises from the bottom in proportion to count/total. The
 * constructor forces the POLL_CHOICE type, applies the layout, then finds and styles the overlays
 * that bind depends on. highlightColor persists across binds and colors both the border and the
 * fill.
 */
package app.feed.holders;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppUtils;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.cue.model.CuePackagePollChoice;
import app.share.AnimatedPercentUpdater;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.share.FontManager.StyleSpec;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class PollChoiceViewHolder extends RowViewHolder {
    /**
     * Field initializers run after the super constructor returns; this style is used for the
     * highlight overlay and, at double size, the percent text.
     */
    public StyleSpec style = App.instance.appComponent.getFontManager().getHighlightStyle();
    public TextView titleOverlay;
    public View percentOverlay;
    public TextView percentView;
    public ImageView stateOverlayImage;
    public TextView highlightOverlay;
    /**
     * Current border and fill color; reset to the default in the constructor and in results
     * without highlight text, and left untouched by "choices" mode, so it carries over from the
     * previous bind.
     */
    public int highlightColor;

    public PollChoiceViewHolder(final Config config) {
        super(withPollChoiceType(config));
        
        // Layout must be applied before the overlay views below are looked up.
        applyLayout();
        
        titleOverlay = itemView.findViewById(R.id.titleOverlay);
        highlightOverlay = itemView.findViewById(R.id.highlightOverlay);
        percentView = itemView.findViewById(R.id.percentView);
        stateOverlayImage = itemView.findViewById(R.id.stateOverlayImage);
        percentOverlay = itemView.findViewById(R.id.percentOverlay);
        
        View bottomGradient = itemView.findViewById(R.id.bottomGradient);
        bottomGradient.setVisibility(View.VISIBLE);
        // The gradient runs from transparent to opaque black and is shown on every choice card.
        int[] colors = {Color.TRANSPARENT, Color.TRANSPARENT, 0x19000000, 0x99000000, Color.BLACK};
        bottomGradient.setBackground(AppUtils.createGradientDrawable(colors, false));
        
        DimensionUtils.applyStyle(titleOverlay, fontManager.getSecondaryItalicStyle(), textColor);
        DimensionUtils.applyStyle(highlightOverlay, style, textColor);

        percentView.setTypeface(style.typeface);
        percentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size * 2);
        percentView.setTextColor(textColor);
        highlightColor = defaultHighlightColor;
        
        titleOverlay.setVisibility(View.VISIBLE);
        UiHelper.setAllMargins(titleOverlay, margin);
        
        // enables card selection state overlay image
        Drawable stateOverlayDrawable = DimensionUtils.loadDrawable(itemView.getContext(), "gamification_banner_option");
        // The drawable is looked up by resource name; if it is not found, the image view keeps its
        // layout default.
        if (stateOverlayDrawable != null) {
            stateOverlayImage.setImageDrawable(stateOverlayDrawable);
        }
    }

    // the item type has to be set before the base constructor reads the config
    private static Config withPollChoiceType(final Config config) {
        config.itemType = ItemType.POLL_CHOICE;
        return config;
    }

    @Override
    public void bind(final int position, final ContentItem item) {
        super.bind(position, item);
        
        // The cast throws ClassCastException for any other ContentItem type.
        final CuePackagePollChoice poll = (CuePackagePollChoice) item;
        titleOverlay.setText(poll.getName());
        highlightOverlay.setText(poll.getHighlightedText());
        
        // Switching on a null mode throws NullPointerException; any other mode only sets text and
        // runs the title fade.
        switch (poll.getPollMode()) {
        case "choices":
            // Hidden first so a recycled holder never keeps the badge unless this item is
            // selected.
            stateOverlayImage.setVisibility(View.GONE);
            if (itemView.isSelected()) {
                // The badge starts at 2x and shrinks to 1x over 200 ms after a 100 ms delay.
                stateOverlayImage.setScaleX(2f);
                stateOverlayImage.setScaleY(2f);
                stateOverlayImage.setVisibility(View.VISIBLE);
                stateOverlayImage.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setStartDelay(100L)
                        .setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator())
                        .setDuration(200L)
                        .start();
                setHighlight(true, highlightColor);
                AppUtils.pulseView(itemView);
            } else {
                setHighlight(false, highlightColor);
            }
            break;
        case "results":
            if (!TextUtils.isEmpty(poll.getHighlightedText())) {
                int color = themeConfig.f(ThemeConfig::getAppSecondaryColor).j(0);
                // The secondary theme color becomes both the border color and the stored
                // highlightColor used later for the fill.
                setHighlight(true, highlightColor = color);
                highlightOverlay.setBackgroundColor(color);
                highlightOverlay.setVisibility(View.VISIBLE);
            } else {
                highlightColor = defaultHighlightColor;
                setHighlight(false, highlightColor);
                highlightOverlay.setVisibility(View.GONE);
            }

            // Show percent
            percentView.setVisibility(View.VISIBLE);
            // Example: count 3 and total 12 give 0.25, so the percent text counts from 0 to 25
            // over one second.
            final float ratio = (float) poll.getCount() / poll.getTotal();

            final ValueAnimator animator = ValueAnimator.ofInt(0, (int) (ratio * 100));
            animator.setDuration(1000);
            animator.setInterpolator(new LinearOutSlowInInterpolator());
            animator.addUpdateListener(new AnimatedPercentUpdater(percentView));
            animator.start();


            // Animated selection: "color percent filling graph"
            percentOverlay.setVisibility(View.VISIBLE);
            percentOverlay.setBackgroundColor(DimensionUtils.withAlpha(highlightColor, 0.7f));
            // The fill starts just below the card (y = height) and slides up; with height 400,
            // ratio 0.25 and margin 8, it stops at 400 - 100 - 16 = 284.
            final int height = itemView.getLayoutParams().height;
            percentOverlay.setY(height);
            // margin << 1 doubles the margin.
            percentOverlay.animate().y(height - ratio * height - (margin << 1))
                    .setInterpolator(new LinearOutSlowInInterpolator())
                    .setDuration(1000)
                    .start();
            break;
        }
        
        // The fade runs only when the title was left partly transparent; the listener pins alpha
        // to 1 when it ends.
        if (titleOverlay.getAlpha() != 1f) {
            // fade the title back in after a short delay
            androidx.core.view.ViewPropertyAnimatorCompat fadeIn = ViewCompat.animate(titleOverlay);
            fadeIn.alpha(1.0F);
            fadeIn.setStartDelay(250L);
            fadeIn.setDuration(250L);
            AlphaResetListener listener = new AlphaResetListener(this);
            fadeIn.setListener(listener);
            fadeIn.start();
        }
    }
    
    /**
     * A selected card gets a 7dp inner border, otherwise width 0; views that are not a
     * RoundRectLayout are left unchanged.
     */
    public final void setHighlight(boolean highlightseleced, int borderColor) {
        if (itemView instanceof RoundRectLayout) {
            ((RoundRectLayout) itemView).setInnerBorder(borderColor, highlightseleced ? DimensionUtils.dpToPx(7.0F) : 0);
        }
    }



    @Override
    public void applyLayout() {
        super.applyLayout();
        
        // Called from the constructor; the content layout is set to wrap its content in both
        // directions.
        contentLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
