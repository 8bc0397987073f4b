/*
 * Turns the drawer into a TV side rail when the theme's TV side menu flag is on, and otherwise
 * mostly defers to the base list drawer. bind reads the rail sizes first, and clearSelection
 * rebuilds the rows while collecting each one in itemViews. A DrawerFocusGroup over that list
 * sends focus changes back to updateItemFocus. The rail rests at sectionWidth: onAttach expands it
 * to expandedWidth and isSelected collapses it, both flipping isDrawerOpen and animating the width
 * over 400 ms. updateItemFocus and updateHeaderAlpha fade the titles, icons and version label
 * according to that flag, so titles only show while the rail is expanded.
 */
package app.ui.avatar;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.rcs.socialclub.tv.R;

import androidx.appcompat.app.AppCompatActivity;

import app.cast.keys.FocusManager;
import app.config.AppUtils;
import app.config.MenuItem;
import app.config.Section2;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.deeplink.RouteController;
import app.share.DimensionUtils;
import app.state.UserState;

import e.p.a.a.i_2;

import h.a.k0.e2;
import h.a.k0.p0;
import h.a.k0.q0;
import h.a.k0.q2;
import h.a.t;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import timber.log.Timber;

public class TvDrawerPresenter extends SectionMenuPresenter {
    /**
     * One percent of the system display width in pixels: a 1920 px screen gives 19.2, which
     * scaleWidth multiplies by baseWidth.
     */
    public static final float pixelsPerPercent = Resources.getSystem().getDisplayMetrics().widthPixels / 100.0f;
    /**
     * Maps nav links to TV drawables; privacy, terms, about and faq share the info icon, and
     * parentalcontrols and settings share another.
     */
    public static final Map<String, Integer> navIconMap = new HashMap<String, Integer>() {
        {
            put("nav://privacy", Integer.valueOf((int) R.drawable.feature_info_tvos));
            put("nav://terms", Integer.valueOf((int) R.drawable.feature_info_tvos));
            put("nav://about", Integer.valueOf((int) R.drawable.feature_info_tvos));
            put("nav://faq", Integer.valueOf((int) R.drawable.feature_info_tvos));
            put("nav://parentalcontrols", Integer.valueOf((int) R.drawable.feature_parentalcontrols_tvos));
            put("nav://settings", Integer.valueOf((int) R.drawable.feature_parentalcontrols_tvos));
            put("nav://premium", Integer.valueOf((int) R.drawable.feature_premium_tvos));
            put("nav://menuclose", Integer.valueOf((int) R.drawable.feature_back_tvos));
        }
    };
    public int sectionWidth;
    public View drawerView;
    public FocusManager focusGroup;
    public boolean isDrawerOpen;
    /**
     * Holds every row built by createMenuItem since the last clearSelection; the DrawerFocusGroup
     * is created over this list.
     */
    public final List<View> itemViews;
    public int baseWidth;
    public boolean isTvLayout;
    public int sectionViewId;
    public int expandedWidth;
    public int sectionLimit;
    /**
     * Authorities of the configured sections; links whose authority is in this set become section
     * rows.
     */
    public Set<String> allowedAuthorities;
    public float widthRatio;

    public TvDrawerPresenter() {
        this.isTvLayout = false;
        this.drawerView = null;
        this.allowedAuthorities = Collections.emptySet();
        this.focusGroup = null;
        this.itemViews = new ArrayList<>();
        this.isDrawerOpen = false;
        this.sectionViewId = View.generateViewId();
    }

    @Override
    public void bind(AppCompatActivity activity, SectionMenu.Listener listener) {
        // The TV fields and drawerView are assigned before super.bind, because this class's
        // overrides of applyDrawerBackground, createMenuItem and clearSelection read them.
        this.isTvLayout = ((Boolean) this.settingsSource.f(ThemeConfig::isTvSideMenuEnabled).j(Boolean.FALSE)).booleanValue();
        this.sectionLimit = ((Integer) this.settingsSource.f(ThemeConfig::getTvSideMenuInset).j(0)).intValue();
        this.baseWidth = ((Integer) this.settingsSource.f(ThemeConfig::getTvSideMenuSpacing).j(0)).intValue();
        // sectionWidth is the collapsed rail width, passed through OffsetScaleMapper; drawerView
        // starts out at this width.
        this.sectionWidth = ((Integer) this.settingsSource.f(ThemeConfig::getTvSideMenuWidth).f(new OffsetScaleMapper(this)).j(0)).intValue();
        this.expandedWidth = ((Integer) this.settingsSource.f(ThemeConfig::getTvSideMenuActiveWidth).f(ScaleMapper.INSTANCE).j(0)).intValue();
        this.widthRatio = ((Float) this.settingsSource.f(ThemeConfig::getTvSideMenuIconWidth).j(Float.valueOf(0.33f))).floatValue();
        ScrollView scrollView = (ScrollView) activity.findViewById(R.id.drawerScrollView);
        // The scroll view itself cannot take focus, leaving D-pad focus to the row views.
        scrollView.setFocusable(false);
        scrollView.setFocusableInTouchMode(false);
        if (this.isTvLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
            params.gravity = 16;
            params.topMargin = 0;
            scrollView.setLayoutParams(params);
        }
        this.drawerView = activity.findViewById(R.id.mainDrawer);
        // 0 is VISIBLE and 8 is GONE, so without the TV flag the rail is hidden.
        this.drawerView.setVisibility(this.isTvLayout ? 0 : 8);
        this.drawerView.getLayoutParams().width = this.sectionWidth;
        super.bind(activity, listener);
    }

    @Override
    public void applyDrawerBackground() {
        if (this.isTvLayout) {
            View container = this.drawerView.findViewById(R.id.background_menu_left);
            container.getLayoutParams().width = this.sectionWidth;
            container.setBackgroundColor(this.drawerBackgroundColor);
            int[] gradient = {this.drawerBackgroundColor, DimensionUtils.adjustAlpha(this.drawerBackgroundColor, 0.9f), 0};
            this.drawerView.findViewById(R.id.background_menu_right).setBackground(AppUtils.createGradientDrawable(gradient, true));
            View effectView = this.drawerView.findViewById(R.id.side_menu_background_view);
            if (effectView != null) {
                effectView.setVisibility(View.VISIBLE);
            }
        } else {
            View mainDrawer = findActivityView(R.id.mainDrawer);
            int color = this.drawerBackgroundColor;
            if (mainDrawer != null) {
                mainDrawer.setBackgroundColor(color);
            }
        }
    }

    @Override
    public View createMenuItem(MenuItem item) {
        View layout;
        // Links whose authority belongs to a configured section become section rows marked through
        // isSelectedSection; all other links use the base row.
        String auth = Uri.parse(item.getLink()).getAuthority();
        if (this.allowedAuthorities.contains(auth)) {
            layout = createSectionMenuItem(item.getTitle(), item.getIcon(), item.getLink(), isSelectedSection(auth));
        } else {
            layout = super.createMenuItem(item);
        }
        if (this.isTvLayout) {
            // Places the row's section_drawer_guideline at sectionWidth, the collapsed rail width.
            View headerAnchor = layout.findViewById(R.id.section_drawer_guideline);
            ((Guideline) headerAnchor).setGuidelineBegin(this.sectionWidth);
        }
        this.itemViews.add(layout);
        return layout;
    }

    @Override
    public int getItemHeight() {
        return scaleWidth(this.itemHeight);
    }

    @Override
    public int getItemLayoutId() {
        return this.isTvLayout ? R.layout.item_tv_section_drawer : R.layout.item_drawer;
    }

    @Override
    public MenuItem createLogoutItem() {
        return new MenuItem("feature_logout_tvos", getString(R.string.logout), RouteController.buildNavUrl("logout"), null);
    }

    @Override
    public int getItemIcon(MenuItem item) {
        int icon = DimensionUtils.getDrawableResId(this.activity, item.getIcon());
        if (icon != 0) {
            return icon;
        }
        if (this.isTvLayout) {
            return ((Integer) t.h(item.getLink()).f(new IconResolver(this)).j(Integer.valueOf(R.drawable.feature_list_tvos))).intValue();
        }
        return 0;
    }

    @Override
    public int getIconSize() {
        return (int) (this.sectionWidth * this.widthRatio);
    }

    @Override
    public int getDrawerWidth() {
        return scaleWidth(this.drawerWidth);
    }

    @Override
    public int getIndicatorHeight() {
        return this.isTvLayout ? getIconSize() : getItemHeight();
    }

    @Override
    public int getItemLayoutId2() {
        return this.isTvLayout ? R.layout.item_tv_section_drawer : R.layout.item_section_drawer;
    }

    // On the TV side menu, rows span the icon column plus a share of the screen width.
    public final int scaleWidth(int width) {
        // Worked example: sectionWidth 120, widthRatio 0.33 and baseWidth 5 on a 1920 px screen
        // give 39.6 + 96 = 135.6, truncated to 135.
        return !this.isTvLayout ? width : (int) ((this.sectionWidth * this.widthRatio) + (pixelsPerPercent * this.baseWidth));
    }

    @Override
    public void setupDrawerListener(SectionMenu.Listener listener) {
    }

    @Override
    public void clearSelection() {
        this.menuContainer.removeAllViews();
        this.itemViews.clear();
        if (UserState.isLoggedIn()) {
            addLogoutItem();
        } else {
            LinearLayout linearLayout = this.menuContainer;
            MenuItem menuItem = new MenuItem((this.showLoginIcon || this.isTvLayout) ? "feature_authenticate_tvos" : null, getString(R.string.login_register), RouteController.buildNavUrl("loginregister"), null);
            linearLayout.addView(createMenuItem(menuItem));
        }
        addDownloadsItem();
        // allowedAuthorities is recomputed only here, after the login or logout row and the
        // downloads row were built, so those rows were matched against the previous set, which is
        // empty on the first build; the section rows below see the new set.
        q2 sections = ((e2) i_2.z0(ConfigurationManager.getSectionList())).D((h.a.j0.g_2<Section2, String>) Section2::getSection);
        this.allowedAuthorities = (Set) ((e2) sections).f(h.a.k0.d0.d());
        addSectionItems();
        if (this.isTvLayout) {
            addVersionLabel();
        }
        // A new DrawerFocusGroup is built over this rebuild's rows, with TvDrawerCallback as its
        // handler for left and right presses.
        FocusManager focusManager = new DrawerFocusGroup(this, this.itemViews);
        this.focusGroup = focusManager;
        TvDrawerCallback callback = new TvDrawerCallback(focusManager, this);
        focusManager.keyDispatcher.handler = callback;
        ((e2.e_2) i_2.z0(this.itemViews)).a(new ViewEnabledConsumer(this, false));
        updateHeaderAlpha(false);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onAttach() {
        Timber.d("openDrawer");
        if (!this.isTvLayout) {
            return;
        }
        // A second call while the rail is open closes it through isSelected, so onAttach works as
        // a toggle.
        if (this.isDrawerOpen) {
            isSelected();
            return;
        }
        this.isDrawerOpen = true;
        animateDrawerWidth(this.expandedWidth);
        if (this.focusGroup != null) {
            // Focus returns to a row whose isSelected is true, or else to focusGroup.currentIndex.
            View selectedView = (View) ((e2) ((e2) i_2.z0(this.focusGroup.views)).b((h.a.j0.n_2<View>) View::isSelected)).d().j(null);
            if (selectedView != null) {
                this.focusGroup.focusView(selectedView);
            } else {
                this.focusGroup.setFocusIndex(this.focusGroup.currentIndex);
            }
        }
        ((e2.e_2) i_2.z0(this.itemViews)).a(new ViewEnabledConsumer(this, true));
        updateHeaderAlpha(true);
    }

    @Override
    public void onDetach() {
    }

    /**
     * Reports true only if the TV rail was open and has now been collapsed; handleItemClick's call
     * therefore collapses the rail after routing.
     */
    @Override
    public boolean isSelected() {
        boolean wasOpen = false;
        Timber.d("closeDrawer");
        if (this.isTvLayout && this.isDrawerOpen) {
            this.isDrawerOpen = false;
            animateDrawerWidth(this.sectionWidth);
            ((e2.e_2) i_2.z0(this.itemViews)).a(new FocusClearConsumer(this));
            wasOpen = true;
            updateHeaderAlpha(true);
        }
        return wasOpen;
    }

    @Override
    public void invalidate() {
        if (this.isTvLayout) {
            animateHeader(this.sectionWidth);
            this.drawerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getPosition() {
        return R.layout.codes_tv_activity;
    }

    @Override
    public void addVersionLabel() {
        View label = createVersionView();
        label.setId(this.sectionViewId);
        label.setPadding(this.sectionWidth, 0, 0, 0);
        this.menuContainer.addView(label);
    }

    @Override
    public void addDivider() {
    }

    public final void setViewAlpha(View uiView, float alpha, boolean animate) {
        if (animate) {
            uiView.animate().alpha(alpha).setDuration(400L);
        } else {
            uiView.setAlpha(alpha);
        }
    }

    public void animateDrawerWidth(int newWidth) {
        Timber.d("updateDrawerWidth %s", new Object[]{Integer.valueOf(newWidth)});
        View view = this.drawerView;
        if (view != null) {
            // Animates from the current measured width to newWidth over 400 ms, handing each step
            // to WidthAnimatorListener.
            ValueAnimator animator = ValueAnimator.ofInt(new int[]{view.getMeasuredWidth(), newWidth});
            animator.addUpdateListener(new WidthAnimatorListener(view));
            animator.setDuration(400L);
            animator.start();
        }
    }

    public final void animateHeader(int sectionWidth) {
        q0 viewIds = i_2.i0(R.id.content_layout, R.id.layout_video_header, R.id.view_header_shadow);
        q2 views = ((p0) viewIds).B(new ActivityViewFinder(this));
        ((e2) views).a(new ViewVisibilityConsumer(sectionWidth));
    }

    public final void updateHeaderAlpha(boolean animated) {
        View sectionIndicator = this.menuContainer.findViewById(this.sectionViewId);
        if (!this.isTvLayout || sectionIndicator == null) {
            return;
        }
        // Open gives 0.5 and closed gives 0, so the label only shows while the rail is expanded.
        setViewAlpha(sectionIndicator, this.isDrawerOpen ? 0.5f : 0.0f, animated);
    }

    public final void updateItemFocus(View item, boolean animated) {
        TextView tapeText = (TextView) item.findViewById(R.id.tvTitle);
        ImageView icon = (ImageView) item.findViewById(R.id.itemImageView);
        if (tapeText != null) {
            // Collapsed: the title is hidden (0) and the icon is at 1. Expanded: the focused row
            // has its title and icon at 1, with the title in the sectionIndex colour, while the
            // other rows sit at 0.5 with highlightColor titles.
            float alpha = 0.0f;
            if (this.isDrawerOpen) {
                alpha = item.hasFocus() ? 1.0f : 0.5f;
                tapeText.setTextColor(item.hasFocus() ? this.sectionIndex : this.highlightColor);
            }
            setViewAlpha(tapeText, alpha, animated);
        }
        if (icon != null) {
            float alpha2 = (item.hasFocus() || !this.isDrawerOpen) ? 1.0f : 0.5f;
            setViewAlpha(icon, alpha2, animated);
        }
    }

    public static class TvDrawerCallback extends FocusManager.FocusKeyHandler {
        /**
         * Holds the presenter weakly, so the focus manager's handler does not keep it reachable.
         */
        public final WeakReference<TvDrawerPresenter> drawerRef;

        public TvDrawerCallback(FocusManager nav, TvDrawerPresenter drawer) {
            super(nav);
            this.drawerRef = new WeakReference<>(drawer);
        }

        @Override
        public boolean onLeft(View view) {
            t drawer = t.h(this.drawerRef.get());
            ControllerRefreshConsumer action = ControllerRefreshConsumer.INSTANCE;
            Object presenter = drawer.a;
            if (presenter != null) {
                action.accept(presenter);
            }
            return true;
        }

        @Override
        public boolean onRight(View view) {
            t drawer = t.h(this.drawerRef.get());
            ControllerRefreshConsumer action = ControllerRefreshConsumer.INSTANCE;
            Object presenter = drawer.a;
            if (presenter != null) {
                action.accept(presenter);
            }
            return true;
        }
    }
}
