/*
 * Shows the add-to-playlist screen for one video: a blurred backdrop, a title, a hint text, a
 * create-new-playlist button and, in the listGroups container, a PlaylistItemsFragment listing the
 * playlists. onCreate reads theme values and takes the video from the "param_object" argument.
 * onViewCreated styles the views with those values and passes the same video to the child list, so
 * both fragments work on one item. The button opens the name dialog through
 * AddPlaylistClickListener, and a click on the root view calls dismissAndPostEvent through
 * CloseClickListener.
 */
package app.playlist;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.tv.detail.BaseDetailFragment;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

import eightbitlab.com.blurview.BlurView;

import h.a.t;

public class AddToPlaylistFragment extends BaseDetailFragment {
    /**
     * Video taken from the "param_object" argument, whose id CreatePlaylistDialogListener sends
     * when a playlist is created; it stays null when the argument is missing.
     */
    public ContentItem playlistItem;
    public int dividerColor;
    public int textColor;
    /**
     * Divider height that showDivider applies to every divider it shows.
     */
    public int height;
    public int titleHeight;
    /**
     * Edge margin, used as the padding on all four sides of the description text.
     */
    public int padding;
    public FontManager.StyleSpec textStyle;
    public t<ThemeConfig> settingsSource;
    /**
     * These four values are passed to the create button's applyStyle along with 40 dp; onCreate
     * fills them from the button gradient getters of ThemeConfig.
     */
    public int padLeft, padTop, padRight, padBottom;

    public AddToPlaylistFragment() {
        super();
        // The theme source is taken at construction, so onCreate can read from it before any view
        // exists.
        this.settingsSource = ConfigurationManager.getThemeConfig();
    }

    /**
     * Gives a divider the theme height and the app colour and makes it visible; a missing view is
     * skipped, so layouts without that divider still work.
     */
    public final void showDivider(View view) {
        if (view == null) {
            return;
        }
        view.getLayoutParams().height = this.height;
        view.setBackgroundColor(this.dividerColor);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.textStyle = App.instance.appComponent.getFontManager().getDefaultStyle();
        this.padding = this.settingsSource.f(ThemeConfig::getEdgeMargin).j(0);
        this.textColor = Color.WHITE;
        this.dividerColor = this.settingsSource.f(ThemeConfig::getAppColor).j(0);

        this.padLeft = this.settingsSource.f(ThemeConfig::getButtonEnabledUpperGradient).j(0);
        this.padTop = this.settingsSource.f(ThemeConfig::getButtonEnabledLowerGradient).j(0);
        this.padRight = this.settingsSource.f(ThemeConfig::getButtonDisabledUpperGradient).j(0);
        this.padBottom = this.settingsSource.f(ThemeConfig::getButtonDisabledLowerGradient).j(0);
        this.height = this.settingsSource.f(ThemeConfig::getDividerHeight).j(0);
        this.titleHeight = this.settingsSource.f(ThemeConfig::getNavBackgroundHeight).j(0);


        // getArguments() must be non-null here, and a non-null value is cast to Video, so callers
        // must pass a Video under "param_object".
        Content contentItem = (Content) getArguments().getSerializable("param_object");

        if (contentItem != null) {
            playlistItem = (Video) contentItem;
        } else
            dismissAndPostEvent();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_add_to_play_list, viewGroup, false);
    }

    @Override
    public void onPause() {
        // The blur view is hidden here and shown again in onResume, so it is visible only while
        // the fragment is resumed.
        super.onPause();
        if(null != getView()) {
            final View blurView = getView().findViewById(R.id.blurView);
            if (null != blurView) {
                blurView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Show blur view for blurry background mode
        if(null != getView()) {
            final View blurView = getView().findViewById(R.id.blurView);
            if (null != blurView) {
                blurView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        //// Create blur background ////
        if (null != getActivity() && null != getView()) {
            final BlurView blurView = getView().findViewById(R.id.blurView);
            DimensionUtils.hasDarkText();
            // The blur view gets a black shadow overlay from resources.
            blurView.setOverlayColor(getResources().getColor(R.color.black_non_blur_shadow));
        }

        TextView title = view.findViewById(R.id.title);
        title.setTypeface(textStyle.typeface);
        title.setTextSize(textStyle.size);
        title.setTextColor(this.textColor);
        ConfigurationManager.bindView(title);
        ConfigurationManager.bindView(title);
        title.getLayoutParams().height = titleHeight;
        title.setText(getString(R.string.add_to_playlist));

        TextView textView = view.findViewById(R.id.tvDescription);
        textView.setTypeface(textStyle.typeface);
        textView.setTextSize(textStyle.size);
        textView.setTextColor(this.textColor);
        ConfigurationManager.bindView(textView);
        // The edge margin from onCreate pads the description on all four sides, for example 24 on
        // each when the theme gives 24.
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getString(R.string.select_playlist));

        CodesButton addButton = view.findViewById(R.id.button_create);
        addButton.setTypeface(textStyle.typeface);
        // The size is given in dp here, while the TextViews above use setTextSize's default unit,
        // sp.
        addButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textStyle.size);
        addButton.setTextColor(this.textColor);
        // On large screens the button is fixed at 350 dp wide; otherwise it fills its parent.
        addButton.getLayoutParams().width = App.instance.appComponent.getDisplayConfig().isLargeScreen() ? DimensionUtils.dpToPx(350) : ViewGroup.LayoutParams.MATCH_PARENT;
        addButton.applyStyle(padLeft, padTop, padRight, padBottom, DimensionUtils.dpToPx(40));
        ConfigurationManager.bindView(addButton);
        addButton.setOnClickListener(new AddPlaylistClickListener(this));
        addButton.setText(R.string.create_new_playlist);

        // The top divider is always shown; large screens also show the middle divider, and other
        // screens the bottom one.
        showDivider(view.findViewById(R.id.topDivider));
        if (App.instance.appComponent.getDisplayConfig().isLargeScreen()) {
            showDivider(view.findViewById(R.id.middleDivider));
        } else {
            showDivider(view.findViewById(R.id.bottomDivider));
        }

        Fragment playlistItemsFragment = new PlaylistItemsFragment();
        Bundle arguments = new Bundle();
        // The child list gets the same "param_object", so PlaylistItemsFragment can store this
        // video's id as the item to add.
        arguments.putSerializable("param_object", playlistItem);
        playlistItemsFragment.setArguments(arguments);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.add(R.id.listGroups, playlistItemsFragment);
        // commitAllowingStateLoss lets the child be added even after the state has been saved, but
        // then the addition may not be restored if the fragment is recreated.
        transaction.commitAllowingStateLoss();

        // Clicks on the root view that no child consumes dismiss the screen.
        view.setOnClickListener(new CloseClickListener(this));
    }
}
