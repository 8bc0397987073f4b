/*
 * Keeps an in-memory map from a video's primary id to its last position and watch status, held in
 * a static field. storeProgress writes an entry, zeroing the position and marking it completed
 * near the end or when isWatched holds. restoreProgress reads an entry back onto a ContentItem as
 * resume position and watch status. isWatched runs the remote config through
 * isGamificationEnabled, CompletionCheck, UserProgress.getState and NotNewFilter, so its result
 * comes from comparing the item's progress state with "new".
 */
package app.player.controls2;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.content.model.WatchState;
import app.progress.UserProgress;
import app.state.UserState;

import h.a.t;

import java.util.HashMap;
import java.util.Map;

public final class PlaybackProgressCache {

    /**
     * Lives only in memory; each store for the same id replaces the previous entry.
     */
    public static final Map<String, Progress> progressCache = new HashMap<>();

    public static void restoreProgress(ContentItem video) {
        video.setResumePosition(resumePosition(video));
        String defaultStatus = video.getWatchState()
                .f(WatchState::getState)
                .j(null);
        String status = t.h(progressCache.get(video.getPrimaryId()))
                .f(StatusExtractor.INSTANCE)
                .j(defaultStatus);
        video.setWatchStatus(status);
    }

    public static long resumePosition(ContentItem video) {
        if (video == null) {
            // A null item resumes from 0.
            return 0;
        }
        // only for logged-in users, or when the config allows resuming anyway
        if ((UserState.isLoggedIn()) || ConfigurationManager.getRemoteConfig().f(RemoteConfig::isResumeEnabled).j(false)) {
            // A watched item restarts from 0. Otherwise the chain starts from the cached entry
            // through PositionExtractor, with the item's own stored position given to j.
            if (!isWatched(ConfigurationManager.getRemoteConfig(), video)) {
                return t.h(progressCache.get(video.getPrimaryId()))
                        .f(PositionExtractor.INSTANCE)
                        .j(video.getPosition());
            }
        }
        return 0;
    }

    public static boolean isWatched(t<RemoteConfig> config, ContentItem video) {
        return config.a(RemoteConfig::isGamificationEnabled)
                .b(new CompletionCheck(video))
                .f(UserProgress::getState)
                .f(NotNewFilter.INSTANCE)
                .j(false);
    }

    public static void storeProgress(Video video, long position) {
        if (video == null) {
            return;
        }
        String defaultStatus = video.getWatchState()
                .f(WatchState::getState)
                .j(null);
        // if in last 15 seconds or watched, treat as complete
        if ((video.getDuration() * 1000L) - position <= 15_000 || isWatched(ConfigurationManager.getRemoteConfig(), video)) {
            position = 0L;
            defaultStatus = "completed";
        }
        // A null primary id is stored under the empty-string key, so all id-less videos share one
        // entry.
        progressCache.put(video.getPrimaryId() != null ? video.getPrimaryId() : "", new Progress(position, defaultStatus));
    }

    /**
     * Immutable snapshot; its private constructor lets only PlaybackProgressCache create entries.
     */
    public static class Progress {
        public final long position;
        public final String status;

        private Progress(long position, String status) {
            this.position = position;
            this.status = status;
        }
    }
}
