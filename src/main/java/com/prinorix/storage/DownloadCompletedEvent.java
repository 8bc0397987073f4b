/*
 * Holds the StoredContent item that an event reports as downloaded.
 */
package com.prinorix.storage;

public class DownloadCompletedEvent
{
    private final StoredContent episode;

    public DownloadCompletedEvent(StoredContent episode)
    {
        this.episode = episode;
    }

    public StoredContent getEpisode()
    {
        return episode;
    }
}
