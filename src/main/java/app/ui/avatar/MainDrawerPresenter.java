/*
 * Builds a configurable side menu inside the activity's DrawerLayout and reacts to clicks on its
 * rows. bind must come first: it keeps the activity and listener, copies theme and remote-config
 * values into fields, hooks up the DrawerLayout and llMainDrawer, and then calls clearSelection.
 * clearSelection empties the container and refills it with an optional title, a profile row,
 * downloads, banner items from ConfigurationManager, logout and a build label. handleItemClick,
 * which the profile row uses, either routes a link and closes the drawer or flips a boolean
 * preference and redraws the row title. Sizes, layouts, dividers and row creation go through
 * overridable methods, which TvDrawerPresenter replaces for its TV rail.
 */
package app.ui.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.share.DimensionUtils;
import app.share.Prefs;
import app.share.FontManager;
import app.share.UiHelper;
import app.state.UserState;
import app.config.MenuItem;
import app.config.RemoteConfig;
import app.config.Section2;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.deeplink.RouteController;

import h.a.t;

import java.util.ArrayList;
import java.util.Objects;
import timber.log.Timber;

public class MainDrawerPresenter implements SectionMenu {
    /**
     * Set in bind; findActivityView returns null until then, but the menu builders use it
     * directly.
     */
    public FragmentActivity activity;
    public int dividerColor = 0;
    public int drawerBackgroundColor = 0;
    public int itemBackgroundColor = 0;
    public int itemColor = 0;
    /**
     * Text colour for the version label and the profile avatar border, and for unfocused titles on
     * TV; filled from ThemeConfig.getTextColorValue.
     */
    public int highlightColor;
    public FontManager.StyleSpec titleStyle;
    public FontManager.StyleSpec menuTitleStyle;
    /**
     * Filled from ThemeConfig.getMenuSectionTitleColor in bind.
     */
    public int spacing = 0;
    public int itemHeight = 0;
    /**
     * Filled from ThemeConfig.getMenuAccountRowHeight; the profile row takes both its height and
     * its avatar corner radius from it.
     */
    public int drawerWidth = 0;
    public int dividerHeight = 0;
    public Listener listener;
    public LinearLayout menuContainer;
    /**
     * Filled from ThemeConfig.isMenuSectionIconsEnabled in bind.
     */
    public Boolean isPremiumUser;
    public boolean hasProfile;
    public boolean isUser;
    public boolean showLoginIcon;
    public boolean isCompactAvatar;
    public boolean showMenuTitle;
    public boolean showPremium;
    public int horizontalPadding = 0;
    public DrawerLayout drawerLayout;
    public String regionCode;
    /**
     * Both sources are fetched when the presenter is constructed, and bind copies the values it
     * needs from them into the fields above.
     */
    public t<ThemeConfig> settingsSource = ConfigurationManager.getPlayerSettings();
    public t<RemoteConfig> userSettingsSource = ConfigurationManager.getSettingsObservable();

    @Override
    public void invalidate() {
    }

    public String getString(int string) {
        return this.activity.getString(string);
    }

    @Override
    public void bind(AppCompatActivity activity, Listener listener) {
        this.activity = activity;
        this.titleStyle = App.instance.appComponent.getTextStyles().getDefaultStyle();
        this.menuTitleStyle = App.instance.appComponent.getTextStyles().getStyle(FontManager.TextStyle.MENU_TITLE);
        // Theme values come from settingsSource, and account and feature flags (hasProfile,
        // isUser, showPremium) come from userSettingsSource; all of them must be in place before
        // clearSelection builds the rows at the end of bind.
        this.dividerColor = ((Integer) this.settingsSource.f(ThemeConfig::getMenuSectionDividerColor).j(0)).intValue();
        this.dividerHeight = ((Integer) this.settingsSource.f(ThemeConfig::getMenuSectionDividerHeight).j(0)).intValue();
        this.drawerBackgroundColor = ((Integer) this.settingsSource.f(ThemeConfig::getMenuBackgroundColor).j(0)).intValue();
        this.itemBackgroundColor = ((Integer) this.settingsSource.f(ThemeConfig::getMenuAccountCellBackgroundColor).j(0)).intValue();
        this.itemColor = ((Integer) this.settingsSource.f(ThemeConfig::getMenuCellBackgroundColor).j(0)).intValue();
        this.spacing = ((Integer) this.settingsSource.f(ThemeConfig::getMenuSectionTitleColor).j(0)).intValue();
        this.itemHeight = ((Integer) this.settingsSource.f(ThemeConfig::getMenuRowHeight).j(0)).intValue();
        this.drawerWidth = ((Integer) this.settingsSource.f(ThemeConfig::getMenuAccountRowHeight).j(0)).intValue();
        this.isPremiumUser = (Boolean) this.settingsSource.f(ThemeConfig::isMenuSectionIconsEnabled).j(false);
        this.horizontalPadding = ((Integer) this.settingsSource.f(ThemeConfig::getEdgeMargin).j(0)).intValue();
        this.highlightColor = ((Integer) this.settingsSource.f(ThemeConfig::getTextColorValue).j(0)).intValue();
        this.hasProfile = ((Boolean) this.userSettingsSource.f(RemoteConfig::isProfileEnabled).j(false)).booleanValue();
        this.isUser = ((Boolean) this.userSettingsSource.f(RemoteConfig::isSocialNetworkEnabled).j(false)).booleanValue();
        this.showLoginIcon = ((Boolean) this.settingsSource.f(ThemeConfig::isLoginIconEnabled).j(false)).booleanValue();
        this.isCompactAvatar = ((Boolean) this.settingsSource.f(ToggleFalseMapper.INSTANCE).j(false)).booleanValue();
        this.showMenuTitle = ((Boolean) this.settingsSource.f(ThemeConfig::isMenuTitleEnabled).j(false)).booleanValue();
        this.showPremium = ((Boolean) this.userSettingsSource.f(RemoteConfig::isPremiumEnabled).j(false)).booleanValue();
        this.regionCode = App.instance.appComponent.getConfigManager().getConfig().getDevice().getRegion();
        this.listener = listener;
        // setupDrawerListener assigns drawerLayout, which refresh, onDetach and isSelected
        // dereference without a null check.
        setupDrawerListener(listener);
        // menuContainer must be found before clearSelection, which empties and refills it; a
        // layout without llMainDrawer leaves it null, and clearSelection then throws a
        // NullPointerException.
        this.menuContainer = (LinearLayout) findActivityView(R.id.llMainDrawer);
        applyDrawerBackground();
        clearSelection();
    }

    /**
     * The open and closed callbacks only cast a non-null listener to CODESMainActivity, so a
     * listener of any other type throws ClassCastException when the drawer opens or closes.
     */
    public void setupDrawerListener(final Listener listener) {
        DrawerLayout drawerLayout = (DrawerLayout) findActivityView(R.id.drawer_layout);
        this.drawerLayout = drawerLayout;
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Listener callback = listener;
                if (callback != null) {
                    Objects.requireNonNull((CODESMainActivity) callback);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                Listener callback = listener;
                if (callback != null) {
                    Objects.requireNonNull((CODESMainActivity) callback);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
        drawerLayout.addDrawerListener(drawerListener);
    }

    /**
     * Unchecked cast to the caller's type, so a mismatched id fails with ClassCastException at the
     * caller; returns null before bind has set the activity.
     */
    public <T extends View> T findActivityView(int id) {
        FragmentActivity currentActivity = this.activity;
        if (currentActivity != null) {
            return (T) currentActivity.findViewById(id);
        }
        return null;
    }

    public void applyDrawerBackground() {
        View findActivityView = findActivityView(R.id.mainDrawer);
        int i = this.drawerBackgroundColor;
        if (findActivityView == null) {
            return;
        }
        findActivityView.setBackgroundColor(i);
    }

    @Override
    public int getPosition() {
        return R.layout.codes_main_drawer_activity;
    }

    /**
     * Rebuilds the whole menu: removeAllViews runs first so repeated calls never stack duplicate
     * rows, and the rows are then added in a fixed top-to-bottom order.
     */
    @Override
    public void clearSelection() {
        this.menuContainer.removeAllViews();
        if (this.showMenuTitle) {
            TextView textView = new TextView(this.activity);
            // -2 is WRAP_CONTENT for the height and gravity 17 is Gravity.CENTER; the title gets
            // horizontalPadding as its margin on every side.
            textView.setLayoutParams(createLayoutParams(-2));
            textView.setGravity(17);
            textView.setText(R.string.menu_title);
            UiHelper.setAllMargins(textView, this.horizontalPadding);
            DimensionUtils.applyStyle(textView, this.menuTitleStyle);
            this.menuContainer.addView(textView);
        }
        // The same ConfigurationManager.isFeatureEnabled flag also suppresses the logout row in
        // addLogoutItem.
        if (!ConfigurationManager.isFeatureEnabled()) {
            addProfileMenuItem();
        }
        addDownloadsItem();
        addSectionItems();
        addLogoutItem();
        addVersionLabel();
    }

    public void addProfileMenuItem() {
        LinearLayout linearLayout = this.menuContainer;
        Timber.d("createProfileMenuItem");
        // Inflated with a null root, so the XML root's layout params are dropped and have to be
        // set explicitly on the next line.
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.item_profile_drawer, (ViewGroup) null);
        // The height is the account-row value minus 7 dp: with drawerWidth 120 and dpToPx(7)
        // returning 14, the row is 106 px tall.
        inflate.setLayoutParams(createLayoutParams(getDrawerWidth() - DimensionUtils.dpToPx(7.0f)));
        inflate.setBackgroundColor(this.itemBackgroundColor);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.itemImageView);
        RoundRectLayout roundRectLayout = (RoundRectLayout) inflate.findViewById(R.id.image_layout);
        // hasProfile gives radius 0.8 × drawerWidth (120 gives 96) plus a 1 dp highlightColor
        // border; otherwise isCompactAvatar gives 0.1 × drawerWidth (12); with neither flag the
        // RoundRectLayout keeps its own radius.
        if (this.hasProfile) {
            roundRectLayout.setCornerRadius(this.drawerWidth * 0.8f);
        } else if (this.isCompactAvatar) {
            roundRectLayout.setCornerRadius(this.drawerWidth * 0.1f);
        }
        if (this.hasProfile) {
            roundRectLayout.setInnerBorder(this.highlightColor, DimensionUtils.dpToPx(1.0f));
        }
        TextView textView = (TextView) inflate.findViewById(R.id.tvTitle);
        DimensionUtils.applyStyle(textView, this.titleStyle);
        // With no stored user name the row becomes a login prompt; the authenticate icon and the
        // tighter padding appear only when showLoginIcon is set.
        if (TextUtils.isEmpty(UserState.getUserName())) {
            if (this.showLoginIcon) {
                inflate.setPadding(0, DimensionUtils.dpToPx(3.0f), DimensionUtils.dpToPx(10.0f), DimensionUtils.dpToPx(3.0f));
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.feature_authenticate);
                }
            }
            textView.setText(R.string.login_register);
        } else {
            // The avatar and the name load asynchronously through UserState, and only when the
            // view context is a lifecycle owner. Otherwise the title keeps the layout's
            // text.
            Context context = imageView.getContext();
            // Only with showLoginIcon or hasProfile is an AvatarImageCallback observer added,
            // together with a 10 dp start margin on the title.
            if (this.showLoginIcon || this.hasProfile) {
                if (context instanceof LifecycleOwner) {
                    UserState.INSTANCE.observe((LifecycleOwner) context, new AvatarImageCallback(this, imageView));
                }
                UiHelper.setStartMargin(textView, DimensionUtils.dpToPx(10.0f));
            }
            if (context instanceof LifecycleOwner) {
                UserState.INSTANCE.observe((LifecycleOwner) context, new ProfileTitleBinder(this, textView));
            }
        }
        // ProfileClickListener picks the route from the login state and the profile flags when the
        // row is clicked.
        inflate.setOnClickListener(new ProfileClickListener(this));
        linearLayout.addView(inflate);
        addDivider();
    }

    /**
     * Needs a stored user name and isFeatureEnabled returning false; the row carries no icon and
     * routes to the logout nav URL.
     */
    public void addLogoutItem() {
        if (!TextUtils.isEmpty(UserState.getUserName()) && !ConfigurationManager.isFeatureEnabled()) {
            this.menuContainer.addView(createMenuItem(createLogoutItem()));
            addDivider();
        }
    }

    public void addVersionLabel() {
        this.menuContainer.addView(createVersionView());
    }

    public MenuItem createLogoutItem() {
        return new MenuItem(null, getString(R.string.logout), RouteController.buildNavUrl("logout"), null);
    }

    public TextView createVersionView() {
        TextView textView = new TextView(this.activity);
        textView.setLayoutParams(createLayoutParams(getItemHeight()));
        textView.setTextColor(this.highlightColor);
        textView.setAlpha(0.5f);
        textView.setTypeface(App.instance.appComponent.getTextStyles().getSmallFont().typeface);
        textView.setTextSize(App.instance.appComponent.getTextStyles().getSmallFont().size);
        textView.setText(String.format(getString(R.string.build_version), Integer.valueOf(14702)));
        // 16 is Gravity.CENTER_VERTICAL; the side padding is twice horizontalPadding, so 8 gives
        // 16 px on the left and on the right.
        textView.setGravity(16);
        int i = this.horizontalPadding;
        textView.setPadding(i * 2, 0, i * 2, 0);
        return textView;
    }

    /**
     * Base row builder for the downloads, logout and banner items; getItemHeight and
     * getItemLayoutId are overridable, so a subclass can change the size and layout without
     * touching this path.
     */
    public View createMenuItem(MenuItem item) {
        View inflate = this.activity.getLayoutInflater().inflate(getItemLayoutId(), (ViewGroup) null);
        // The params are set explicitly for the same null-root reason as in addProfileMenuItem.
        inflate.setLayoutParams(createLayoutParams(getItemHeight()));
        bindItemView(inflate, item);
        return inflate;
    }

    public int getItemHeight() {
        return this.itemHeight;
    }

    public void bindItemView(View view, MenuItem item) {
        view.setBackgroundColor(this.itemColor);
        int itemIcon = getItemIcon(item);
        // A resource id of 0 means no drawable was found for the icon key, so the layout's image
        // view is left untouched.
        if (itemIcon != 0) {
            ImageView imageView = (ImageView) view.findViewById(R.id.itemImageView);
            imageView.setImageResource(itemIcon);
            // The icon is forced square at getIconSize, which is itemHeight here and a share of
            // sectionWidth on TV.
            imageView.getLayoutParams().width = getIconSize();
            imageView.getLayoutParams().height = getIconSize();
        }
        updateItemTitle(view, item);
        view.setOnClickListener(new AvatarClickListener(this, item));
    }

    /**
     * Rebuilds a row's label; handleItemClick calls it again after flipping a setting so the
     * suffix follows the new value.
     */
    public final void updateItemTitle(View view, MenuItem item) {
        String title = DimensionUtils.localize(view.getContext(), item.getTitle());
        // Rows tied to a setting key get an on or off suffix: a title 'Autoplay' whose stored flag
        // is true becomes 'Autoplay' followed by the menu_setting_on string.
        if (!TextUtils.isEmpty(item.getSetting())) {
            title = Prefs.isSoundEnabled(item.getSetting(), false) ? title + view.getContext().getString(R.string.menu_setting_on) : title + view.getContext().getString(R.string.menu_setting_off);
        }
        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        textView.setText(DimensionUtils.localize(textView.getContext(), title));
        DimensionUtils.applyStyle(textView, this.titleStyle);
    }

    public int getItemIcon(MenuItem item) {
        return DimensionUtils.getDrawableResId(this.activity, item.getIcon());
    }

    public int getIconSize() {
        return this.itemHeight;
    }

    public ViewGroup.LayoutParams createLayoutParams(int height) {
        return new ViewGroup.LayoutParams(-1, height);
    }

    public int getItemLayoutId() {
        return R.layout.item_drawer;
    }

    public int getDrawerWidth() {
        return this.drawerWidth;
    }

    /**
     * A full-width strip dividerHeight tall in dividerColor; TvDrawerPresenter replaces this with
     * a no-op, so TV menus have no dividers.
     */
    public void addDivider() {
        LinearLayout linearLayout = this.menuContainer;
        View view = new View(this.activity);
        view.setLayoutParams(createLayoutParams(this.dividerHeight));
        view.setBackgroundColor(this.dividerColor);
        linearLayout.addView(view);
    }

    /**
     * Shown only when the FalseMapper flag from userSettingsSource is true and settingsSource.e()
     * holds; the section_downloads icon key is set only when the theme enables the downloads icon.
     */
    public void addDownloadsItem() {
        boolean booleanValue = ((Boolean) this.userSettingsSource.f(FalseMapper.INSTANCE).j(false)).booleanValue();
        boolean booleanValue2 = ((Boolean) this.settingsSource.f(ThemeConfig::isDownloadsIconEnabled).j(false)).booleanValue();
        if (booleanValue && this.settingsSource.e()) {
            this.menuContainer.addView(createMenuItem(new MenuItem(booleanValue2 ? "section_downloads" : null, getString(R.string.downloads), RouteController.buildNavUrl("downloads"), null)));
            addDivider();
        }
    }

    public void addSectionItems() {
        for (MenuItem menuItem : ConfigurationManager.getBanners()) {
            // An item is skipped when its link contains 'premium' while showPremium is false, or
            // when it has a platform list that lacks regionCode; platforms ['US'] with regionCode
            // 'DE' is skipped, and a null list always passes.
            if ((menuItem.getLink() == null || !menuItem.getLink().contains("premium") || this.showPremium) && (menuItem.getPlatforms() == null || menuItem.getPlatforms().contains(this.regionCode))) {
                this.menuContainer.addView(createMenuItem(menuItem));
            }
        }
        // One divider closes the group, even when no item passed the filter.
        addDivider();
    }

    /**
     * A non-empty link wins over a setting key; items with neither only reach the analytics call,
     * which runs on every click.
     */
    public final void handleItemClick(View view, MenuItem item) {
        String link = item.getLink();
        String setting = item.getSetting();
        if (!TextUtils.isEmpty(link)) {
            RouteController.routeString(link);
            // isSelected is called for its side effect: it closes the drawer if it is open.
            isSelected();
        } else if (!TextUtils.isEmpty(setting)) {
            // Writes the negated current value, so a setting that reads false is stored as true;
            // the title is then redrawn with the new suffix.
            boolean enabled = !Prefs.isSoundEnabled(setting, false);
            Prefs.getMenuPrefs().edit().putBoolean(setting, enabled).apply();
            updateItemTitle(view, item);
        }
        App.instance.appComponent.getAnalytics().trackMenuItem(item.getTitle());
    }

    @Override
    public void refresh() {
        // Lock mode 1 is LOCK_MODE_LOCKED_CLOSED, which keeps the drawer shut against swipes;
        // onDetach sets 0, LOCK_MODE_UNLOCKED.
        this.drawerLayout.setDrawerLockMode(1);
    }

    @Override
    public void onAttach() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout != null) {
            // The start drawer is mainDrawer. A layout without it throws here instead of failing
            // silently.
            View drawer = drawerLayout.findViewById(R.id.mainDrawer);
            if (drawer == null) {
                throw new IllegalArgumentException("No drawer view found with gravity START");
            }
            drawerLayout.openDrawer(drawer, true);
        }
    }

    @Override
    public void onDetach() {
        this.drawerLayout.setDrawerLockMode(0);
    }

    /**
     * Closes the mainDrawer with animation when it is open and returns true only in that case; a
     * closed drawer, or a layout without mainDrawer, returns false.
     */
    @Override
    public boolean isSelected() {
        DrawerLayout drawerLayout = this.drawerLayout;
        boolean closed = false;
        View drawer = drawerLayout.findViewById(R.id.mainDrawer);
        if (drawer != null ? drawerLayout.isDrawerOpen(drawer) : false) {
            DrawerLayout drawerLayout2 = this.drawerLayout;
            View openDrawer = drawerLayout2.findViewById(R.id.mainDrawer);
            if (openDrawer != null) {
                drawerLayout2.closeDrawer(openDrawer, true);
                closed = true;
            } else {
                throw new IllegalArgumentException("No drawer view found with gravity START");
            }
        }
        return closed;
    }

    @Override
    public void onItemClick(Section2 category, int position) {
        Listener listener = this.listener;
        if (listener != null) {
            ((CODESMainActivity) listener).openSection(category, position);
        }
    }

    @Override
    public void onItemSelected(Section2 category) {
        Listener listener = this.listener;
        if (listener != null) {
            ((CODESMainActivity) listener).openSection(category, 0);
        }
    }
}
