/*
 * Puts a theme's app background on a view of the preview-post screen: it resolves the background
 * string for the fragment's context and loads it onto the stored view. Nothing happens when the
 * fragment has no context, as when it is detached, or when the theme resolves no background.
 */
package app.social.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.config.ThemeConfig;
import app.share.DimensionUtils;

import h.a.j0.d_2;

public final class MessageConsumer implements d_2 {
    public final PreviewPostFragment fragment;
    public final View view;

    public MessageConsumer(PreviewPostFragment previewPostFragment, View view) {
        this.fragment = previewPostFragment;
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        Fragment fragment = this.fragment;
        View view = this.view;
        ThemeConfig themeConfig = (ThemeConfig) obj;
        if (fragment.getContext() != null) {
            String background = themeConfig.resolveAppBackground(fragment.getContext());
            if (background != null) {
                DimensionUtils.loadBackground(fragment.getContext(), view, background);
            }
        }
    }
}
