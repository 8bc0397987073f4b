/*
 * Shows the name, description and a blurred background image of one content item, passed in the
 * arguments under "param_object", as a panel that takes the place of a row. onCreate reads the
 * text styles, the theme values and the item. onViewCreated then sizes the root view, binds the
 * title and description, hides the buttons layout, loads the background image and tints the blur
 * overlay and the two strips. The item must be set before the view is created, because bindTitle
 * and onViewCreated use it without a null check.
 */
package app.ui.rows;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.FadeOutImageView;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.tv.detail.BaseDetailFragment;
import app.share.DimensionUtils;
import app.share.FontManager;

import eightbitlab.com.blurview.BlurView;
import timber.log.Timber;


/**
 * Episode description fragment.
 */
public class EpisodeDescriptionFragment extends BaseDetailFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Item shown by the panel, read from the arguments in onCreate; it stays null when no
     * arguments were set.
     */
    public ContentItem item;
    public FontManager textStyle;

    /**
     * Color given to both the title and the description text.
     */
    public int textColor;
    /**
     * Chooses the white rather than the black shadow color for the blur overlay.
     */
    public boolean useLightOverlay;
    /**
     * Theme edge margin; it is doubled and added to the scale factor when the parent gives no
     * height.
     */
    public int verticalPadding;

    /**
     * Sets the buttons layout to GONE rather than INVISIBLE, so it takes no space; a layout
     * without it is left as it is.
     */
    public void hideButtons(View root) {
        View buttonsLayout = root.findViewById(R.id.buttonsLayout);
        if (buttonsLayout != null) {
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the title with the primary text style and textColor and shows the item name; a
     * missing view is ignored, but item must be non-null.
     */
    public void bindTitle(TextView titleView) {
        if (titleView == null)
            return;
        DimensionUtils.applyStyle(titleView, textStyle.getPrimaryStyle(), textColor);
        titleView.setText(item.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared-prefs component serves as the FontManager that supplies the primary and
        // secondary text styles used below.
        textStyle = App.instance.appComponent.getSharedPrefs();
        verticalPadding = theme.f(ThemeConfig::getEdgeMargin).j(0);
        // defaults to opaque black
        textColor = theme.f(ThemeConfig::getTextColorValue).j(Color.BLACK);
        useLightOverlay = theme.f(ThemeConfig::isAssetUseLightStyle).j(false);

        if (getArguments() != null) {
            // This is the key under which RowListFragment.onInfoClick stores the item.
            item = (ContentItem) getArguments().getSerializable("param_object");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.episode_description, container, false);
    }

    /**
     * Helper method to setup style for top and bottom strip.
     *
     * @param root view
     */
    public final void applyStripStyle(View root) {
        // Colors the strip with the theme app color and sets its height to the theme divider
        // height; it changes the existing layout params, so the view must already have them.
        if (root == null)
            return;
        root.setBackgroundColor(theme.f(ThemeConfig::getAppColor).j(0));
        root.getLayoutParams().height = theme.f(ThemeConfig::getDividerHeight).j(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The height comes from the parent fragment's view, filtered through FragmentFilter; a
        // result of 0 means none was found or the view has not been laid out yet.
        int desiredHeight = h.a.t.h(getParentFragment())
                .a(FragmentFilter.INSTANCE)
                .f(Fragment::getView)
                .f(View::getHeight).j(0);
        if (desiredHeight == 0) {
            // Fallback height is the scale factor plus padding above and below, e.g. a scale
            // factor of 300 with verticalPadding 20 gives 340.
            int newHeight = ConfigurationManager.getScaleFactor(false) + (verticalPadding * 2);
            desiredHeight = newHeight;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only the params object changes here; the parent applies it when it next lays out the
        // view.
        params.height = desiredHeight;
        view.setOnClickListener(new DrawerCloseClickListener(this));

        bindTitle((TextView) view.findViewById(R.id.episodeTitle));

        TextView descriptionView = (TextView) view.findViewById(R.id.episodeDescr);
        if (descriptionView != null) {
            DimensionUtils.applyStyle(descriptionView, textStyle.getSecondaryStyle(), textColor);
            descriptionView.setText(item.getDescription());
            descriptionView.setOnClickListener(new OverlayCloseClickListener(this));
        }

        hideButtons(view);

        // background
        FadeOutImageView backgroundView = (FadeOutImageView) view.findViewById(R.id.episodeBlured_background);
        String url = item.getThumbnailUrl();
        // The widescreen thumbnail wins when it is non-empty; otherwise the regular thumbnail URL
        // is loaded, e.g. an item with both set shows the widescreen one.
        if (!TextUtils.isEmpty(item.getWidescreenThumbnailUrl())) {
            url = item.getWidescreenThumbnailUrl();
        }
        App.instance.appComponent.getImageLoader().loadPlain(url, backgroundView);

        BlurView blurView = (BlurView) view.findViewById(R.id.blurView);
        DimensionUtils.isBlurSupported();
        Timber.w("Blur not supported");
        // The overlay tint follows the theme light-style flag: a white shadow for light assets,
        // black otherwise.
        if (useLightOverlay)
            blurView.setOverlayColor(getResources().getColor(R.color.white_non_blur_shadow));
        else
            blurView.setOverlayColor(getResources().getColor(R.color.black_non_blur_shadow));

        // Both strips get the same color and height.
        applyStripStyle(view.findViewById(R.id.descTopStrip));
        applyStripStyle(view.findViewById(R.id.descBottomStrip));
    }

}
