/*
 * A toolbar-hosted fragment that reads four padding values from the theme, wires the back button
 * and notifies the host's section rows callbacks around its visible lifetime. On pause it passes
 * them to ReleaseConsumer, which calls refresh; on resume it passes them to
 * FragmentRefreshConsumer. Either call is skipped when the host has no callbacks.
 */
package app.ui.rows;

import android.os.Bundle;
import android.view.View;

import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.tv.detail.SectionRowsCallbacks;
import app.tv.detail.ToolBarFragment;

public class ScrollRowFragment extends ToolBarFragment {

    /**
     * The four paddings are read from the theme button gradient getters in onCreate, one getter
     * for each side.
     */
    public int topPadding;
    public int leftPadding;
    public int bottomPadding;
    public int rightPadding;

    /**
     * Empty override, so no toolbar buttons are aligned here.
     */
    @Override
    public void alignToolBarButtons(View v, String type) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftPadding = theme.f(ThemeConfig::getButtonEnabledUpperGradient).j(0);
        topPadding = theme.f(ThemeConfig::getButtonEnabledLowerGradient).j(0);
        rightPadding = theme.f(ThemeConfig::getButtonDisabledUpperGradient).j(0);
        bottomPadding = theme.f(ThemeConfig::getButtonDisabledLowerGradient).j(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        SectionRowsCallbacks callbacks = getToolBarHost().a;
        if (callbacks != null) {
            ReleaseConsumer.INSTANCE.accept(callbacks);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SectionRowsCallbacks callbacks = getToolBarHost().a;
        if (callbacks != null) {
            FragmentRefreshConsumer.INSTANCE.accept(callbacks);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back button is optional in the layout; its listener receives this fragment.
        View backButton = view.findViewById(R.id.ivLeft);
        BackClickListener listener = new BackClickListener(this);
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }
}
