/*
 * Variant whose show info panel is an overlay. After the base setup it finds the info panel, the
 * info button and the blur view, and starts with only the info button visible. Clicks on the
 * poster, the info button or the open panel switch between the two states through toggleInfo. The
 * poster is sized to a full-width 16:9 height.
 */
package app.tv.showdetail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rcs.socialclub.tv.R;

public class InfoOverlayAssetsFragment extends AssetsBaseFragment {
    public View showsInfoView;
    public View infoView;
    public View blurView;

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_assets, container, false);
    }

    @Override
    public void bindAssets(View view) {
        // make the height of poster image 16:9
        int height = Resources.getSystem().getDisplayMetrics().widthPixels / 16 * 9;
        posterView.getLayoutParams().height = height;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments has already run in super.onCreate, so a missing "param_object" closes the
        // screen here.
        if (show == null) {
            closeScreen();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showsInfoView = view.findViewById(R.id.showsInfoLayout);
        applyBackground(showsInfoView);

        infoView = view.findViewById(R.id.info);
        blurView = view.findViewById(R.id.blurViewShow);

        // posterView is non-null here because the base onViewCreated found it, while infoView may
        // be absent from the layout.
        posterView.setOnClickListener(new PosterClickListener(this));
        if (infoView != null) {
            infoView.setOnClickListener(new InfoClickListener(this));
        }

        // Starting state: the panel and the blur are hidden and the info button is shown.
        showInfoOnly();
    }

    public final void showInfoOnly() {
        if (showsInfoView != null) {
            showsInfoView.setVisibility(View.GONE);
        }
        if (infoView != null) {
            infoView.setVisibility(View.VISIBLE);
        }

        if (blurView != null) {
            blurView.setVisibility(View.GONE);
        }
    }

    /**
     * Without the panel there is nothing to toggle; a visible panel returns to the info-only
     * state, and a hidden one opens with the blur and hides the info button.
     */
    public final void toggleInfo() {
        if (showsInfoView == null) {
            return;
        }
        if (showsInfoView.getVisibility() == View.VISIBLE) {
            showInfoOnly();
        } else {
            if (infoView != null) {
                infoView.setVisibility(View.GONE);
            }
            // A new listener is set each time the panel opens, so clicking the open panel closes
            // it again.
            View.OnClickListener listener = new ToggleInfoClickListener(this);

            if (showsInfoView != null) {
                showsInfoView.setOnClickListener(listener);
            }

            if (showsInfoView != null) {
                showsInfoView.setVisibility(View.VISIBLE);
            }

            if (blurView != null) {
                blurView.setVisibility(View.VISIBLE);
            }

        }
    }
}
