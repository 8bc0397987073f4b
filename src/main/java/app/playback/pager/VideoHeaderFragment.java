/*
 * Header that hosts a child playback fragment tagged "SimplePlaybackFragment" inside
 * playerContainer, next to a ContentMetadataView. It shares an AssetViewModel with its activity.
 * When the selected section qualifies, PlayerReadyObserver posts MetadataSetupRunnable, which
 * stores playerItem and attaches MetadataBinder and MetadataObserver to keep the metadata view
 * current. showPlayer and hidePlayer add and remove the child fragment and toggle whether
 * clickTarget is clickable.
 */
package app.playback.pager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.ContentMetadataView;
import com.rcs.socialclub.tv.R;


import app.config.Section2;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.config.Player;
import app.content.model.ContentItem;
import app.main.handlers.AssetViewModel;
import app.media.thumbnail.ThumbnailFormat;
import app.playback.ui.VideoPlaybackFragment;
import app.share.Dimensions;
import app.share.DimensionUtils;
import app.share.FontManager.StyleSpec;
import app.state.PeriodState;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

public class VideoHeaderFragment extends SubscriptionFragment {

    //region Variables

    public ContentMetadataView metadataView;
    public AssetViewModel playerViewModel;
    public ImageView expandImage;
    public TextView expandLabel;
    public View playerContainer;
    /**
     * Set by MetadataSetupRunnable; it stays null until then, and also when no single session
     * exists.
     */
    public PeriodState playerItem;

    //endregion

    //region Life Cycle Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so selectedSection is the same object that other fragments of
        // that activity get from ViewModelProvider.
        playerViewModel = new ViewModelProvider(requireActivity()).get(AssetViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        metadataView = view.findViewById(R.id.layout_content_metadata);
        // When themeStream is null, the layout's own background is kept.
        if (themeStream != null) {
            final boolean linearUseLightStyle = (themeStream.f(ThemeConfig::isLinearUseLightStyle).j(false));
            if (linearUseLightStyle) {
                // Update the metadata background to a solid background when the Light Style is used.
                metadataView.setBackgroundColor(Color.WHITE);
            }
        }

        playerContainer = view.findViewById(R.id.view_player_container);
        expandImage = view.findViewById(R.id.expand_linear_player_image);
        expandLabel = view.findViewById(R.id.expand_linear_player_label);
        // The expand label and image are optional in the layout: the label is styled only if
        // present, and both are shown only if both are present.
        if (expandLabel != null) {
            StyleSpec labelStyle = App.instance.appComponent.getFontManager().getLabelStyle();
            DimensionUtils.applyStyle(expandLabel, labelStyle);
            ConfigurationManager.bindView(expandLabel);
        }

        if (expandLabel != null && expandImage != null) {
            expandImage.setVisibility(View.VISIBLE);
            expandLabel.setVisibility(View.VISIBLE);
        }

        // Metadata setup waits for a section to be selected, not just for the view to be created.
        playerViewModel.selectedSection.observe(getViewLifecycleOwner(), new PlayerReadyObserver(this));
    }


    @Override
    public void updateLayout(Section2 config, final Dimensions dimensions) {
        this.section = config;

        // Example: a height of 270 with the 16/9 default gives a width of 480; the int cast drops
        // any fraction.
        float aspect = ConfigurationManager.getVideos(config).f(ContentItem::getThumbnailFormatInfo).f(ThumbnailFormat::getAspectRatio).j(16f / 9f);
        int imageHeight = (int) (dimensions.height * aspect);
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.width = imageHeight;
    }

    @Override
    public void showPlayer() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("SimplePlaybackFragment");
        // When the media type allows full screen and a playback fragment already exists, that
        // fragment switches to full screen instead of being recreated; every other case recreates
        // it.
        if (Player.supportsFullScreen(mediaType) && fragment instanceof VideoPlaybackFragment) {
            ((VideoPlaybackFragment) fragment).openFullScreenPlayback();
        } else {
            // Replace any existing playback fragment with a new one
            if (fragment != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                // Removed synchronously so the add below never finds two fragments with the same
                // tag.
                transaction.commitNowAllowingStateLoss();
            }

            // The click target is disabled while a player is present and re-enabled in hidePlayer.
            this.clickTarget.setClickable(false);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.view_player_container, VideoPlaybackFragment.newInstance(mediaType, 0), "SimplePlaybackFragment");
            // The add is committed asynchronously and allows state loss, so it may complete after
            // showPlayer returns.
            transaction.commitAllowingStateLoss();
        }

        super.showPlayer();
    }

    @Override
    public void hidePlayer() {
        // The stopped state is set first, even when there is no playback fragment to remove.
        playbackState = PlaybackState.STOPPED;

        Fragment fragment = getChildFragmentManager().findFragmentByTag("SimplePlaybackFragment");
        // Only a VideoPlaybackFragment under the tag is removed; any other fragment with that tag
        // stays.
        if (fragment instanceof VideoPlaybackFragment) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitNowAllowingStateLoss();
        }

        this.clickTarget.setClickable(true);
    }

    @Override
    public void onIntersectionChanged(boolean intersects) {
    }

    @Override
    public void showExpandLabel() {
        // Follows the same rule as onViewCreated: both views are shown only when both exist.
        if (expandLabel != null && expandImage != null) {
            expandImage.setVisibility(View.VISIBLE);
            expandLabel.setVisibility(View.VISIBLE);
        }
    }

    //endregion

}
