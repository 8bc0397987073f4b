/*
 * Records one download of a video or audio item: the Android DownloadManager id and status, byte
 * counts, the destination location, and the item's metadata as JSON. getEpisode rebuilds the item
 * from that JSON and points its media URL at the destination. The progress, completion and age
 * checks read the recorded counts, status and timestamp.
 */
package com.prinorix.storage;

import app.content.model.AudioItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.config.AppUtils;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = StorageSchema.StoredContent.TABLE_NAME)
public class StoredContent {
    /**
     * Purpose values; a row with a null purpose reads as PURPOSE_WATCH.
     */
    public static final String PURPOSE_RENDITION = "rendition";
    public static final String PURPOSE_WATCH = "watch";
    @DatabaseField(columnName = StorageSchema.StoredContent.BYTES_DOWNLOADED)
    private long bytesDownloaded;
    @DatabaseField(columnName = StorageSchema.StoredContent.BYTES_TOTAL)
    private long bytesTotal;
    @DatabaseField(columnName = StorageSchema.StoredContent.COMPLETED)
    private boolean completed;
    @DatabaseField(columnName = StorageSchema.StoredContent.REASON)
    private int reason;
    /**
     * Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000, which fits in int
     * arithmetic before widening to long.
     */
    private static long VALIDITY_INTERVAL = 7 * 24 * 60 * 60 * 1000;
    private static final Gson GSON = AppUtils.createGson();

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Raw DownloadManager status code, mapped by getStatus and compared with STATUS_SUCCESSFUL in
     * isCompleted.
     */
    @DatabaseField(columnName = StorageSchema.StoredContent.STATUS)
    private int status;
    @DatabaseField(columnName = StorageSchema.StoredContent.TIMESTAMP)
    private long timestampAdded;
    @DatabaseField(columnName = StorageSchema.StoredContent.CONTENT_ID)
    private String contentId;
    @DatabaseField(columnName = StorageSchema.StoredContent.DOWNLOAD_ID)
    private long downloadId;
    @DatabaseField(columnName = StorageSchema.StoredContent.OBJECT_TYPE)
    private String objectType;
    @DatabaseField
    private String locationUri;
    @DatabaseField
    private String downloadUri;
    @DatabaseField(columnName = StorageSchema.StoredContent.PURPOSE)
    private String purpose;
    @DatabaseField
    private String serializedMetadata;

    public StoredContent() {
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    public String getContentId() {
        return contentId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadUri() {
        return downloadUri;
    }

    public Video getEpisode() {
        final Video episode;
        // The stored type label decides which class the JSON is parsed into; any label other than
        // the audio one is parsed as a Video.
        if (ContentType.AUDIO.getType().equals(objectType)) {
            episode = GSON.fromJson(serializedMetadata, AudioItem.class);
            ((AudioItem) episode).setAudioUrl(locationUri);
        }
        else {
            episode = GSON.fromJson(serializedMetadata, Video.class);
            // In both branches the media URL becomes locationUri, the destination given at
            // construction, while downloadUri keeps the source URL.
            episode.setVideoUrl(locationUri);
        }
        return episode;
    }

    public String getLocationUri() {
        return locationUri;
    }

    public int getPercentCompleted() {
        // Integer percentage, rounded down: 250 of 1000 bytes gives 25. A total of zero or less
        // gives 0, so there is no division by zero.
        return (int) (bytesTotal > 0 ? (long) bytesDownloaded * 100 / bytesTotal : 0);
    }

    public String getPurpose() {
        return purpose == null ? PURPOSE_WATCH : purpose;
    }

    public int getReason() {
        return reason;
    }

    public DownloadStatus getStatus() {
        return DownloadStatus.fromAndroidStatus(status);
    }

    public long getTimestampAdded() {
        return timestampAdded;
    }

    public boolean isCompleted() {
        // Computed from the live counts and status, unlike isMarkedAsCompleted, which returns the
        // stored completed flag.
        return bytesTotal == bytesDownloaded && status == android.app.DownloadManager.STATUS_SUCCESSFUL;
    }

    public boolean isMarkedAsCompleted() {
        return completed;
    }

    public boolean isOutdated() {
        // True once more than seven days have passed since construction: a row added at time T is
        // outdated from T + 604,800,001 ms.
        return timestampAdded + VALIDITY_INTERVAL < System.currentTimeMillis();
    }

    public StoredContent(Video video, long id, String destination) {
        this(video, PURPOSE_WATCH, id, destination);
    }
    
    public StoredContent(Video video, String purpose, long id, String destination) {

        contentId = video.getPrimaryId();
        downloadId = id;
        locationUri = destination;
        downloadUri = video.getDownloadUrl();
        // The add time is fixed here, and isOutdated measures from it.
        timestampAdded = System.currentTimeMillis();
        objectType = video.getTypeLabel();
        serializedMetadata = GSON.toJson(video);
        this.purpose = purpose;
    }
}
