package app.state;

import androidx.lifecycle.MutableLiveData;

import app.config.NotificationConfig;
import app.config.PlayerSettings;
import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.cue.model.CueProduct;
import app.playback.ui.UpdateType;
import app.share.Prefs;

/**
 * The video service's player settings from the configuration, with the free-to-play trial of the
 * linear channels and the autoplay counters they limit.
 */
public final class FreeTrialState extends MutableLiveData<PlayerSettings> {

    public static final FreeTrialState INSTANCE = new FreeTrialState();
    /**
     * Both names refer to the same object.
     */
    public static final FreeTrialState instance = INSTANCE;

    /**
     * The product the user chose before being sent to sign in, bought once they are back.
     */
    public static CueProduct pendingProduct;

    public UpdateType updateType;
    public boolean active;
    public boolean muted;
    public int sessionCount;
    public int cycleCount;
    public int videoCount;
    public int totalDuration;

    public FreeTrialState() {
    }

    public void reset(PlayerSettings settings) {
        // setValue must run on the main thread; refreshAsync may be called from any thread.
        setValue(settings);
    }

    public void refreshAsync() {
        // Re-posts the current settings so observers run again. Several posts before the main
        // thread handles them are delivered once.
        postValue(getValue());
    }

    /**
     * A subscription is offered for the video service.
     */
    public static boolean isEnabled() {
        PlayerSettings settings = INSTANCE.getValue();
        return settings != null && settings.isSubscriptionEnabled();
    }

    public h.a.t<NotificationConfig> getSubscription() {
        return h.a.t.h(getValue()).f(PlayerSettings::getFreeToPlay);
    }

    public boolean hasFreeTrial() {
        return (Boolean) getSubscription().f(NotificationConfig::isEnabled).j(Boolean.FALSE);
    }

    /**
     * The free-to-play offer applies to this user: it is configured and the user is not premium.
     */
    public static boolean hasOffer() {
        return INSTANCE.hasFreeTrial() && !UserState.isPremium();
    }

    /**
     * Milliseconds left of the free-to-play time, negative once it has run out; null when it never
     * started.
     */
    public static Long getRemainingTime() {
        long start = Prefs.getFreeToPlayTimestamp();
        // -1 from Prefs marks a trial that never started.
        if (start == -1) {
            return null;
        }
        int interval = (Integer) INSTANCE.getSubscription().f(NotificationConfig::getInterval).j(0);
        // The interval is in seconds, and 1000L makes the product a long so it cannot overflow
        // int. e.g. start 5,000,000, interval 600 and now 5,400,000 leave 200,000 ms.
        return start + interval * 1000L - System.currentTimeMillis();
    }

    /**
     * The free-to-play time is running for this user.
     */
    public static boolean isActive() {
        if (!hasOffer()) {
            return false;
        }
        Long remaining = getRemainingTime();
        // Exactly zero remaining still counts as running.
        return remaining != null && remaining >= 0L;
    }

    public boolean getStatus() {
        return isActive();
    }

    /**
     * Linear content needs a purchase: the offer applies and its free time is not running.
     */
    public static boolean isPurchaseRequired() {
        // Without the offer this is false, so premium users never need a purchase here.
        return hasOffer() && !isActive();
    }

    public boolean showsArtwork() {
        return hasFreeTrial();
    }

    public static boolean isFreeTrialContent(ContentItem item) {
        return item instanceof Video && ((Video) item).isVideoType("linear");
    }

    /**
     * The section plays a linear channel, the content the free-to-play trial is about.
     */
    public static boolean hasTag(String section) {
        return section != null && ConfigurationManager.findLinearVideo(ConfigurationManager.findSection(section).a).e();
    }

    public boolean appliesTo(String section) {
        return hasTag(section);
    }

    /**
     * Seconds of the countdown before the next video plays by itself.
     */
    public int getLimit() {
        return (Integer) h.a.t.h(getValue()).f(PlayerSettings::getAutoplayCountdownDuration).j(0);
    }

    /**
     * Another video may start by itself: neither the autoplay count nor the autoplay time limit of
     * the settings is reached (0 means no limit).
     */
    public boolean canShowAd() {
        PlayerSettings settings = getValue();
        if (settings == null) {
            // No settings yet means no limit.
            return true;
        }
        int maxPlays = settings.getMaxAutoPlays();
        int maxTime = settings.getMaxAutoTime();
        // e.g. maxPlays 3 allows a sessionCount of 0 to 2; at 3 autoplay stops until
        // resetCounters.
        return (maxPlays == 0 || sessionCount < maxPlays) && (maxTime == 0 || cycleCount < maxTime);
    }

    public void resetCounters() {
        // videoCount and totalDuration are left as they are.
        sessionCount = 0;
        cycleCount = 0;
    }
}
