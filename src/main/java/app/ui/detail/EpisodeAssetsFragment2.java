/*
 * Episode variant of the video detail screen, with a 16:9 poster, a two-column options grid and a
 * collapsible info panel. The info button opens the panel over a blurred backdrop and hides
 * itself, and toggleInfo or a click on the panel returns to the state with only the button
 * visible.
 */
package app.ui.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.ui.utils.WrapGridLayoutManager;
import com.rcs.socialclub.tv.R;

public class EpisodeAssetsFragment2 extends VideoDetailFragment {

    public View infoLayout;
    public View blurView;
    public View infoButton;

    /**
     * The collapsed state, with the panel and blur hidden and the button shown. onViewCreated also
     * sets this state initially.
     */
    public final void showInfoButton() {
        if (infoLayout != null) {
            infoLayout.setVisibility(View.GONE);
        }

        if (infoButton != null) {
            infoButton.setVisibility(View.VISIBLE);
        }

        if (blurView != null) {
            blurView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing without a panel. A visible panel is collapsed; otherwise the button is hidden
     * and the panel and blur are shown, with PrimaryClickListener attached to the panel.
     */
    public final void toggleInfo() {

        if (infoLayout == null) {
            return;
        }

        if (infoLayout.getVisibility() == View.VISIBLE) {
            showInfoButton();
        } else {

            if (infoButton != null) {
                infoButton.setVisibility(View.GONE);
            }

            if (infoLayout != null) {
                infoLayout.setOnClickListener(new PrimaryClickListener(this));
            }

            if (infoLayout != null) {
                infoLayout.setVisibility(View.VISIBLE);
            }

            if (blurView != null) {
                blurView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episode_assets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoLayout = view.findViewById(R.id.showsInfoLayout);

        applyBackground(infoLayout);

        infoButton = view.findViewById(R.id.info);
        blurView = view.findViewById(R.id.blurViewShow);

        if (infoButton != null) {
            infoButton.setOnClickListener(new SecondaryClickListener(this));
        }

        showInfoButton();

        final View bottomDivider = view.findViewById(R.id.bottomAssetsDivider);
        if (bottomDivider != null) {
            bottomDivider.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindAssets(View view) {
        // The height is computed from the full screen width, not the view width, and the division
        // by 16 truncates first. For example, a width of 1920 gives 1080, and a width of 1000
        // gives 62 × 9 = 558.
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heightPixels = widthPixels / 16 * 9;

        // Runs from the base onViewCreated after posterView has been found, so it is not null
        // here.
        View posterContainer = posterView;
        posterContainer.getLayoutParams().height = heightPixels;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new WrapGridLayoutManager(getContext(), 2);
    }
}
