/*
 * Declares the download operations: starting downloads for episodes and recordings, checking by id
 * whether something is downloaded or loading, listing and looking up stored items, removing
 * downloads, and registering or unregistering DownloadsListener callbacks.
 */
package com.prinorix.storage;

import app.content.model.Video;

import h.a.t;

import java.util.List;

public interface DownloadsManager
{
    void startEpisodeDownload(Video episode);

    void startDownloadForRecording(Video pvrItem);

    boolean isRenditionVideoDownloadedOrLoading(String videoRenditionId);

    boolean isEpisodeDownloadedOrLoading(String episodeId);

    List<StoredContent> getDownloadedEpisodes();

    t<Video> getDownloadedVideoById(String videoId);

    void removeAllDownloads();

    void removeDownload(Video video, DownloadsListener listener);

    void registerStatusListener(DownloadsListener listener);

    void unregisterStatusListener(DownloadsListener listener);
}
