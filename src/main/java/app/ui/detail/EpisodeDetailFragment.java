/*
 * Episode screen variant that shows its options in a two-column grid, a poster as tall as 9/16 of
 * the screen width, and a credits subtitle. The subtitle view is found and styled in onCreateView,
 * and onViewCreated fills it from the video's metadata after the parent's setup has run.
 */
package app.ui.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.ui.utils.WrapGridLayoutManager;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.config.AppUtils;

/* Assets screen showing episode details */
public class EpisodeDetailFragment extends VideoDetailFragment {
    /**
     * Assigned in onCreateView and filled in onViewCreated, so it is null before the view is
     * created.
     */
    public TextView subtitleView;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new WrapGridLayoutManager(getContext(), 2);
    }

    /**
     * Height only; the width comes from the layout. Integer division drops the fraction: a 1080 px
     * screen gives 1080 / 16 = 67, and 67 * 9 = 603.
     */
    @Override
    public void bindAssets(View view) {
        // poster height always 9/16 of the screen width
        posterView.getLayoutParams().height = Resources.getSystem().getDisplayMetrics().widthPixels / 16 * 9;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assets_episode_with_detail, container, false);
        // Looked up here rather than in onViewCreated so the total style is applied before the
        // view is attached.
        subtitleView = view.findViewById(R.id.tvSubTitle);
        DimensionUtils.applyStyle(subtitleView, totalStyle);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (lightBackground) {
            View showFrameLayout = view.findViewById(R.id.showFrameLayout);
            if (showFrameLayout != null) {
                showFrameLayout.setBackgroundColor(0x88FFFFFF);
            }
            descriptionView.setTextColor(textTint);
        }
        // Needs video to be set by the time the view is created, because its metadata builds the
        // credits line.
        subtitleView.setText(AppUtils.buildCreditsLine(getContext(), video.getMeta()));
    }
}
