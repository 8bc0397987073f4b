/*
 * Builds a TV toolbar whose height, top offset, dividers, background and overlay width come from
 * theme settings. Whether a now-playing overlay is used comes from remote settings. The
 * constructor inflates the layout, applies these sizes and then calls refreshNowPlaying. Because
 * of that order, every view field is assigned before the overlay logic runs. refreshNowPlaying
 * reads the playback state, fills the art and details through setNowPlaying, and then shows the
 * overlay or the right-hand header through setOverlayVisible. The two always alternate.
 */
package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.radio.player.PlaybackManager;
import app.share.DimensionUtils;

import h.a.t;

public class TVToolBar extends RelativeLayout {

    public t<ThemeConfig> tvLayout = ConfigurationManager.getPlayerSettings();
    public t<RemoteConfig> features = ConfigurationManager.getSettingsObservable();
    public View backgroundLayout, backgroundView, topDivider, bottomDivider, headerLeft, header, headerRight, overlayLayout, longPressIndicator;
    public ImageView artImage;
    public TextView detailsText;
    /**
     * Read once in the constructor, so a later change to the remote setting does not affect an
     * existing toolbar.
     */
    public boolean nowPlayingEnabled;
    public int topOffset = tvLayout.f(ThemeConfig::getToolbarTopOffset).j(0);
    public float toolbarHeight = tvLayout.f(ThemeConfig::getToolbarHeight).j(0f);
    public int dividerHeight, dividerColor, overlayWidth;
    public String backgroundValue;

    public TVToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        nowPlayingEnabled = features.f(RemoteConfig::isNowPlayingEnabled).j(false);
        dividerHeight = tvLayout.f(ThemeConfig::getDividerHeight).j(0);
        dividerColor = tvLayout.f(ThemeConfig::getDividerColor).j(0);
        backgroundValue = tvLayout.f(ThemeConfig::getToolbarBackground).j("");
        overlayWidth = tvLayout.f(ThemeConfig::getOverlayWidth).j(0);

        inflate(getContext(), R.layout.codes_tv_tool_bar, this);

        RelativeLayout.LayoutParams v_param_tool_bar_layout = (RelativeLayout.LayoutParams) findViewById(R.id.toolBarLayout).getLayoutParams();
        // The total height is the percent-based height plus topOffset. The same offset is then
        // applied as a top margin to the background and the header views, which pushes the content
        // down by as much as the bar grew.
        v_param_tool_bar_layout.height = DimensionUtils.heightPercent(toolbarHeight) + topOffset;

        backgroundLayout = findViewById(R.id.toolBarBackgroundLayout);
        backgroundView = findViewById(R.id.toolBarBackgroundView);
        topDivider = findViewById(R.id.toolBarTopHeaderDivider);
        bottomDivider = findViewById(R.id.toolBarBottomHeaderDivider);
        overlayLayout = findViewById(R.id.overlayLayout);
        artImage = (ImageView) findViewById(R.id.art);
        detailsText = (TextView) findViewById(R.id.details);
        headerLeft = findViewById(R.id.headerLeft);
        header = findViewById(R.id.header);
        headerRight = findViewById(R.id.headerRight);
        longPressIndicator = findViewById(R.id.long_press_indicator);

        DimensionUtils.applyBackground(getContext(), backgroundView, backgroundValue);
        ((RelativeLayout.LayoutParams) backgroundLayout.getLayoutParams()).topMargin = topOffset;
        ((RelativeLayout.LayoutParams) headerLeft.getLayoutParams()).topMargin = topOffset;
        ((RelativeLayout.LayoutParams) header.getLayoutParams()).topMargin = topOffset;
        ((RelativeLayout.LayoutParams) headerRight.getLayoutParams()).topMargin = topOffset;
        topDivider.getLayoutParams().height = dividerHeight;
        topDivider.setBackgroundColor(dividerColor);
        bottomDivider.getLayoutParams().height = dividerHeight;
        bottomDivider.setBackgroundColor(dividerColor);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) overlayLayout.getLayoutParams();
        lp.width = overlayWidth;
        // The overlay has a fixed width from the theme, and its end margin is 5% of the width.
        lp.setMarginEnd(DimensionUtils.widthPercent(5f));

        // This runs last because it uses overlayLayout, longPressIndicator, headerRight, artImage
        // and detailsText, which are all assigned above.
        refreshNowPlaying();
    }

    public final void setNowPlaying(String art, String details) {
        String artValue = t.h(art).a;
        // When this value is null the image view keeps whatever it was showing.
        if (artValue != null) {
            App.instance.services.getImageLoader().load(artValue, artImage);
        }
        String detailsValue = t.h(details).a;
        if (detailsValue != null) {
            // The details are parsed as HTML, so markup in the name is rendered instead of shown
            // as text.
            detailsText.setText(Html.fromHtml(detailsValue));
        }
    }

    public void setOverlayVisible(boolean overlayVisible) {
        // The overlay and the long-press indicator share the space with headerRight. Exactly one
        // side is visible at a time, and the hidden side is GONE.
        if (overlayVisible) {
            overlayLayout.setVisibility(View.VISIBLE);
            longPressIndicator.setVisibility(View.VISIBLE);
            headerRight.setVisibility(View.GONE);
        } else {
            overlayLayout.setVisibility(View.GONE);
            longPressIndicator.setVisibility(View.GONE);
            headerRight.setVisibility(View.VISIBLE);
        }
    }

    public void refreshNowPlaying() {
        // The overlay shows only when the feature is enabled and the player is playing. NowPlaying
        // data is used first, then the player's current item; if both are missing, the overlay
        // is hidden.
        if (nowPlayingEnabled && (PlaybackManager.getCurrentTrack() != null
                || App.instance.managers.nowPlaying().currentItem().a != null)) {
            // The current track is looked up again on each call here, so its art and name come
            // from the same state that passed the check above.
            if (PlaybackManager.getCurrentTrack() != null) {
                setNowPlaying(PlaybackManager.getCurrentTrack().getThumbnailUrl(), PlaybackManager.getCurrentTrack().getName());
            } else {
                // fall back to the player's current item
                ContentItem playable = App.instance.managers.nowPlaying().currentItem().a;
                if (playable != null) {
                    setNowPlaying(playable.getThumbnailUrl(), playable.getName());
                }
            }
            setOverlayVisible(true);
        } else {
            // The overlay is also hidden when the feature is disabled, even if something is
            // playing.
            setOverlayVisible(false);
        }
    }
}
