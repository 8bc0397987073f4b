/*
 * Reacts to a new header height for the section video header. It first sizes the header layout and
 * fragment to the screen width and the given height, showing the shadow only for a positive
 * height. Next, for a free-trial-tagged section that has a linear video, it routes to the video or
 * numeric episode id stored in the token video settings and then clears both. Finally, based on
 * the content tracker's current item, it may start linear playback.
 */
package app.main.handlers;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;

import app.share.Dimensions;
import app.config.Section2;
import app.playback2.LinearVideoViewModel;
import app.playback2.LinearVideoMapper;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.config.VideoSettings;
import app.state.FreeTrialState;
import app.state.TokenState;
import app.content.config.ConfigurationManager;
import app.deeplink.RouteController;

import h.a.j0.g_2;
import h.a.j0.n_2;

import java.util.Objects;
import timber.log.Timber;

/** Resizes the section video header, launches the section's linear video and starts it when wanted. */
public final class SectionHeaderObserver implements androidx.lifecycle.Observer {
    public final CODESMainActivity activity;

    public SectionHeaderObserver(CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        CODESMainActivity host = activity;
        int headerHeight = (Integer) value;
        Timber.d("updateSectionVideoHeader");
        // With no header layout or no header fragment, the method returns before doing anything:
        // no resize, no routing and no playback.
        if (host.videoHeaderLayout == null || host.videoHeaderFragment == null) return;
        host.videoHeaderLayout.getLayoutParams().height = headerHeight;
        // Width comes from the system display metrics, not from the activity's own views.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        host.videoHeaderFragment.updateLayout(host.currentSection, new Dimensions(width, headerHeight));
        View shadow = host.headerShadowView;
        int visibility = headerHeight > 0 ? View.VISIBLE : View.GONE;
        if (shadow != null) shadow.setVisibility(visibility);

        LinearVideoViewModel e = host.videoViewModel;
        Section2 currentSection = host.currentSection;
        // A missing view model fails here with NullPointerException before any routing happens.
        Objects.requireNonNull(e);
        Timber.d("launchHeaderVideo");
        h.a.t<Video> linearVideo = ConfigurationManager.findLinearVideo(currentSection);
        // The label lets the branch be left with break launch when the settings hold neither a
        // video nor a numeric id, which also skips the clearing steps.
        launch:
        if (FreeTrialState.INSTANCE.hasTag(currentSection.getSection()) && linearVideo.e()) {
            LiveData settingsData = TokenState.videoSettings;
            h.a.t settings = h.a.t.h((VideoSettings) settingsData.getValue());
            Video currentVideo = (Video) settings
                    .f((g_2<VideoSettings, ContentItem>) VideoSettings::getCurrentObject)
                    .f(LinearVideoMapper.INSTANCE)
                    .j(null);
            String currentEpisodeId = (String) settings
                    .f((g_2<VideoSettings, String>) VideoSettings::getCurrentId)
                    .j(null);
            if (currentVideo != null) {
                RouteController.routeContentItem(currentVideo);
            } else if (!TextUtils.isEmpty(currentEpisodeId) && TextUtils.isDigitsOnly(currentEpisodeId)) {
                RouteController.routeSchemeAuthority("video", currentEpisodeId);
            } else {
                break launch;
            }
            // Both stored values are cleared after routing, so a later height change finds nothing
            // to route and breaks out of the branch instead.
            Object o = h.a.t.h((VideoSettings) settingsData.getValue()).a;
            if (o != null) ((VideoSettings) o).setCurrentObject(null);
            Object o2 = h.a.t.h((VideoSettings) settingsData.getValue()).a;
            if (o2 != null) ((VideoSettings) o2).setCurrentId(null);
        }
        // The decision comes from keeping the current item only if it matches ContentType.VIDEO,
        // casting it to content, and asking LinearItemMapper whether that video is linear.
        Boolean shouldAutoPlay = (Boolean) App.instance.appComponent.contentTracker()
                .getCurrentItem()
                .a((n_2<ContentItem>) item -> ContentType.VIDEO.matches(item))
                .f(CastToContentMapper.INSTANCE)
                .f(LinearItemMapper.instance)
                .j(true);
        if (shouldAutoPlay) {
            host.videoViewModel.playLinearVideo();
        }
    }
}
