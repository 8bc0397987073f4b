/*
 * Builds the main screen in onCreate. It picks a TV or phone section menu, whose layout it
 * inflates, wires the two view models' live data to observers, and registers the radio-state and
 * login receivers. On a fresh start only, it also opens the first section, queues the launch
 * intent's link and starts update and notification work. Routing works only between onResume and
 * onPause, while homeController is the route listener and queued routes are replayed. Sections go
 * into section_content through navigateToSection, while other screens go into fragment_container,
 * mostly on the back stack.
 */
package com.prinorix.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.prinorix.app.App;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.utils.notifications.NotificationWorker;
import com.rcs.socialclub.tv.R;

import app.config.Section2;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.deeplink.RouteController;
import app.feed.showcase.ExtendedPageFragment;
import app.main.handlers.ActivityFinishListener;
import app.main.handlers.AppContextMapper;
import app.main.handlers.AssetViewModel;
import app.main.handlers.ChannelOpener;
import app.main.handlers.ContentObserver2;
import app.main.handlers.LinearStateObserver;
import app.main.handlers.MainRouter;
import app.main.handlers.PlayerFragmentFilter;
import app.main.handlers.RadioIconHider;
import app.main.handlers.SectionHeaderObserver;
import app.main.handlers.SectionOpener;
import app.main.video.callback.RenditionPermissionCallback;
import app.playback.pager.SubscriptionFragment;
import app.playback.pager.VideoHeaderFragment;
import app.playback2.LinearVideoViewModel;
import app.playlist.AddToPlaylistFragment;
import app.push.NotificationManager2;
import app.radio.player.PlaybackManager;
import app.share.DimensionUtils;
import app.share.Prefs;
import app.state.FreeTrialState;
import app.tv.detail.BaseDetailActivity;
import app.tv.detail.TVSectionFragment;
import app.tv.detail.ToolBarHost;
import app.tv.detail.UpdateCheckListener;
import app.ui.avatar.MainDrawerPresenter;
import app.ui.avatar.SectionMenu;
import app.ui.avatar.TvDrawerPresenter;
import app.ui.common.easteregg.HueCycleEffect;
import app.ui.detail.EpisodeAssetsFragment;
import app.ui.detail.EpisodeAssetsFragment2;
import app.ui.detail.EpisodeDetailFragment;
import app.ui.sections.SectionFragment;
import app.update.UpdateChecker;
import app.video.callback.RenditionLauncher;
import app.video.callback.StartRecordingTask;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The main screen: shows the configured sections with their menu (a drawer on phones, a side
 * menu on TV), the section's header video and the radio icon, and hosts the other screens as
 * fragments. Routes reach it through its {@link MainRouter} while it is resumed.
 */
public class CODESMainActivity extends BaseDetailActivity implements SectionMenu.Listener, ToolBarHost, RenditionLauncher.Host {

    public static final int NO_FLAGS = 0;

    /**
     * The two login actions arrive through LocalBroadcastManager, while the radio action uses a
     * context-wide registration; onDestroy undoes each one the same way.
     */
    public static final String ACTION_LOGIN_STATUS = "com.prinorix.app.action.action_login_status_changed";
    public static final String ACTION_LOGIN_BUTTON = "update-login-btn";
    public static final String ACTION_RADIO_STATE = "com.prinorix.radio.action_radio_state_changed";

    /**
     * Its activity field is non-null only between onResume and onPause, and code here checks it to
     * tell whether routes can run now.
     */
    public MainRouter homeController;
    public SectionMenu sectionMenu;
    public HueCycleEffect backgroundTransitions;
    public RenditionLauncher permissionHelper;
    /**
     * Used only in openEpisodeAsset, where it picks EpisodeDetailFragment over
     * EpisodeAssetsFragment2 for users who are not premium.
     */
    public boolean useAlternateLayout;
    public boolean useDirectBackNavigation;
    public boolean tvLayout;
    /**
     * Starts true; while false, showRadioBar hides the icon even when a track is current.
     */
    public boolean globalRadioVisible = true;
    public Section2 currentSection;
    /**
     * Assigned at construction, before onCreate, and read by onCreate and applyAppBackground.
     */
    public h.a.t<ThemeConfig> layoutMode = ConfigurationManager.getPlayerSettings();
    /**
     * Set and cleared only by updateSectionHeader; openVideo checks it to decide whether a linear
     * video plays in the header.
     */
    public SubscriptionFragment videoHeaderFragment;
    public View videoHeaderLayout;
    public View headerShadowView;
    public LinearVideoViewModel videoViewModel;
    public AssetViewModel assetViewModel;

    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_LOGIN_STATUS.equals(intent.getAction())) {
                // The refresh happens only while the router holds a resumed activity; otherwise
                // the broadcast changes nothing here.
                if (homeController != null && homeController.activity != null) {
                    homeController.refreshScreens();
                }
            } else if (sectionMenu != null) {
                // The menu is rebuilt so its login or logout entry matches the new state.
                sectionMenu.clearSelection();
            }
        }
    };

    /**
     * The radio service's state changes: the radio bar shows while a stream is started, playing
     * or paused (101, 106, 105), and hides when it ended, stopped or failed.
     */
    public final BroadcastReceiver radioStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which hides the bar.
            int state = intent.getIntExtra("radio_state", 0);
            showRadioBar(state == 101 || state == 105 || state == 106);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; every later branch between TV and phone behaviour uses this
        // flag.
        tvLayout = App.instance.appComponent.getDeviceInfo().isTv();
        useDirectBackNavigation = layoutMode.f(ThemeConfig::isTvSideMenuEnabled).j(Boolean.FALSE);
        useAlternateLayout = layoutMode.f(ThemeConfig::isAssetsShowDetails).j(Boolean.FALSE);

        // The menu is also published on appComponent, and onDestroy clears it there only if it is
        // still this instance, so a newer activity's menu survives.
        sectionMenu = tvLayout ? new TvDrawerPresenter() : new MainDrawerPresenter();
        App.instance.appComponent.sectionMenu = sectionMenu;
        // The presenter names the layout it works with.
        setContentView(sectionMenu.getPosition());

        // The router exists from creation, but its activity stays null until onResume, so routes
        // pushed earlier only queue.
        homeController = new MainRouter();
        permissionHelper = new RenditionLauncher(this);

        videoHeaderLayout = findViewById(R.id.layout_video_header);
        headerShadowView = findViewById(R.id.view_header_shadow);
        // Runs after setContentView, because applyAppBackground looks up rootLayout in the
        // inflated layout.
        applyAppBackground();

        // ViewModelProvider returns the same models after a configuration change, and the
        // observers follow this activity's lifecycle, so they detach on destroy.
        videoViewModel = new ViewModelProvider(this).get(LinearVideoViewModel.class);
        assetViewModel = new ViewModelProvider(this).get(AssetViewModel.class);
        videoViewModel.playbackState.observe(this, new LinearStateObserver(this));
        videoViewModel.progress.observe(this, new SectionHeaderObserver(this));
        videoViewModel.currentVideo.observe(this, new ContentObserver2(this));

        // The menu is bound to this activity before it is invalidated.
        sectionMenu.bind(this, this);
        sectionMenu.invalidate();

        View radioIcon = findViewById(R.id.global_radio_icon);
        if (radioIcon != null) {
            radioIcon.setOnClickListener(view -> RouteController.routeNav("nowplaying"));
        }
        // The icon state is seeded from the current track, because radio broadcasts sent before
        // the receiver registers are not seen.
        showRadioBar(PlaybackManager.getCurrentTrack() != null);
        registerReceiver(radioStateReceiver, new IntentFilter(ACTION_RADIO_STATE));

        IntentFilter filter = new IntentFilter(ACTION_LOGIN_STATUS);
        filter.addAction(ACTION_LOGIN_BUTTON);
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, filter);

        // savedInstanceState is null only on a fresh start. After recreation the fragment manager
        // restores the fragments, and the home screen, update check and notifications are not set
        // up again.
        if (savedInstanceState == null) {
            // The first section is the home screen; a route queued by the splash opens over it.
            showHome();
            // This only pushes the link onto the route queue; onResume replays it once the router
            // listens.
            routeIntent(getIntent());
            UpdateChecker.INSTANCE.listeners.add(new UpdateCheckListener(this));
            UpdateChecker.checkForUpdate(UpdateChecker.INSTANCE, null);
            // The notification manager starts only when a parents email is stored.
            if (!TextUtils.isEmpty(Prefs.getParentsEmail())) {
                ((NotificationManager2) session).start(this);
            }
            scheduleFreeToPlayNotification();
        }
    }

    /**
     * The local notification that the free-to-play time is over is posted when that time ends.
     */
    public final void scheduleFreeToPlayNotification() {
        // A null or non-positive remaining time schedules nothing. Otherwise, for example, 90000
        // ms left runs NotificationWorker about 90 seconds later, and REPLACE under the fixed
        // unique name drops any pending request, so at most one is queued.
        Long remaining = FreeTrialState.getRemainingTime();
        if (remaining != null && remaining > 0L) {
            WorkManager.getInstance(this).enqueueUniqueWork("free_to_play_notification", ExistingWorkPolicy.REPLACE,
                    new OneTimeWorkRequest.Builder(NotificationWorker.class)
                            .setInitialDelay(remaining, TimeUnit.MILLISECONDS)
                            .build());
        }
    }

    public final void applyAppBackground() {
        // The AppContextMapper result is treated as the background name; without one, or without
        // rootLayout, the background is left as the layout defines it.
        String background = (String) layoutMode.f(new AppContextMapper(this)).j(null);
        View root = findViewById(R.id.rootLayout);
        if (root == null || background == null) {
            return;
        }
        DimensionUtils.applyBackground(this, root, background);
        Drawable drawable = root.getBackground();
        // The effect object exists whenever a background was applied, but it gets drawables only
        // when the background can be cloned below.
        backgroundTransitions = new HueCycleEffect();
        if (drawable != null && drawable.getConstantState() != null) {
            // Two layers of the same art let the easter egg cross-fade between hues.
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{drawable,
                    drawable.getConstantState().newDrawable().mutate()});
            transition.setCrossFadeEnabled(true);
            root.setBackground(transition);
            backgroundTransitions.drawables = Collections.singletonList(transition);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launching one.
        setIntent(intent);
        routeIntent(intent);
        // While resumed, the router already listens, so the new route is replayed now; otherwise
        // onResume replays it.
        if (homeController.activity != null) {
            routeQueued();
        }
    }

    public final void routeIntent(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data != null) {
            RouteController.pushUri(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        homeController.activity = this;
        RouteController.setRoutingListener(homeController);
        routeQueued();
    }

    /**
     * Routes what was queued while no navigator was listening; each entry is tried once.
     */
    public final void routeQueued() {
        // The count is taken before the loop, so entries pushed while routing wait for the next
        // call. For example, with 3 queued entries where the first pushes another, the loop still
        // stops after 3 routeNext calls.
        int queued = RouteController.getStack().size();
        for (int i = 0; i < queued && !RouteController.isStackEmpty(); i++) {
            RouteController.routeNext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener and the router's activity makes routes queue while paused. The hue
        // ticker is also removed from its handler so it stops posting.
        RouteController.setRoutingListener(null);
        homeController.activity = null;
        if (backgroundTransitions != null && backgroundTransitions.running) {
            backgroundTransitions.handler.removeCallbacks(backgroundTransitions.hueTicker);
            backgroundTransitions.running = false;
        }
    }

    @Override
    public void onDestroy() {
        // Both receivers are unregistered here because onCreate registers them unconditionally,
        // each through the matching manager.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
        unregisterReceiver(radioStateReceiver);
        if (App.instance.appComponent.sectionMenu == sectionMenu) {
            App.instance.appComponent.sectionMenu = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 12 passes the grant results to a StartRecordingTask and 13 to a
        // RenditionPermissionCallback; any other code is left to the superclass.
        if (requestCode == 12) {
            permissionHelper.onPermissionResult(grantResults, new StartRecordingTask(this));
        } else if (requestCode == 13) {
            permissionHelper.onPermissionResult(grantResults, new RenditionPermissionCallback(permissionHelper));
        }
    }

    @Override
    public void onBackPressed() {
        // An open menu closes first.
        if (sectionMenu != null && sectionMenu.isSelected()) {
            return;
        }
        // With entries on the back stack the default back behaviour pops one. At the root, the
        // user is asked to confirm, and ActivityFinishListener handles the exit button.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit)
                .setMessage(R.string.confirm_exit)
                .setPositiveButton(R.string.exit, new ActivityFinishListener(this))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    // ---- sections

    public void onSectionSelected(Section2 section, int position) {
        // The menu position is ignored here, so a selected section always opens at group 0.
        navigateToSection(section, 0);
    }

    public void onSectionReselected(Section2 section, int position) {
        // Reselecting leaves the section fragment in place and only pops everything stacked above
        // it.
        resetSectionBackStack();
    }

    public void openSection(Section2 section, int position) {
        sectionMenu.isSelected();
        // Here the position becomes the section's group index.
        navigateToSection(section, position);
    }

    public void openSection(Section2 section) {
        navigateToSection(section, 0);
    }

    /**
     * The navigator that opens sections and the menu.
     */
    public CODESMainActivity getNavigator() {
        return this;
    }

    public void showMenu() {
        sectionMenu.onAttach();
    }

    /**
     * The first configured section is the home screen; without sections the app starts over.
     */
    public void showHome() {
        List<Section2> sections = ConfigurationManager.getSectionList();
        if (sections.isEmpty()) {
            // With no configured sections, ChannelOpener(0) takes over instead of opening a
            // section.
            new ChannelOpener(0).accept(this);
        } else {
            navigateToSection(sections.get(0), 0);
        }
    }

    /**
     * Unlike navigateToSection, this leaves the back stack alone and delegates opening to
     * SectionOpener, then refreshes the header.
     */
    public void showSection(Section2 section) {
        currentSection = section;
        new SectionOpener(false, this).accept(section);
        updateSectionHeader(section);
    }

    /**
     * Opens the section as the screen's content, at the given group of its entries.
     */
    public void navigateToSection(Section2 section, int groupIndex) {
        if (section == null) {
            return;
        }
        sectionMenu.isSelected();
        // The back stack is cleared first so screens stacked over the previous section do not
        // remain over the new one.
        resetSectionBackStack();
        currentSection = section;
        Fragment fragment;
        // The checks run in order and the first match wins: layout-only, then user-owned, then the
        // columns style, and otherwise SectionFragment.
        if (section.isLayoutOnly()) {
            fragment = new TVSectionFragment();
        } else if (app.content.config.UserOwnedFilter.INSTANCE.a(section)) {
            // The signed-in user's own section is their profile.
            fragment = new app.social.ui.UserProfileFragment();
        } else if ("columns".equals(section.getItemsStyle())) {
            fragment = new ExtendedPageFragment();
        } else {
            fragment = new SectionFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("section", section);
        bundle.putInt("group_index", groupIndex);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with the section title, and replace drops whatever section
        // fragment was there before.
        transaction.replace(R.id.section_content, fragment, section.getTitle());
        // commitAllowingStateLoss does not throw after the state is saved, but such a change can
        // be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        // setValue must be called on the main thread, which holds for these navigation calls
        // coming from UI and lifecycle callbacks.
        assetViewModel.selectedSection.setValue(section);
        updateSectionHeader(section);
        if (sectionMenu instanceof app.ui.avatar.SectionMenuPresenter) {
            ((app.ui.avatar.SectionMenuPresenter) sectionMenu).selectedSection = section.getSection();
        }
    }

    /**
     * Shows the linear header video of the section where the configuration gives it one.
     */
    public final void updateSectionHeader(Section2 section) {
        if (videoHeaderLayout == null) {
            return;
        }
        boolean hasHeader = ConfigurationManager.findLinearVideo(section).e();
        FragmentManager fm = getSupportFragmentManager();
        // Four cases: a header kept across sections reuses the fragment; none to header adds one;
        // header to none removes it and stops the linear video; none to none does nothing.
        if (hasHeader && videoHeaderFragment == null) {
            videoHeaderFragment = new VideoHeaderFragment();
            fm.beginTransaction().replace(R.id.layout_video_header, videoHeaderFragment, "VideoHeaderFragment").commitAllowingStateLoss();
        } else if (!hasHeader && videoHeaderFragment != null) {
            fm.beginTransaction().remove(videoHeaderFragment).commitAllowingStateLoss();
            videoHeaderFragment = null;
            videoViewModel.stopLinearVideo();
        }
        videoHeaderLayout.setVisibility(hasHeader ? View.VISIBLE : View.GONE);
        // The model publishes the header height, which SectionHeaderObserver applies.
        videoViewModel.updateProgress(section);
    }

    public void requestJump() {
        // Closes the menu and gives the focus back to the section content.
        sectionMenu.isSelected();
        // The lookup can be null in a layout without section_content, in which case the focus is
        // left where it is.
        View content = findViewById(R.id.section_content);
        if (content != null) {
            content.requestFocus();
        }
    }

    // ---- fragments

    public void addRootFragment(Fragment fragment, String tag) {
        addRootFragment(fragment, true, tag);
    }

    public void addRootFragment(Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add stacks the fragment over any already in fragment_container, unlike
        // replaceRootFragment.
        transaction.add(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void replaceRootFragment(Fragment fragment, boolean addToBackStack, String tag) {
        sectionMenu.isSelected();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment, boolean addToBackStack, String tag) {
        replaceRootFragment(fragment, addToBackStack, tag);
    }

    /**
     * Replaces the section content; a fade is used when animate is set.
     */
    public void replaceContentFragment(Fragment fragment, String tag, boolean addToBackStack, boolean animate) {
        sectionMenu.isSelected();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        transaction.replace(R.id.section_content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens a screen over the current section page, kept on the back stack.
     */
    public void openChildFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.section_content, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    public void popBackStackIfFound(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStackImmediate throws once the state is saved, so the pop is skipped then.
        // INCLUSIVE pops the entry named by the tag and every entry above it.
        if (fm.findFragmentByTag(tag) != null && !fm.isStateSaved()) {
            fm.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public boolean popBackStackByName(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // Returns false when the state is saved or when no entry with that name was popped.
        return !fm.isStateSaved() && fm.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void removeFragmentByTag(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public int getBackStackDepth() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    public void resetSectionBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // A null name with INCLUSIVE pops every entry, leaving only the section content.
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * True while a video detail page is the screen on top.
     */
    public boolean isSectionContentShowing() {
        FragmentManager fm = getSupportFragmentManager();
        // A screen in fragment_container counts as the top screen before the section content; the
        // fragment found is tested with PlayerFragmentFilter.
        Fragment top = fm.findFragmentById(R.id.fragment_container);
        if (top == null) {
            top = fm.findFragmentById(R.id.section_content);
        }
        return (Boolean) h.a.t.h(top).f(PlayerFragmentFilter.INSTANCE).j(Boolean.FALSE);
    }

    public void showAddToPlaylist(ContentItem item) {
        Fragment fragment = new AddToPlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_object", item);
        fragment.setArguments(bundle);
        // The playlist screen is added over the current screen and kept on the back stack under
        // its class name.
        addRootFragment(fragment, true, "AddToPlaylistFragment");
    }

    // ---- playback

    /**
     * A linear video plays in the section's header when there is one; any other opens the player.
     */
    public void openVideo(Video video) {
        if (video == null) {
            return;
        }
        // For example, a linear video picked in a section without a header opens PlaybackActivity
        // through openEpisode.
        if (videoHeaderFragment != null && video.isVideoType("linear")) {
            videoViewModel.setCurrentLinearVideo(video);
            videoViewModel.playLinearVideo();
        } else {
            openEpisode(video);
        }
    }

    public void openEpisode(Video video) {
        if (video == null) {
            return;
        }
        // The header video is stopped before the player activity starts, so the two do not play at
        // once.
        videoViewModel.stopLinearVideo();
        startActivity(new Intent(this, PlaybackActivity.class).putExtra("param_video", video));
    }

    public void openEpisodeAsset(Video video) {
        Fragment fragment;
        // Premium users always get EpisodeAssetsFragment, whatever useAlternateLayout says.
        if (App.instance.appComponent.getUserState().isPremium()) {
            fragment = new EpisodeAssetsFragment();
        } else if (useAlternateLayout) {
            fragment = new EpisodeDetailFragment();
        } else {
            fragment = new EpisodeAssetsFragment2();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_episode", video);
        fragment.setArguments(bundle);
        // All three fragment types share the tag "EpisodeAssetsFragment", so popping or finding
        // that tag matches any of them.
        showFragment(fragment, true, "EpisodeAssetsFragment");
    }

    public void setGlobalRadioVisible(boolean visible) {
        globalRadioVisible = visible;
        // Hiding takes effect at once, while showing also needs a current track.
        showRadioBar(visible && PlaybackManager.getCurrentTrack() != null);
    }

    public void showRadioBar(boolean show) {
        View radioIcon = findViewById(R.id.global_radio_icon);
        if (radioIcon == null) {
            return;
        }
        // Showing needs both the request and globalRadioVisible. Hiding is posted to the icon's
        // message queue through RadioIconHider instead of happening here.
        if (show && globalRadioVisible) {
            radioIcon.setVisibility(View.VISIBLE);
        } else {
            radioIcon.post(new RadioIconHider(this, false));
        }
    }

    // ---- section rows and tool bar callbacks

    @Override
    public void hide() {
        sectionMenu.isSelected();
    }

    @Override
    public void show2() {
        sectionMenu.refresh();
    }

    @Override
    public void select() {
        sectionMenu.clearSelection();
    }

    @Override
    public void refresh() {
        // The menu is detached before it is invalidated.
        sectionMenu.onDetach();
        sectionMenu.invalidate();
    }

    @Override
    public void onBackButtonShown() {
        sectionMenu.isSelected();
    }
}
