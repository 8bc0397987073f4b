/*
 * Abstract base for a playback detail screen that shows the next episode's artwork, title and
 * description with a horizontal row of suggested items over a PlayerBase session. onCreate reads
 * layout and style values from the player settings and the font manager. onViewCreated looks up
 * and styles the views, wires the suggestions adapter, and lets subclasses finish the layout
 * through setupSubviews. When a session attaches, episodeListener is registered on it so the
 * player can push suggestions and the next video, and onPause removes it again. The parent
 * VideoPlaybackFragment is captured on attach and reset on detach, and notifyHome hands it and the
 * session to their consumers.
 */
package app.ads.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.playback.ui.VideoPlaybackFragment;
import app.core.ui.player.PlayerBase;
import app.core.ui.player.VisibilityControls;
import app.core.ui.player.VisibilityControls.VisibilityListener;
import app.share.FontManager.StyleSpec;
import app.share.UiHelper;
import app.content.rows.SimpleRowAdapter;
import app.ui.decoration.SpacingDecoration;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import java.util.Arrays;
import timber.log.Timber;


public abstract class VideoDetailFragment extends PlaybackFragment<PlayerBase> implements View.OnClickListener {
    /**
     * Set from the italic-content-fonts setting in onCreate; it selects the italic typefaces for
     * the episode title and description.
     */
    public boolean altTypeface;
    public TextView episodeDescriptionView;
    public ImageView nextImageView;
    /**
     * Taken from isContentBorderEnabled; the inner border is drawn only when this is true and both
     * itemMargin and cornerPaddingPx are nonzero.
     */
    public boolean padded;
    /**
     * Replaced in onAttach only when the parent is a VideoPlaybackFragment, and put back to
     * h.a.t.b in onDetach; notifyHome reads its a field.
     */
    public h.a.t<VideoPlaybackFragment> parentHost;
    /**
     * Read through AlwaysFalseFunction in onCreate; when true, configureImageContainer applies
     * cornerRadius.
     */
    public boolean cornerRounded;
    public TextView episodeTitleView;
    /**
     * Edge margin from the settings, used both as the suggestion spacing and inside the
     * suggestedHeight formula.
     */
    public int horizontalPadding;
    public View nextImageContainer;
    public StyleSpec titleStyle;
    public StyleSpec descriptionStyle;
    public StyleSpec altTitleStyle;
    public StyleSpec altDescriptionStyle;

    /**
     * Border thickness from the settings; it is doubled when passed to setInnerBorder.
     */
    public int cornerPaddingPx;

    public h.a.t<ThemeConfig> settings;

    /**
     * Read from getContentBorderColor and passed as the first setInnerBorder argument.
     */
    public int itemMargin;
    public TextView timeView;
    public SimpleRowAdapter suggestedAdapter;
    public int cornerRadius;
    public int columnCount;
    /**
     * Pixel height given to the suggestions row, computed once in onCreate.
     */
    public int suggestedHeight;
    /**
     * Registered on each attached session; its callbacks write into views and the adapter created
     * in onViewCreated.
     */
    public final VisibilityListener episodeListener;

    public VideoDetailFragment() {
        super();
        // Settings are fetched when the fragment is constructed, so onCreate reads these same
        // values; parentHost starts as h.a.t.b until onAttach.
        this.settings = ConfigurationManager.getPlayerSettings();
        this.parentHost = (h.a.t<VideoPlaybackFragment>) h.a.t.b;
        this.episodeListener = new VisibilityListener() {
            @Override
            public void showSuggestions(Video video, ContentItem[] items) {
                // A null array keeps the current suggestions, while a non-null one replaces them
                // all. suggestedAdapter is created in onViewCreated, so items must not arrive
                // before the view exists.
                if (items != null) {
                    SimpleRowAdapter adapter = VideoDetailFragment.this.suggestedAdapter;
                    adapter.items.clear();
                    adapter.items.addAll(Arrays.asList(items));
                    adapter.notifyDataSetChanged();
                }
                // The episode views are updated only for a non-null video, and like the adapter
                // they are looked up in onViewCreated.
                if (video != null) {
                    VideoDetailFragment fragment = VideoDetailFragment.this;
                    Object[] arr2 = new Object[1];
                    String image = video.getImageUrl();
                    arr2[0] = image;
                    Timber.d("next episode image: %s", arr2);
                    // prefer the large artwork when the episode has one
                    String imageToLoad = image;
                    if (!TextUtils.isEmpty(video.getLargeImageUrl())) {
                        imageToLoad = video.getLargeImageUrl();
                    }
                    // The loaded URL can differ from the one logged above when the video has a
                    // large image.
                    App.instance.services.getImageLoader().load(imageToLoad, fragment.nextImageView);
                    fragment.episodeTitleView.setText(video.getName());
                    fragment.episodeDescriptionView.setText(video.getDescription());
                }
            }

            @Override
            public View getView() {
                return VideoDetailFragment.this.getView();
            }

            /**
             * Leaving the suggestions closes playback the way the home button does.
             */
            @Override
            public void closePlayback() {
                notifyHome();
            }
        };
    }

    @Override
    public void onSessionAttached(final PlayerBase active) {
        ((VisibilityControls)active).setListener(this.episodeListener);
    }

    public void configureImageContainer(RoundRectLayout layout) {
        // 1.7777778 is 16/9, so the container keeps a 16:9 shape; rounded corners and the inner
        // border are each optional.
        layout.setAspectRatio(1.7777778f);
        if (this.cornerRounded) {
            layout.setCornerRadius(this.cornerRadius);
        }
        if (this.padded && this.itemMargin != 0 && this.cornerPaddingPx != 0) {
            // For example, an itemMargin of 4 and a cornerPaddingPx of 3 give setInnerBorder(4,
            // 6).
            layout.setInnerBorder(this.itemMargin, this.cornerPaddingPx * 2);
        }
    }

    public void notifyHome() {
        // Each step runs only when its holder's a field is non-null, the session step before the
        // parent step, so with neither present nothing happens.
        Object session = this.getActiveSession().a;
        if (session != null) {
            ListClearConsumer.INSTANCE.accept(session);
        }
        Object host = this.parentHost.a;
        if (host != null) {
            RefreshConsumer.INSTANCE.accept(host);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a VideoPlaybackFragment parent is captured; with any other parent, or none,
        // parentHost keeps its current value.
        if (this.getParentFragment() instanceof VideoPlaybackFragment) {
            this.parentHost = h.a.t.h(((VideoPlaybackFragment)this.getParentFragment()));
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not listed are ignored; continue-watching and rewind act on the session only when
        // one exists.
        switch(view.getId()) {
            case R.id.btnHome: {
                this.notifyHome();
                break;
            }
            case R.id.view_continue_watching: {
                Object session = this.getActiveSession().a;
                if (session != null) {
                    CueCancelConsumer.INSTANCE.accept(session);
                }
                break;
            }
            case R.id.view_rewind: {
                Object session = this.getActiveSession().a;
                if (session != null) {
                    ControllerHideConsumer.INSTANCE.accept(session);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // horizontalPadding must be set here before the suggestedHeight calculation at the end of
        // onCreate uses it.
        this.horizontalPadding = this.settings.f(ThemeConfig::getEdgeMargin).j(0);
        this.columnCount = this.settings.f(ThemeConfig::getTextColorValue).j(0);
        this.itemMargin = this.settings.f(ThemeConfig::getContentBorderColor).j(0);
        this.cornerRounded = (Boolean) this.settings.f(AlwaysFalseFunction.INSTANCE).j(Boolean.FALSE);
        this.padded = this.settings.f(ThemeConfig::isContentBorderEnabled).j(Boolean.FALSE);
        this.altTypeface = this.settings.f(ThemeConfig::isItalicContentFontsEnabled).j(Boolean.FALSE);
        this.cornerRadius = this.settings.f(ThemeConfig::getContentThumbRadius).j(0);
        this.cornerPaddingPx = this.settings.f(ThemeConfig::getContentBorderThickness).j(0);
        this.titleStyle = App.instance.services.getFontManager().getPrimaryStyle();
        this.descriptionStyle = App.instance.services.getFontManager().getSecondaryStyle();
        this.altTitleStyle = App.instance.services.getFontManager().getPrimaryItalicStyle();
        this.altDescriptionStyle = App.instance.services.getFontManager().getSecondaryItalicStyle();
        // Integer width division comes first. For example, with a width of 1920 and padding 8:
        // 1920/4 = 480, minus 16 is 464, divided by 16/9 is 261, plus 16 gives 277. The width is
        // the whole display's, not this fragment's.
        this.suggestedHeight = (int)((float)((Resources.getSystem().getDisplayMetrics().widthPixels / 4 - this.horizontalPadding * 2)) / 1.7777778f) + this.horizontalPadding * 2;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resetting here means notifyHome skips the parent step once the fragment is detached.
        this.parentHost = (h.a.t<VideoPlaybackFragment>) h.a.t.b;
    }

    @Override
    public void onPause() {
        // The listener is removed before super.onPause; in this class it is set again only in
        // onSessionAttached.
        Object vc = this.getActiveSession().a;
        if (vc != null) {
            ((VisibilityControls)vc).setListener(null);
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        ((Analytics) App.instance.services.getAnalytics()).start();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((Analytics) App.instance.services.getAnalytics()).stop();
    }

    @Override
    public void onViewCreated(View root, Bundle bundle) {
        super.onViewCreated(root, bundle);
        this.timeView = root.findViewById(R.id.view_time);
        // The time label shares the title typeface, size and shadow via applyTextStyle.
        this.applyTextStyle(this.timeView);
        TextView view = root.findViewById(R.id.tvAlsoBar);
        this.applyTextStyle(view);
        view.setTextColor(Color.WHITE);

        this.nextImageView = root.findViewById(R.id.imageView1);
        this.nextImageContainer = root.findViewById(R.id.layout_next_image);
        this.episodeTitleView = root.findViewById(R.id.tvNameEpisode);
        // Only the typeface switches to the italic spec; the size below always comes from
        // titleStyle.
        if (this.altTypeface) {
            this.episodeTitleView.setTypeface(this.altTitleStyle.typeface);
        } else {
            this.episodeTitleView.setTypeface(this.titleStyle.typeface);
        }

        this.episodeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)this.titleStyle.size);
        UiHelper.addTextShadow(this.episodeTitleView);
        this.episodeDescriptionView = root.findViewById(R.id.tvDescriptionEpisode);
        if (this.altTypeface) {
            this.episodeDescriptionView.setTypeface(this.altDescriptionStyle.typeface);
        } else {
            this.episodeDescriptionView.setTypeface(this.descriptionStyle.typeface);
        }

        // The description size likewise always comes from descriptionStyle, whatever altTypeface
        // is.
        this.episodeDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)this.descriptionStyle.size);
        UiHelper.addTextShadow(this.episodeDescriptionView);
        RecyclerView recyclerView = root.findViewById(R.id.rvSuggested);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and the layout is not reversed, so
        // suggestions run left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingDecoration(horizontalPadding));
        recyclerView.setHasFixedSize(true);
        recyclerView.setDrawingCacheEnabled(true);
        // The adapter is kept in suggestedAdapter so episodeListener can refill it later; clicks
        // go to a CueAddedListener bound to this fragment.
        CueAddedListener suggestedClickListener = new CueAddedListener(this);
        suggestedAdapter = new SimpleRowAdapter(suggestedClickListener);
        recyclerView.setAdapter(suggestedAdapter);
        // Uses the height computed in onCreate, which must therefore have run first.
        recyclerView.getLayoutParams().height = suggestedHeight;
        TextView title = root.findViewById(R.id.view_title);
        applyTextStyle(title);
        // Subclasses lay out their own views after the shared views are styled and the adapter is
        // attached.
        setupSubviews(root);
        // The cast requires the nextImViewContainer view to be a RoundRectLayout.
        configureImageContainer((RoundRectLayout)root.findViewById(R.id.nextImViewContainer));
    }

    public void setDetailsVisible(boolean shown) {
        // Hidden means GONE, so the hidden sections also give up their space.
        int visibility = shown ? View.VISIBLE : View.GONE;
        UiHelper.setChildVisibility(getView(), R.id.rlAlsoLike, visibility);
        UiHelper.setChildVisibility(getView(), R.id.detailsLayout, visibility);
        UiHelper.setChildVisibility(getView(), R.id.btnHome, shown ? View.VISIBLE : View.GONE);
        // The container is found in onViewCreated, so this guards calls made before then; its
        // width switches between -2 when shown and -1 when hidden.
        if (this.nextImageContainer != null) {
            this.nextImageContainer.getLayoutParams().width = shown ? -2 : -1;

        }
    }

    public void setTimeText(int seconds) {
        // The raw number is shown with no unit or formatting; for example, 15 displays as "15".
        this.timeView.setText(String.valueOf(seconds));
    }

    public abstract void setupSubviews(View view);

    public void setTitleVisible(boolean shown) {
        // rlTitle and floatingTitleLayout are always given opposite visibilities.
        UiHelper.setChildVisibility(getView(), R.id.rlTitle, shown ? View.VISIBLE : View.GONE);
        UiHelper.setChildVisibility(getView(), R.id.floatingTitleLayout, shown ? View.GONE : View.VISIBLE);
    }
    
    public void applyTextStyle(TextView view) {
        // Always uses titleStyle, even when altTypeface is set.
        view.setTypeface(this.titleStyle.typeface);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)this.titleStyle.size);
        UiHelper.addTextShadow(view);
    }
}
