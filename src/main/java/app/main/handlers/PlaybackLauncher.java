/*
 * Decides for one video whether the activity plays it through openEpisode or shows its detail page
 * through openEpisodeAsset. The inputs are the video's own flags, two remote-config switches read
 * through the router's settings, whether section content is showing, and whether a
 * BaseAssetsFragment entry was popped. A video with an empty stream URL only gets an error
 * message.
 */
package app.main.handlers;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import app.content.model.Video;

import app.config.AppUtils;

import app.config.RemoteConfig;

import app.state.FreeTrialState;

import h.a.j0.d_2;

/**
 * Opens or starts playback of {@link #episode}
 * Selection is dependent on free trial/linear state
 */
public final class PlaybackLauncher implements d_2<CODESMainActivity> {
    public final MainRouter owner;
    public final Video episode;

    public PlaybackLauncher(MainRouter owner, Video episode) {
        this.owner = owner;
        this.episode = episode;
    }

    @Override
    public void accept(CODESMainActivity activity) {
        MainRouter router = this.owner;
        Video video = this.episode;
        // The pop runs before any check, so it happens even when the method returns early on an
        // empty stream URL. Its result feeds the detail-page condition further down.
        boolean popped = activity.popBackStackByName("BaseAssetsFragment");
        boolean assetsEnabled = router.settings.f(RemoteConfig::isVideoDetailViewEnabled).j(false).booleanValue();
        boolean episodeAssetsEnabled = router.settings.f(RemoteConfig::isEpisodeDetailViewAllowed).j(false).booleanValue();
        boolean detailViewShowing = activity.isSectionContentShowing();
        boolean hasAssets = false;
        boolean openEpisode = false;
        boolean normalPlayback = false;
        boolean isDownload = false;
        boolean isUrl = false;

        if (video != null) {
            if (TextUtils.isEmpty(video.getStreamUrl())) {
                AppUtils.showError(activity, R.string.error_opening_video);
                return;
            }
            boolean isSearch = video.showsDetails();
            isDownload = video.isDownloaded();
            isUrl = video.isDirectPlay();
            // Linear videos during an active free trial are forced onto the direct-play path.
            if (video.isVideoType("linear") && FreeTrialState.INSTANCE.isActive()) isUrl = true;
            openEpisode = isSearch;
            normalPlayback = URLUtil.isNetworkUrl(video.getStreamUrl());
            hasAssets = video.getAssets() != null && video.getAssets().size() > 0;
        }

        // The order of checks matters: a downloaded video always plays directly, and a video that
        // shows details opens its detail page when no section content is showing. After that, a
        // non-network URL, a linear video or a direct-play video plays directly.
        if (isDownload) {
            activity.openEpisode(video);
        } else if (openEpisode && !detailViewShowing) {
            activity.openEpisodeAsset(video);
        } else if (!normalPlayback
                || video.isVideoType("linear")
                || (!assetsEnabled && !hasAssets || popped)
                && (!episodeAssetsEnabled && !hasAssets || detailViewShowing)
                || isUrl) {
            // Direct play also wins when both grouped terms hold. For example, with popped and
            // detailViewShowing both true the detail switches are ignored. Likewise, with both
            // switches off and no assets, the detail page is never chosen.
            activity.openEpisode(video);
        } else {
            activity.openEpisodeAsset(video);
        }
    }
}
