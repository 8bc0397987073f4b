/*
 * Styles the profile fragment's avatar container from a theme. It sets half the theme edge margin
 * on all four sides, a square aspect ratio and the content thumbnail corner radius, and adds an
 * inner border only when content borders are enabled.
 */
package app.form;

import android.widget.RelativeLayout;

import com.prinorix.ui.view.custom.RoundRectLayout;

import app.config.ThemeConfig;

public final class RoundRectConsumer implements h.a.j0.d_2 {
    public final ProfileFragment owner;

    public RoundRectConsumer(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override public final void accept(Object theme) {
        ProfileFragment owner = this.owner;
        ThemeConfig config = (ThemeConfig) theme;
        RoundRectLayout layout = owner.avatarLayout;
        // Integer division rounds down, so an edge margin of 15 gives 7 on each side.
        int margin = config.getEdgeMargin() / 2;
        // The cast requires the avatar layout to sit in a RelativeLayout; any other parent's
        // params would throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        lp.setMargins(margin, margin, margin, margin);
        layout.setAspectRatio(1d);
        layout.setCornerRadius(config.getContentThumbRadius());
        if (config.isContentBorderEnabled()) {
            layout.setInnerBorder(config.getContentBorderColor(), config.getContentBorderThickness());
        }
    }
}
