/*
 * Puts the theme's app background on a view of the share screen by resolving the background string
 * for the fragment's context and loading it onto the stored view. It is skipped when the fragment
 * is detached and has no context, or when no background is resolved.
 */
package app.social.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.config.ThemeConfig;
import app.share.DimensionUtils;

import h.a.j0.d_2;

public final class MessageViewConsumer implements d_2 {
    public final ShareFragment fragment;
    public final View view;

    public MessageViewConsumer(ShareFragment shareFragment, View view2) {
        this.fragment = shareFragment;
        this.view = view2;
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
