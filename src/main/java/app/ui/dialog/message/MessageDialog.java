/*
 * Shows one in-app message as a dialog and drives it to its end. onCreate reads theme colors and
 * the message argument, onViewCreated builds the layout from the message (countdown, logo, close
 * view, title, one media source, level badge, link button, description, counter, progress bar and
 * option rows), onActivityCreated sizes the window and onResume starts the progress and counter
 * animations. The dialog ends through showNextMessageOrDismiss, called by timers, media listeners
 * and the ads fragment, which applies the message's default option or dismisses. ownsSession
 * decides in onDestroy whether the message manager schedules its next check.
 */
package app.ui.dialog.message;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.AspectFrameLayout;
import com.prinorix.ui.view.custom.LevelBadge;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.analytics.Analytics;
import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.deeplink.RouteController;
import app.tracking2.MessageManager;
import video.listeners.AdsFragment;
import app.cue.model.Cue;
import ads.cue.StaticCue;
import messages.frequency.Counter;
import messages.frequency.Message2;
import messages.frequency.Option;
import app.progress.Asset;
import app.progress.UserProgress;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.FormatAnimationUpdater;
import app.share.UiHelper;
import app.state.UserState;

import h.a.t;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A dialog showing a message with optional media, description, link button,
 * counter, progress bar and options.
 */
public class MessageDialog extends DialogFragment implements AdsFragment.AdsListener {
    /**
     * Zero, used as the color fallback for the theme reads in onCreate and as the value
     * NonZeroPredicate rejects.
     */
    public static final int NO_VALUE = 0;
    /**
     * Delay between countdown and progress ticks, 1000 ms.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Set in onCreate from the "param_message" argument; the lifecycle methods below read it
     * without a null check, so the dialog must be created with that argument.
     */
    public Message2 message;
    /**
     * True from onCreate; applyOption clears it when the option was routed somewhere, and
     * onDestroy schedules a message check only while it is true.
     */
    public boolean ownsSession;
    /**
     * Counts remainingSeconds down once per second for image messages; e.g. with a duration of 3
     * it shows 3 on load, then 2, 1 and 0, and the tick after 0 drops to -1 and ends the dialog
     * about four seconds after the image loaded.
     */
    public Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds < 0) {
                // The runnable is not reposted on this branch, so the countdown stops here.
                showNextMessageOrDismiss();
            } else {
                // Update counters
                tickCountdown(MessageDialog.this, remainingSeconds, this);
            }
        }
    };
    /**
     * Shows the video's remaining whole seconds and reposts itself each second through
     * tickCountdown; VideoPreparedListener posts it the first time.
     */
    public Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (adsVideo != null) {
                // e.g. duration 30000 ms at position 12500 ms leaves 17500 ms, which toSeconds
                // truncates to 17.
                long remainingTime = adsVideo.getDuration() - adsVideo.getCurrentPosition();
                tickCountdown(MessageDialog.this, TimeUnit.MILLISECONDS.toSeconds(remainingTime), this);
            }
        }
    };
    // UI
    public ViewGroup topContainer;
    public ViewGroup centerContainer;
    public ViewGroup bottomContainer;
    public View adsContainer;
    public View closeView;
    public TextView counterView;
    public TextView titleTextView;
    public TextView descriptionView;
    public TextView countdownView;
    public AspectFrameLayout mediaContainer;
    public ProgressBar progressBar;
    public ImageView adsImage;
    public VideoView adsVideo;
    public View loadingView;
    public AdsFragment adsFragment;
    public LinearLayout optionsLayout;
    public Button linkButton;
    public View welcomeLogo;
    public LevelBadge levelBadge;
    /**
     * Built on the main looper in onCreate so both tick runnables run on the UI thread and can
     * touch views.
     */
    public Handler handler;
    /**
     * Set from the message duration only on the image path; countdownTick decrements it.
     */
    public long remainingSeconds;
    public t<ThemeConfig> settingsStream;
    public FontManager appSettings;
    public int descriptionColor;
    public int titleColor;
    public int optionsBackgroundColor;
    public int titleTextColor;
    public int buttonTextColor;
    public int countdownColor;
    public int optionColor;
    /**
     * Theme edge margin, the base for the window width in onActivityCreated and for most margins
     * set in onViewCreated.
     */
    public int padding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors and the edge margin are read here, before onViewCreated and onActivityCreated
        // apply them.
        appSettings = App.instance.appComponent.getFontManager();
        settingsStream = ConfigurationManager.getPlayerSettings();
        descriptionColor = appSettings.getMenuCellStyle().color;
        titleColor = settingsStream.f(ThemeConfig::getMessageHeaderBackgroundColor).j(NO_VALUE);
        optionsBackgroundColor = settingsStream.f(ThemeConfig::getMessageOptionsBackgroundColor).j(NO_VALUE);
        titleTextColor = settingsStream.f(ThemeConfig::getMessageTextColor).j(NO_VALUE);
        buttonTextColor = settingsStream.f(ThemeConfig::getAppSecondaryColor).j(NO_VALUE);
        countdownColor = settingsStream.f(ThemeConfig::getTextColorValue).j(Color.BLACK);
        optionColor = settingsStream.f(ThemeConfig::getAppColor).j(NO_VALUE);
        padding = settingsStream.f(ThemeConfig::getEdgeMargin).j(0);
        if (getArguments() != null) {
            message = (Message2) getArguments().getSerializable("param_message");
        }
        handler = new Handler(Looper.getMainLooper());
        ownsSession = true;
        ((Analytics) App.instance.appComponent.getAnalytics()).logEvent(R.string.event_message_screen_loaded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ownsSession) {
            // Skipped when applyOption routed the user elsewhere.
            MessageManager.getInstance().scheduleCheck();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are removed so they cannot write to the destroyed countdown view or end
        // the dialog afterwards.
        handler.removeCallbacks(countdownTick);
        handler.removeCallbacks(progressTick);
        if (adsVideo != null) {
            adsVideo.stopPlayback();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Back press and outside touch both follow the message's dismissible flag, matching
        // whether onViewCreated shows the close view.
        getDialog().setCancelable(message.isDismissible());
        getDialog().setCanceledOnTouchOutside(message.isDismissible());

        final Window window = getDialog().getWindow();
        if (window != null) {
            // Transparent so only the inflated layout's own backgrounds show around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            // Fall back to the screen width minus six paddings if no fitting width is given
            int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
            int widthPx = message.getWidthPx();
            int width = widthPx > 0 ? DimensionUtils.dpToPx(widthPx) : 0;
            // A positive width is converted with dpToPx and used only if narrower than the system
            // screen width; otherwise, e.g. with a 1920-pixel screen and padding 16, the window is
            // 1920 - 96 = 1824 pixels wide.
            lp.width = width > 0 && width < widthPixels ? width : widthPixels - (padding * 6);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update progress
        if (message.getProgress() != null) {
            // The end value is a fraction scaled to the bar's 0 to 100 range, e.g. "0.75" gives
            // 75; 1.0f is the fallback passed to parseFloatOr.
            float progressValue = DimensionUtils.parseFloatOr(message.getProgress().getEndValue(), 1.0f);
            // Given a single value, the animator runs from the progress set in onViewCreated up to
            // this end, starting after one second and lasting half a second.
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", (int) (progressValue * 100));
            animation.setStartDelay(1000);
            animation.setDuration(500);
            animation.start();
        }
        Counter counter = message.getCounter();
        // Same condition as in onViewCreated, so the animation only runs on a counter view that
        // was filled and shown there.
        if (counter != null && counter.getValue() != null
                && counter.getValue() > 0) {
            // Update counter view
            TextView view = counterView;
            String format = counter.getFormat();
            int endValue = counter.getValue();
            String formatString = TextUtils.isEmpty(format) ? "%d" : format;
            // Counts from 0 up to the counter value over one second after a 0.5 s delay, with
            // FormatAnimationUpdater given the counter view and the format.
            ValueAnimator animator = ValueAnimator.ofInt(0, endValue);
            animator.setDuration(1000);
            animator.setStartDelay(500);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addUpdateListener(new FormatAnimationUpdater(view, formatString));
            animator.start();
        }
    }

    /**
     * AdsFragment.AdsListener callback, also called by the countdown, the image and video
     * listeners and the link button.
     */
    @Override
    public void showNextMessageOrDismiss() {
        // If there's a default option - apply that else close the dialog
        Option defaultOption = message.getDefaultOption();
        // A default option is routed by applyOption, which also dismisses the dialog.
        if (defaultOption != null) {
            applyOption(defaultOption);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismissRequested() {
        dismissAllowingStateLoss();
    }

    /**
     * Routes the link the ads fragment reports, then closes the dialog.
     */
    @Override
    public void onLinkOpened(String link) {
        RouteController.routeString(link);
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        topContainer = (ViewGroup) view.findViewById(R.id.layout_content_top);
        centerContainer = (ViewGroup) view.findViewById(R.id.layout_content_center);
        bottomContainer = (ViewGroup) view.findViewById(R.id.layout_content_bottom);
        welcomeLogo = view.findViewById(R.id.welcome_logo);
        closeView = view.findViewById(R.id.close);
        titleTextView = (TextView) view.findViewById(R.id.titleView);
        mediaContainer = (AspectFrameLayout) view.findViewById(R.id.static_media_container);
        adsImage = (ImageView) view.findViewById(R.id.adsImageView);
        adsVideo = (VideoView) view.findViewById(R.id.adsVideoView);
        loadingView = view.findViewById(R.id.loading_view);
        adsContainer = view.findViewById(R.id.ads_container);
        linkButton = (Button) view.findViewById(R.id.link);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        optionsLayout = (LinearLayout) view.findViewById(R.id.optionsLayout);
        levelBadge = (LevelBadge) view.findViewById(R.id.levelBadge);
        counterView = (TextView) view.findViewById(R.id.counterView);
        // Add countdown view
        if (message.getDuration() > 0) {
            // The countdown view exists only when the message has a positive duration;
            // tickCountdown and setCountdownVisible rely on it.
            countdownView = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.message_countdown_view, null);
            if (message.isDurationOverMedia()) {
                // Over the media
                countdownView.setTypeface(appSettings.getPrimaryStyle().typeface);
                // Over the media the countdown uses four times the primary font size and fills the
                // center container.
                countdownView.setTextSize(appSettings.getPrimaryStyle().size * 4);
                countdownView.setTextColor(countdownColor);
                centerContainer.addView(countdownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // Top
                DimensionUtils.applyFontColor(countdownView, appSettings.getPrimaryStyle(), countdownColor);
                // Otherwise it sits at its natural size in the top container with the primary font
                // and the countdown color.
                topContainer.addView(countdownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // It stays hidden unless the message's show-duration flag is also set.
            setCountdownVisible(true);
        }

        if (message.isShowLogo()) {
            // Welcome logo view
            welcomeLogo.setVisibility(View.VISIBLE);
        }
        // Close view
        if (message.isDismissible()) {
            // Show close button
            closeView.setOnClickListener(new CloseClickListener(this));
            closeView.setVisibility(View.VISIBLE);
        }
        // Title if it exists
        String title = message.getName();
        // An empty or null name leaves the title hidden.
        if (!TextUtils.isEmpty(title)) {
            DimensionUtils.applyFontColor(titleTextView, appSettings.getPrimaryStyle(), titleTextColor);
            titleTextView.setText(title);
            titleTextView.setVisibility(View.VISIBLE);
        }
        // Media layout
        final float aspectRatio = message.getAspectRatio();
        final Message2.MediaUrls mediaUrls = message.getMedia();
        // Media sources are tried in the order image, audio, video, cue, and only the first
        // present is shown; an audio URL or no media at all ends the dialog, though the rest of
        // this method still runs.
        if (!TextUtils.isEmpty(mediaUrls.getImageUrl())) {
            // Use image if it exists
            String imageUrl = mediaUrls.getImageUrl();
            mediaContainer.setVisibility(View.VISIBLE);
            mediaContainer.setAspectRatio(aspectRatio);
            adsImage.setVisibility(View.VISIBLE);
            adsImage.setScaleType(message.getScaleType());
            // Only this path sets remainingSeconds, which AdImageLoadCallback uses to start
            // countdownTick once the image arrives.
            remainingSeconds = message.getDuration();
            App.instance.appComponent.getImageLoader().loadWithListener(imageUrl, adsImage, new AdImageLoadCallback(this));
        } else if (!TextUtils.isEmpty(mediaUrls.getAudioUrl())) {
            // Go straight to the default option
            showNextMessageOrDismiss();
        } else if (!TextUtils.isEmpty(mediaUrls.getVideoUrl())) {
            // If the image doesn't exist then try using the video media
            final String videoUrl = mediaUrls.getVideoUrl();
            // Make sure the dialog's padding is applied
            UiHelper.setTopMargin(mediaContainer, padding);
            // Show video
            mediaContainer.setVisibility(View.VISIBLE);
            mediaContainer.setAspectRatio(aspectRatio);
            // The loading view stays until VideoPreparedListener hides it.
            loadingView.setVisibility(View.VISIBLE);
            adsVideo.setVisibility(View.VISIBLE);
            // Ads listener
            adsVideo.setOnPreparedListener(new VideoPreparedListener(this));
            // Ads error listener
            adsVideo.setOnErrorListener(new VideoErrorListener(this));
            // Ads completion listener
            adsVideo.setOnCompletionListener(new VideoCompletionListener(this));
            // Toggle play/pause on touch
            adsVideo.setOnTouchListener(new VideoTouchListener(this));
            adsVideo.requestFocus();
            adsVideo.setVideoURI(Uri.parse(videoUrl));
            // Playback starts as soon as the URI is set; the remaining-time ticks begin only once
            // the player is prepared.
            adsVideo.start();
        } else if (message.getCue() != null) {
            // Otherwise it's a cue
            adsContainer.setVisibility(View.VISIBLE);
            // Pre-, mid- and post-rolls are collected in that order and the loop breaks after the
            // first, so only the first cue of the list is shown.
            List<Cue> cues = new ArrayList<Cue>();
            cues.addAll(message.getCue().getPreRolls());
            cues.addAll(message.getCue().getMidRolls());
            cues.addAll(message.getCue().getPostRolls());
            for (Cue cue : cues) {
                // The fragment is kept in adsFragment so CloseClickListener can release it.
                adsFragment = AdsFragment.newInstance(null, false, cue, message.getContext(), true, aspectRatio, 1, 1);
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.ads_container, adsFragment, null);
                fragmentTransaction.commit();

                // Update button action
                message.setLink(((StaticCue) cue.getChildren().get(0)).getItem().getClickUrl());
                break;
            }
        } else {
            dismissAllowingStateLoss();
        }

        // Gamification
        t<Asset> levelObservable = ((t<UserProgress>) ConfigurationManager.getSettingsObservable()
                .a(RemoteConfig::isGamificationEnabled)
                .b(new UserToAccountMapper(this)))
                .f(UserProgress::getLevel);
        LevelBadgeConsumer levelBadgeConsumer = new LevelBadgeConsumer(this);
        // The badge consumer runs only when a level value is present; otherwise the badge keeps
        // its layout state.
        Object level = levelObservable.a;
        if (level != null) {
            levelBadgeConsumer.accept(level);
        }
        // Link if it exists
        String link = message.getLink();
        if (!TextUtils.isEmpty(link)) {
            // Links mentioning login, upgrade, premium or register get a label from the account
            // state, e.g. a logged-in user without premium sees the upgrade label; any other link
            // gets the learn-more label.
            if (link.contains("login") || link.contains("upgrade") || link.contains("premium") || link.contains("register")) {
                // If the link is about login then override the button config
                if (!UserState.isLoggedIn()) {
                    linkButton.setText(R.string.login_register);
                } else {
                    if (!UserState.isPremium()) {
                        linkButton.setText(R.string.upgrade_to_premium);
                    } else {
                        // Already premium, nothing to offer
                        linkButton.setVisibility(View.GONE);
                    }
                }
            } else {
                linkButton.setText(R.string.learn_more);
            }
            RouteController.isExternalScheme(message.getLink());

            // ActionClickListener reads message.getLink again on click, so it uses the cue click
            // URL when one was set above.
            linkButton.setOnClickListener(new ActionClickListener(this));
            linkButton.setVisibility(View.VISIBLE);
        } else {
            linkButton.setVisibility(View.GONE);
        }

        // Description
        if (!TextUtils.isEmpty(message.getDescription())) {
            descriptionView = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.message_description_view, null);
            // Over the media the description is pinned to the bottom of the center container with
            // a gradient view behind it; otherwise it becomes the first child of the bottom
            // container.
            if (message.isDescriptionOverMedia()) {
                // Over the media
                ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM;
                centerContainer.addView(descriptionView, layoutParams);
                // Use gradient shadow so the text is always readable
                descriptionView.setGravity(Gravity.BOTTOM);
                View gradientView = view.findViewById(R.id.gradientView);
                gradientView.setBackground(AppUtils.createShadowDrawable(true, true));
                gradientView.setVisibility(View.VISIBLE);
            } else {
                // Top of the bottom container
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bottomContainer.addView(descriptionView, 0, layoutParams);
            }
            DimensionUtils.applyFontColor(descriptionView, appSettings.getPrimaryStyle(), descriptionColor);
            // Horizontal margins are double the padding, e.g. padding 16 passes 32, 16, 32 and 16.
            UiHelper.setMargins(descriptionView, padding * 2, padding, padding * 2, padding);
            descriptionView.setText(message.getDescription());
            descriptionView.setVisibility(View.VISIBLE);
        }

        // Set counter view
        Counter counter = message.getCounter();
        if (counter != null && counter.getValue() != null
                && counter.getValue() > 0) {
            // Update counter view
            counterView.setTypeface(appSettings.getPrimaryStyle().typeface);
            // The counter text is 1.5 times the primary font size; the final value is shown here
            // and onResume then animates up to it.
            counterView.setTextSize(appSettings.getPrimaryStyle().size * 1.5f);
            int counterColor = DimensionUtils.parseColor(counter.getColor(), titleTextColor);
            counterView.setTextColor(counterColor);
            // An empty format falls back to "%d", so a value of 42 shows as 42.
            String format = TextUtils.isEmpty(counter.getFormat()) ? "%d" : counter.getFormat();
            counterView.setText(String.format(format, counter.getValue()));
            counterView.setVisibility(View.VISIBLE);
        }

        // Progress bar
        Message2.Gradient progress = message.getProgress();
        if (progress != null) {
            // Set style
            int gradientColor = (Integer) t.h(progress.getColor()).a(NonZeroPredicate.INSTANCE).j(buttonTextColor);
            Drawable drawable = AppUtils.createProgressDrawable(gradientColor, progress.getFillColor());
            progressBar.setProgressDrawable(drawable);
            // Apply margins
            UiHelper.setAllMargins(progressBar, padding);
            // Set default progress so it's more visible with the text
            float progressValue = DimensionUtils.parseFloatOr(progress.getStartValue(), 0.0f);
            progressBar.setMax(100);
            // The start value is scaled like the end value in onResume, e.g. "0.2" gives 20 out of
            // 100, with 0.0f as the fallback passed to parseFloatOr.
            progressBar.setProgress((int) (progressValue * 100));
            progressBar.setVisibility(View.VISIBLE);
        }

        // Options
        optionsLayout.removeAllViews();
        // Each option becomes a full-width text row of fixed height with its own
        // OptionClickListener; with no options the layout keeps its default visibility.
        if (message.getOptions() != null && !message.getOptions().isEmpty()) {
            optionsLayout.setVisibility(View.VISIBLE);
            optionsLayout.setPadding(0, padding, 0, 0);
            optionsLayout.setBackgroundColor(optionsBackgroundColor);
            for (final Option option : message.getOptions()) {
                TextView optionView = new TextView(getContext());
                DimensionUtils.applyFontColor(optionView, appSettings.getPrimaryStyle(), countdownColor);
                int buttonHeight = getResources().getDimensionPixelSize(R.dimen.message_option_height);
                optionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));
                optionView.setBackgroundColor(optionColor);
                optionView.setGravity(Gravity.CENTER);
                optionView.setText(option.getTitle());
                // Rows are inset by the padding on the sides and below, with no top margin because
                // the layout itself has top padding.
                UiHelper.setMargins(optionView, padding, 0, padding, padding);
                optionView.setOnClickListener(new OptionClickListener(this, option));
                optionsLayout.addView(optionView);
            }
        }

        // Apply background color to layouts
        UiHelper.setChildBackgroundColor(view, R.id.titleView, titleColor);
        // The title, center and bottom containers share the header background color.
        UiHelper.setChildBackgroundColor(view, R.id.layout_content_center, titleColor);
        UiHelper.setChildBackgroundColor(view, R.id.layout_content_bottom, titleColor);
    }

    /**
     * Shows the given number in countdownView and posts the given runnable again one second later;
     * each tick runnable passes itself, so it keeps repeating until it is removed or stops calling
     * this.
     */
    public static void tickCountdown(MessageDialog dialog, long remainingSeconds, Runnable self) {
        dialog.countdownView.setText(String.valueOf(remainingSeconds));
        dialog.handler.postDelayed(self, ONE_SECOND_MILLIS);
    }

    public final void setCountdownVisible(boolean visible) {
        // Both the caller's flag and the message's show-duration flag must be true; countdownView
        // must exist, which onViewCreated ensures only for positive durations.
        countdownView.setVisibility(visible && message.isShowDuration() ? View.VISIBLE : View.GONE);
    }

    public final void applyOption(Option option) {
        // The content item is tried only when the link was not routed; ownsSession stays true only
        // when neither call returns true, so a routed option stops onDestroy from scheduling a
        // message check.
        ownsSession = !RouteController.routeString(option.getLink())
                && !RouteController.routeContentItem(option.getFirstObject());
        dismissAllowingStateLoss();
    }
}
