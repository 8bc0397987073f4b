/*
 * Holds linear-video playback state as LiveData: the current video, a PLAYING or STOPPED state and
 * a height value for layout. Changes go through guarded setters that skip writes which would not
 * change the value, and clearing the view model ends the app's linear video player session when a
 * linear video was set.
 */
package app.playback2;

import com.prinorix.app.App;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.content.config.ConfigurationManager;
import app.content.config.VideoUtils;
import app.config.Section2;
import app.config.ThemeConfig;
import app.content.model.Video;
import app.share.Prefs;
import app.share.UiHelper;

import h.a.t;

import java.util.Objects;
import timber.log.Timber;

public class LinearVideoViewModel extends ViewModel {
    public final t<ThemeConfig> playerSettings = ConfigurationManager.getPlayerSettings();
    public final MutableLiveData<Video> currentVideo = new MutableLiveData<>();
    public final MutableLiveData<PlaybackState2> playbackState = new MutableLiveData<>();
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();

    @Override
    public void onCleared() {
        // An unset video counts as not linear, so nothing is destroyed and the saved last playback
        // item is kept.
        if (((Boolean) t.h((Video) this.currentVideo.getValue()).f(VideoUtils::isLinearVideo).j(Boolean.valueOf(false))).booleanValue()) {
            App.instance.appComponent.getLinearVideoPlayer().destroySingleSession();
            Prefs.saveLastPlaybackItemType(null);
            Prefs.saveLastPlaybackItem(null);
        }
    }

    public void updateProgress(Section2 section2) {
        this.progress.postValue(Integer.valueOf(UiHelper.buildLayoutSize(section2, this.playerSettings).height));
    }

    public void playLinearVideo() {
        Timber.d("playLinearVideo");
        Objects.requireNonNull(App.instance.appComponent.getPlaybackManager());
        // LiveData notifies observers on every setValue even with an equal value, so the check
        // avoids repeated PLAYING events.
        if (this.playbackState.getValue() != PlaybackState2.PLAYING) {
            this.playbackState.setValue(PlaybackState2.PLAYING);
        }
    }

    public void stopLinearVideo() {
        Timber.d("stopLinearVideo %s", new Object[]{this.currentVideo});
        // Stopping is ignored while no video is set.
        if (this.currentVideo.getValue() != null && this.playbackState.getValue() != PlaybackState2.STOPPED) {
            this.playbackState.setValue(PlaybackState2.STOPPED);
        }
    }

    public void setCurrentLinearVideo(Video video) {
        Timber.d("setCurrentLinearVideo %s", new Object[]{video});
        // A null video is always written, clearing the value; a video equal to the current one is
        // skipped.
        if (video == null || !video.equals(this.currentVideo.getValue())) {
            this.currentVideo.setValue(video);
        }
    }

    public enum PlaybackState2 {
        PLAYING,
        STOPPED
    }
}
