/*
 * Detail variant with a subtitle under the description. It inflates the detail layout and styles
 * the subtitle. When the theme uses a light background it lightens the info frame, and for
 * ShowItem content it shows the credits line. The poster is sized to a full-width 16:9 height.
 */
package app.tv.showdetail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.content.model.Credits;
import app.content.model.ShowItem;
import app.share.DimensionUtils;

public class DetailAssetsFragment extends AssetsBaseFragment {

    public TextView subtitleView;

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assets_with_detail, container, false);

        // Bound in onCreateView so it already exists when onViewCreated fills it after the base
        // setup.
        subtitleView = view.findViewById(R.id.tvSubTitle);
        DimensionUtils.applyStyle(subtitleView, totalStyle);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // show light blocks
        if (lightBackground) {
            View showFrameLayout = view.findViewById(R.id.showFrameLayout);
            if (showFrameLayout != null) {
                // translucent white
                showFrameLayout.setBackgroundColor(0x88FFFFFF);
            }

            // In light mode the description also takes the theme's textTint.
            descriptionView.setTextColor(textTint);
        }

        // Non-show items clear the subtitle, so no stale text is left in it.
        if (show instanceof ShowItem) {
            Credits credits = ((ShowItem) show).getMeta();
            String buildCreditsLine = AppUtils.buildCreditsLine(getContext(), credits);
            subtitleView.setText(buildCreditsLine);
        } else {
            subtitleView.setText("");
        }
    }

    @Override
    public void bindAssets(View view) {
        // make the height of poster image 16:9
        int height = Resources.getSystem().getDisplayMetrics().widthPixels / 16 * 9;
        posterView.getLayoutParams().height = height;
    }

}
