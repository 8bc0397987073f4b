/*
 * Variant that places the poster in a rounded-rectangle frame sized to 35% of the screen width at
 * 16:9. The theme sets its corner radius and inner border, and the frame is offset from the
 * overscan edge. The screen closes itself when no item was passed, and the info frame is lightened
 * when the theme uses a light background.
 */
package app.tv.showdetail;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.share.UiHelper;

public class RoundRectAssetsFragment extends AssetsBaseFragment {

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_assets, container, false);
    }

    @Override
    public void bindAssets(View view) {
        RoundRectLayout ivShowLayout = view.findViewById(R.id.ivShowLayout);

        // A width of 1920 gives a frame 672 px wide and 672/16*9 = 378 px high; the cast truncates
        // before the integer division.
        int screenWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.35);
        int drawableHeight = screenWidth / 16 * 9;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, drawableHeight);

        // The same padding value is used on all four sides.
        params.setMargins(padding, padding, padding, padding);

        if (ivShowLayout != null) {
            ivShowLayout.setLayoutParams(params);
            // The frame also gets a 16:9 ratio of its own, matching the size computed above.
            ivShowLayout.setAspectRatio(16F / 9F);

            if (roundCorners) {
                // Rounded corners only when the theme asks for them.
                ivShowLayout.setCornerRadius(cornerRadius);
            }

            if (showRatio) {
                // The inner border is drawn only when showRatio is set and both optionPaddingTop
                // and aspectWidth are non-zero.
                if (optionPaddingTop != 0 && aspectWidth != 0) {
                    ivShowLayout.setInnerBorder(optionPaddingTop, aspectWidth);
                }
            }
        }

        // keep the poster clear of the overscan area
        UiHelper.setStartMargin(ivShowLayout, getResources().getDimensionPixelOffset(R.dimen.overscan_inset));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show is read by super.onCreate, so a missing item closes the screen.
        if (show == null) {
            closeScreen();
        }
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

            // The description takes the theme's textTint only in light mode.
            descriptionView.setTextColor(textTint);
        }
    }
}
