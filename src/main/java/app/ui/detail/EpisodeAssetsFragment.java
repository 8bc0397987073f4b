/*
 * Episode assets screen that lays out a poster box 35% of the screen width at 16:9 and shows the
 * options in a horizontal list. It reads the layout fields the parent class fills in, such as
 * themeConfig, padding, cornerRadius and the border values. onViewCreated runs the parent's setup
 * first, then applies the light-style tint and gives focus to the options list.
 */
package app.ui.detail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

public class EpisodeAssetsFragment extends VideoDetailFragment {
    @Override
    public void bindAssets(View view) {
        // Without a theme config the poster box keeps its layout-file size.
        if (themeConfig == null) {
            return;
        }
        // poster
        RoundRectLayout containerView = view.findViewById(R.id.ivShowLayout);
        // height always 9/16 of the width
        int w = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.35);
        // Integer division happens before the multiply, so the remainder is dropped: a 1920 px
        // wide screen gives w = 672, then 672 / 16 = 42 and h = 42 * 9 = 378.
        int h = w / 16 * 9;
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(w, h);
        rp.setMargins(padding, padding, padding, padding);
        // The params are built before this check, but they are only applied when the layout has an
        // ivShowLayout view.
        if (containerView == null) {
            return;
        }
        containerView.setLayoutParams(rp);
        // The 16:9 ratio as a float widened to double, the same ratio used for w and h above.
        containerView.setAspectRatio(1.7777777910232544);
        if (roundCorners) {
            containerView.setCornerRadius(cornerRadius);
        }
        if (showRatio) {
            // The inner border is drawn only when the border flag is on and both theme values are
            // non-zero.
            if (optionPaddingTop != 0 && aspectWidth != 0) {
                containerView.setInnerBorder(optionPaddingTop, aspectWidth);
            }
        }
    }
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_episode_assets, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (lightBackground) {
            View showFrameLayout = view.findViewById(R.id.showFrameLayout);
            if (showFrameLayout != null) {
                showFrameLayout.setBackgroundColor(0x88FFFFFF);
            }
            // descriptionView is looked up during super.onViewCreated, so the super call has to
            // run before this line.
            descriptionView.setTextColor(textTint);
        }
        // Making the options list focusable in touch mode lets requestFocus succeed, so D-pad
        // input starts on the options.
        optionsView.setFocusable(true);
        optionsView.setFocusableInTouchMode(true);
        optionsView.requestFocus();
    }
}
