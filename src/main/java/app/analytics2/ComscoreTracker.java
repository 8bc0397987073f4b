/*
 * Reports video playback to comScore streaming analytics, gated by a COPPA flag from the remote
 * settings. Calls must follow an order: setup registers the publisher and sets ready, start
 * launches comScore and creates the StreamingAnalytics instance, createPlaybackSession opens a
 * session and clears stored content metadata, and setContentMetadata builds and sends metadata for
 * a video. Every event method returns silently when tracking is blocked or not ready, and those
 * that touch the streaming instance also return before start. startAd also needs content metadata
 * from the current session, because the ad metadata is linked to it.
 */
package app.analytics2;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.comscore.streaming.AdvertisementMetadata;
import com.comscore.streaming.ContentMetadata;
import com.comscore.streaming.StreamingAnalytics;
import com.rcs.socialclub.tv.R;

import app.config.RemoteConfig;
import app.content.config.ConfigurationManager;
import app.content.model.ContentType;
import app.content.model.Video;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ComscoreTracker implements AnalyticsTracker {

    public final Context context;
    /**
     * Set together with setupDone at the end of setup; isReady still reports false while tracking
     * is blocked, whatever this holds.
     */
    public boolean ready = false;
    public boolean setupDone = false;
    /**
     * Null until start runs after a successful setup; isStarted treats null as not started.
     */
    public StreamingAnalytics streamingAnalytics;
    /**
     * Metadata of the current video; cleared on each new playback session and required by startAd.
     */
    public ContentMetadata contentMetadata;


    public ComscoreTracker(Context context) {
        Timber.i("initialized");
        this.context = context;
    }

    public void setup(String partnerId, String partnerName) {
        if (isTrackingBlocked()) {
            return;
        }

        // A second call after a successful one is a no-op, so the first partner id and name stay
        // registered.
        if (TextUtils.isEmpty(partnerId) || setupDone) {
            return;
        }

        Timber.i("Setup");
        Map<String, String> labels = new HashMap<>();

        IdfaManager idfaManager = App.instance.appComponent.getIdfaManager();
        String idfa = idfaManager.getIdfa();
        // The constant compared here is the id the ad-id runnables store when limit ad tracking is
        // on; that case adds the persistent cs_ucfr label with value 0.
        if (!idfa.isEmpty() && idfa.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            labels.put("cs_ucfr", "0");
        }

        PublisherConfiguration publisherConfiguration = new PublisherConfiguration.Builder()
                .publisherId(partnerId)// Sets the Comscore Publisher Id.
                .persistentLabels(labels) // cs_ucfr param
                .build();

        // Registers the publisher with the global comScore configuration; start later calls
        // Analytics.start, so setup must come first.
        Analytics.getConfiguration().addClient(publisherConfiguration);

        if (!TextUtils.isEmpty(partnerName)) {
            Analytics.getConfiguration().setApplicationName(partnerName);
        }
        setupDone = true;
        ready = true;
    }

    @Override
    public void start() {
        if (!isReady()) {
            return;
        }

        if (setupDone) {
            Timber.i("Start");
            Analytics.start(context);
            // Each call to start creates a new streaming instance that replaces any previous one.
            streamingAnalytics = new StreamingAnalytics();
        } else {
            Timber.w("ComScore is not initialized yuet");
        }
    }

    @Override
    public void createPlaybackSession() {
        if (!isReady()) {
            return;
        }
        if (streamingAnalytics != null) {
            streamingAnalytics.createPlaybackSession();
            // Cleared so a new session cannot reuse the previous video's metadata; startAd refuses
            // to run until setContentMetadata sets it again.
            contentMetadata = null;
            Timber.i("create playback session");
        } else {
            Timber.w("comscore is not started");
        }
    }

    public void setContentMetadata(Video video) {
        if (!isReady()) {
            return;
        }

        if (!isStarted()) {
            return;
        }
        String videoType = video.getVideoType();

        // Episodes, features and live or linear streams count as complete episodes; every other
        // type does not.
        boolean classifyAsCompleteEpisode = false;
        if (videoType.equalsIgnoreCase("episode") ||
                videoType.equalsIgnoreCase("feature") ||
                video.isLive() || video.isVideoType("linear")) {
            classifyAsCompleteEpisode = true;
        }
        boolean classifyAsAudioStream = ContentType.AUDIO.matches(video);

        // Length in milliseconds, left at 0 for live and linear streams; a 90 second video gives
        // 90 * 1000 = 90000.
        long length = 0;
        if (!video.isLive() && !video.isVideoType("linear")) {
            length = (long) video.getDuration() * 1000L;
        }

        // Only an exact "episode" type fills show name, episode and season from the video; any
        // other type uses the video name as program title and "*null" for the episode fields.
        if (videoType.equals("episode")) {
            this.contentMetadata = new ContentMetadata.Builder()
                    .mediaType(classifyMediaType(video))//classifyMediaType
                    .uniqueId(video.getPrimaryId())
                    .length(length) // content duration in ms
                    .dictionaryClassificationC3("*null")
                    .dictionaryClassificationC4("*null")
                    .dictionaryClassificationC6("*null")
                    .stationTitle(context.getString(R.string.app_name)) // app name
                    .publisherName(context.getString(R.string.app_name)) // app name
                    .programTitle(video.getParentName()) // show name
                    .episodeTitle(video.getName()) // episode name
                    .episodeNumber(video.getShowInfoTitle())// episode number
                    .episodeSeasonNumber(video.getShowInfoSubtitle()) // season number
                    .genreName("Movies")// movies
                    .classifyAsCompleteEpisode(classifyAsCompleteEpisode) // check if is whole episode
                    .classifyAsAudioStream(classifyAsAudioStream)
                    .build();

        } else {
            this.contentMetadata = new ContentMetadata.Builder()
                    .mediaType(classifyMediaType(video)) //classifyMediaType
                    .uniqueId(video.getPrimaryId())
                    .length(length) // content duration in ms
                    .dictionaryClassificationC3("*null")
                    .dictionaryClassificationC4("*null")
                    .dictionaryClassificationC6("*null")
                    .stationTitle(context.getString(R.string.app_name)) // app name
                    .publisherName(context.getString(R.string.app_name)) // app name
                    .programTitle(video.getName()) // show name
                    .episodeTitle("*null") // episode name
                    .episodeNumber("*null")// episode number
                    .episodeSeasonNumber("*null") // season number
                    .genreName("Movies")// movies
                    .classifyAsCompleteEpisode(classifyAsCompleteEpisode) // check if is whole episode
                    .classifyAsAudioStream(classifyAsAudioStream)
                    .build();

        }

        streamingAnalytics.setMetadata(contentMetadata);
        Timber.i("Set Content Metadata");
    }

    public void play() {
        if (!isReady()) {
            return;
        }
        if (!isStarted()) {
            return;
        }
        Timber.i("Start Playing");
        streamingAnalytics.notifyPlay();
    }

    public void seekTo(long position) {
        if (!isReady()) {
            return;
        }

        if (!isStarted()) {
            return;
        }

        // The start position is set before play is notified, so the resumed segment begins at that
        // position.
        streamingAnalytics.startFromPosition(position);
        Timber.i("Start From Position : %s", position);
        streamingAnalytics.notifyPlay();
    }

    public void pause() {
        if (!isReady()) {
            return;
        }

        if (!isStarted()) {
            return;
        }

        Timber.i("Pause player");
        streamingAnalytics.notifyPause();
    }

    @Override
    public void end() {
        if (!isReady()) {
            return;
        }
        if (!isStarted()) {
            return;
        }
        Timber.i("End playback");
        streamingAnalytics.notifyEnd();
    }

    @Override
    public void notifyBufferStart() {
        if (!isReady()) {
            return;
        }
        if (!isStarted()) {
            return;
        }
        Timber.i("Start buffering");
        streamingAnalytics.notifyBufferStart();
    }

    @Override
    public void notifyBufferStop() {
        if (!isReady()) {
            return;
        }
        if (!isStarted()) {
            return;
        }
        Timber.i("Stop buffering");
        streamingAnalytics.notifyBufferStop();
    }

    @Override
    public void notifySeekStart() {
        if (!isReady()) {
            return;
        }
        if (!isStarted()) {
            return;
        }
        Timber.i("Start Seeking");
        streamingAnalytics.notifySeekStart();
    }

    @Override
    public void notifyViewEvent(String tag) {
        if (!isReady()) {
            return;
        }
        if (!isStarted()) {
            return;
        }

        // A null or empty tag is sent as an empty ns_category rather than left out.
        Map<String, String> labels = new HashMap<>();
        Timber.i("Notify view event: : %s", tag);
        if (TextUtils.isEmpty(tag)) {
            labels.put("ns_category", "");

        } else {
            labels.put("ns_category", tag);
        }
        Analytics.notifyViewEvent(labels);
    }

    @Override
    public void startAd(String adType, long duration) {
        if (!isReady()) {
            return;
        }
        // This checks content metadata before isStarted, so metadata from the current session is
        // required; without start the ad metadata is built but never sent.
        if (contentMetadata != null) {
            AdvertisementMetadata.Builder adBuilder = new AdvertisementMetadata.Builder();
            // Any ad type other than mid_roll or post_roll keeps 211; adType must be non-null
            // because a String switch on null throws NullPointerException.
            int adMediaType = 211;
            switch (adType) {
                case "mid_roll":
                    adMediaType = 212;
                    break;
                case "post_roll":
                    adMediaType = 213;
                    break;
            }
            Timber.i("Adtype %s", adMediaType);
            AdvertisementMetadata advertiseMetadata = adBuilder
                    .mediaType(adMediaType) // check adtype
                    .length(duration)
                    .relatedContentMetadata(contentMetadata)
                    .build();

            if (isStarted()) {
                streamingAnalytics.setMetadata(advertiseMetadata);
            }
        } else {
            Timber.w("Content metadata is not initialized");
        }
    }

    /**
     * Reports whether start has created the streaming instance, logging a warning when it has not.
     */
    public final boolean isStarted() {
        if (streamingAnalytics == null) {
            Timber.w("comscore is not started");
            return false;
        }
        return true;
    }

    /**
     * Picks the comScore media type code: 113 for live or linear, 112 for on-demand longer than
     * ten minutes, otherwise 111. A 600 second video is 10.0 minutes, not above 10, so it gets
     * 111; 601 seconds gives 112.
     */
    public final int classifyMediaType(Video video) {
        int mediaType = 111;
        if (video.isLive() || video.isVideoType("linear")) {
            mediaType = 113;
        } else {
            double durationInMinutes = video.getDuration() / 60D;
            if (durationInMinutes > 10) {
                mediaType = 112;
            }
        }
        return mediaType;
    }

    /**
     * True only when remote settings exist and have COPPA enabled; with no settings yet, tracking
     * is allowed.
     */
    public final boolean isTrackingBlocked() {
        return ConfigurationManager.getSettingsObservable()
                .map(RemoteConfig::isCoppaEnabled)
                .orElse(false);
    }

    /**
     * Checked first by every method except setup, which checks the block itself; the check runs on
     * each call, so turning COPPA on later stops further reports even after setup.
     */
    public final boolean isReady() {
        if (isTrackingBlocked()) {
            return false;
        }
        return ready;
    }
}
