/*
 * TV screen for one Section2, showing its rows below either a toolbar or a banner, with a footer.
 * onCreate reads layout flags and sizes from the theme and the section from its arguments.
 * onViewCreated binds the views and picks one of three layouts from the shared view model's
 * progress and the banner flag. onResume hands the section's entries, filtered through
 * AccessChecker, to ChildRowAdder and registers with the default EventBus, which onPause undoes,
 * so both Subscribe handlers run only while resumed. Login events post a DetailViewUpdater after a
 * short debounce.
 */
package app.tv.detail;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.tv.TVBanner;
import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.prinorix.ui.view.custom.tv.TVToolBar;
import com.rcs.socialclub.tv.R;

import androidx.lifecycle.ViewModelProvider;

import app.share.DimensionUtils;
import app.content.model.ActionLink;
import app.content.model.ContentItem;
import app.content.model.InlineText;
import app.config.Section2;
import app.config.ThemeConfig;
import app.credentials.CredentialsStub;
import app.credentials.LoginRequest;
import app.playback2.LinearVideoViewModel;
import app.access.AccessChecker;

import h.a.k0.q2;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public class TVSectionFragment extends BaseDetailFragment implements TVSectionLinearLayout.NavigationListener, ToolBarListener {

    /**
     * onViewCreated uses DEFAULT_ROW + 1, which is 1, as both the first item and the initially
     * selected item of the rows.
     */
    public static final int DEFAULT_ROW = 0;
    /**
     * Read from the section argument in onCreate and left null when there are no arguments;
     * toString then shows ? and onResume takes the i_2.v() branch.
     */
    public Section2 section;
    /**
     * Obtained through the activity's ViewModelProvider, so fragments of the same activity share
     * it; its progress value sets the spacer height and picks the layout.
     */
    public LinearVideoViewModel viewModel;
    /**
     * Null until onViewCreated binds it; ScrollOffsetRunnable and onUpdateRowsLayout read it.
     */
    public @Nullable TVSectionLinearLayout rowsLayout;
    /**
     * Banner height from the theme in dp, converted with dpToPx to the rows' top margin in the
     * banner layout.
     */
    public float bannerPaddingTop;
    public TVFooter footer;
    public LinearLayout bannerGradient;
    /**
     * Taken from isGeneralShowDetails; when true, the footer is set to GONE on view creation.
     */
    public boolean hideFooter;
    public TVToolBar toolBar;
    public Space toolBarMarginSpace;
    public TVBanner banner;
    /**
     * Same isBannerEnabled flag the base class keeps in playbackEnabled; it shows the banner and
     * hides the toolbar and footer.
     */
    public boolean showBanner;
    /**
     * headerHeight is in dp and goes through dpToPx, while headerOffset is added unconverted, so
     * the header item is dpToPx(headerHeight) + headerOffset.
     */
    public int headerOffset;
    public float headerHeight;
    /**
     * Created without a Looper, so it posts to the thread that built the fragment; onFooterUpdate
     * uses it to debounce.
     */
    public final Handler handler = new Handler();

    @Override
    public String toString() {
        String title = section != null ? section.getTitle() : "?";
        return title + " @" + hashCode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        showBanner = themeConfig.f(ThemeConfig::isBannerEnabled).j(false);
        hideFooter = themeConfig.f(ThemeConfig::isGeneralShowDetails).j(false);
        bannerPaddingTop = themeConfig.f(ThemeConfig::getBannerHeight).j(0F);
        headerHeight = themeConfig.f(ThemeConfig::getTvHeaderHeight).j(0F);
        headerOffset = themeConfig.f(ThemeConfig::getTvHeaderTopMargin).j(0);
        if (getArguments() != null) {
            // The argument under section must be a Section2, or the cast throws
            // ClassCastException.
            section = (Section2) getArguments().getSerializable("section");
        }
        viewModel = new ViewModelProvider(requireActivity()).get(LinearVideoViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        Timber.d("onCreateView");
        // With a null root, container gives the inflated view no LayoutParams; the fragment
        // framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_tv_section, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Paired with register in onResume, so the Subscribe handlers run only between onResume
        // and onPause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");
        Timber.d("updateRows");
        // A new counter starting at 0 is passed to ChildRowAdder on every resume.
        AtomicInteger cnt = new AtomicInteger();
        // With no section or no entries, the i_2.v() branch stands in for entries before the cast
        // to q2.
        Object entries = h.a.t.h(section).f(Section2::getEntries).f(e.p.a.a.i_2::z0).a;
        ((q2) (entries == null ? e.p.a.a.i_2.v() : entries))
                .c(AccessChecker.filter(false, true))
                .a(new ChildRowAdder(this, cnt));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated");

        toolBar = view.findViewById(R.id.tvToolBar);
        footer = view.findViewById(R.id.footerView);
        bannerGradient = view.findViewById(R.id.bannerFooterGradient);
        banner = view.findViewById(R.id.bannerView);
        toolBarMarginSpace = view.findViewById(R.id.space_video_header);

        // hideFooter and showBanner each hide the footer; the banner branch also hides the toolbar
        // and shows the gradient at alpha 0.7.
        if (hideFooter) footer.setVisibility(View.GONE);
        if (showBanner) {
            banner.setVisibility(View.VISIBLE);
            hideToolBar();
            footer.setVisibility(View.GONE);
            bannerGradient.setVisibility(View.VISIBLE);
            bannerGradient.setAlpha(0.7f);
            // The string from ContextMapper, which may be null, is used for the gradient only when
            // it contains #.
            String source = (String) themeConfig.f(new ContextMapper(this)).j(null);
            if (source != null && source.contains("#")) {
                // Example: #123456789 is cut to its first seven characters, #123456, which gives
                // #123456ff for the bottom end and #12345600 for the top end.
                if (source.length() > 7) {
                    source = source.substring(0, 7);
                }
                String color1 = source + "ff";
                String color2 = source + "00";
                GradientDrawable gdBottomToTop = new GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{DimensionUtils.parseColor(color1), DimensionUtils.parseColor(color2)});
                gdBottomToTop.setCornerRadius(0f);

                bannerGradient.setBackground(gdBottomToTop);
            }
        } else {

            banner.setVisibility(View.GONE);
        }
        rowsLayout = view.findViewById(R.id.rows);
        rowsLayout.setNavigationListener(this);
        // The view model's progress becomes the spacer height in pixels; any positive value hides
        // the toolbar and leaves the rows' header and margin unchanged.
        Integer progress = (Integer) h.a.t.h((Integer) viewModel.progress.getValue()).j(0);
        toolBarMarginSpace.getLayoutParams().height = progress;
        if (progress > 0) {
            hideToolBar();
        } else if (showBanner) {
            rowsLayout.setHeaderItemHeight(0);
            // The cast requires the rows view to sit directly in a FrameLayout.
            FrameLayout.LayoutParams rowLP = (FrameLayout.LayoutParams)rowsLayout.getLayoutParams();
            rowLP.topMargin = DimensionUtils.dpToPx(bannerPaddingTop);
            rowsLayout.setLayoutParams(rowLP);
        } else {
            rowsLayout.setHeaderItemHeight(DimensionUtils.dpToPx(headerHeight) + headerOffset);
        }
        rowsLayout.firstItem = DEFAULT_ROW + 1;
        rowsLayout.setSelectedItem(DEFAULT_ROW + 1);
        // The scroll duration becomes 300 only after a 1000 ms delay, so the setup above runs
        // before it applies.
        rowsLayout.postDelayed(new ScrollOffsetRunnable(this), 1000L);
    }

    /**
     * Hides the toolbar and sets the height of the view with id toolBarMarginSpace to 0;
     * requireView throws when the fragment has no view.
     */
    public final void hideToolBar() {
        toolBar.setVisibility(View.GONE);
        View marginSpace = requireView().findViewById(R.id.toolBarMarginSpace);
        marginSpace.getLayoutParams().height = 0;
    }

    @Override
    public void onFirstItemUp() {

    }

    @Override
    public void clearToolBar() {
        if (toolBar != null)
            toolBar.refreshNowPlaying();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRowsLayout(final CredentialsStub credentialsStub) {
        Timber.d("Updated focus in Section Fragment : %s", rowsLayout.hasFocus());
        if (rowsLayout != null) {
            rowsLayout.updateSelectedItemPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(LoginRequest loginRequest) {
        // Each event drops what is still pending on this handler, so events arriving less than 100
        // ms apart end in a single DetailViewUpdater run for the last request.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new DetailViewUpdater(this, loginRequest), 100L);
    }

    /**
     * Picks the footer text in priority order: first the inline action's text, passed through
     * AvailabilityFilter and FooterLabelMapper, when the chain gives one. Next comes the playing
     * label when the now-playing item's primary id equals mediaAssetId, and the default label
     * last. isNowPlaying is computed even when actionText wins.
     */
    public final String resolveFooterLabel(final ContentItem itemDetail, final String mediaAssetId) {
        final String actionText = (String) itemDetail.getInlineText()
                .f(InlineText::getAction).a((h.a.j0.n_2<ActionLink>) AvailabilityFilter.INSTANCE)
                .f(ActionLink::getText)
                .f(new FooterLabelMapper(this))
                .j(null);
        final boolean isNowPlaying = (Boolean)
                App.instance.managers.nowPlaying().currentItem()
                        .f(ContentItem::getPrimaryId)
                        .f(new EqualsFilter(mediaAssetId))
                        .j(false);
        if (actionText != null) return actionText;
        if (isNowPlaying) return getString(R.string.tv_footer_label_playing);
        return getString(R.string.tv_footer_label);
    }
}
