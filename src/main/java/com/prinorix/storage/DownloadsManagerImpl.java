/*
 * Keeps a local ORMLite table of downloaded content in step with Android's DownloadManager. Entry
 * points that change state queue their work on a single-thread executor, so enqueues, removals,
 * refreshes and listener notifications run one at a time in submit order, while the lookups run on
 * the caller's thread. Two signals trigger a resync. A change reported by DownloadsMonitor queues
 * a refresh and then a listener notification. A download-complete broadcast queues a refresh and
 * then an EventBus event. A refresh reads the DownloadManager's task list and hands it to a
 * DownloadsSaveTask inside one database transaction. Each row carries a purpose that keeps watch
 * downloads apart from rendition downloads.
 */
package com.prinorix.storage;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.prinorix.app.App;

import app.storage.DbThreadFactory;
import app.storage.DownloadsSaveTask;
import app.content.model.ContentType;
import app.content.model.Video;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import org.greenrobot.eventbus.EventBus;
import e.p.a.a.i_2;

import h.a.k0.d0;
import h.a.t;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import timber.log.Timber;


public class DownloadsManagerImpl implements DownloadsManager {

    /**
     * Weak keys let a listener be collected once its owner drops it, even without unregistering;
     * the Long value is only a placeholder.
     */
    private final Map<DownloadsListener, Long> listeners = new WeakHashMap<>();
    private final BroadcastReceiver downloadCompletedReceiver = new DownloadCompletedBroadcastReceiver();
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * With one thread, queued tasks never overlap, so a check followed by an insert, as in
     * startWatchDownload, cannot interleave with another queued task.
     */
    private final ExecutorService dbTaskExecutor = Executors.newSingleThreadExecutor(DbThreadFactory.INSTANCE);

    private final DownloadsMonitor monitor;
    /**
     * May be null when the system returns no service, which is why the enqueue, remove and query
     * paths check it before use.
     */
    private final DownloadManager downloadService;
    private final DatabaseHelper dbHelper;
    private final RuntimeExceptionDao<StoredContent, Integer> episodeDao;

    public DownloadsManagerImpl(Context context, DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        // The monitor's callback is onDownloadsChanged, so any change under the downloads provider
        // queues a refresh.
        this.monitor = new DownloadsMonitor(context, this::onDownloadsChanged);
        this.monitor.start();
        this.downloadService = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.episodeDao = dbHelper.getStoredContentDao();
        registerReceiver(context);
        // refresh the database and clean up outdated episodes on the db thread
        submitDbTask(() -> {
            // The refresh runs first so that rows whose downloads finished while the app was not
            // running are marked completed before the cleanup looks for completed rows.
            refreshDatabase();
            cleanupOutdatedEpisodes();
        });
    }

    private void addStoredContent(StoredContent episode) {
        episodeDao.create(episode);
    }

    /**
     * Only completed rows are loaded, so a download still in progress is never removed here;
     * removeDownloadById deletes database rows only and does not call DownloadManager.remove.
     */
    private void cleanupOutdatedEpisodes() {
        final QueryBuilder<StoredContent, Integer> outdatedEpisodesQuery = episodeDao.queryBuilder();
        try {
            Timber.i("performing cleanup of outdated episodes");
            // only completed downloads
            outdatedEpisodesQuery.where()
                    .eq("completed", true);

            List<StoredContent> outdatedEpisodes = outdatedEpisodesQuery.query();
            i_2.z0(outdatedEpisodes)
                    .b(StoredContent::isOutdated)
                    .D(StoredContent::getContentId)
                    .a(this::removeDownloadById);
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    /**
     * Audio may use Wi-Fi or mobile data, including metered networks, while anything else waits
     * for unmetered Wi-Fi; roaming is refused for both, and the entry shows a notification while
     * it runs but stays hidden from the Downloads app.
     */
    private DownloadManager.Request createDownloadRequest(Video episode, String purpose) {
        int networkType;
        boolean allowOverMetered;

        if (ContentType.AUDIO.matches(episode)) {
            networkType = DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;
            allowOverMetered = true;
        } else {
            networkType = DownloadManager.Request.NETWORK_WIFI;
            allowOverMetered = false;
        }

        return new DownloadManager.Request(Uri.parse(episode.getDownloadUrl()))
                .setAllowedNetworkTypes(networkType)
                .setAllowedOverRoaming(false)
                .setAllowedOverMetered(allowOverMetered)
                .setVisibleInDownloadsUi(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationUri(getDestinationUri(episode.getPrimaryId(), purpose))
                .setTitle(episode.getCategory())
                .setDescription(episode.getName());
    }

    /**
     * Deletes rows whose download_id is not among the ids the DownloadManager reports; for
     * example, with tasks 4 and 7 a row with download_id 9 is deleted while rows for 4 and 7 stay.
     */
    private void deleteMissingDownloads(final List<DownloadTask> tasks) throws SQLException {
        List<Long> tasksIds = i_2.z0(tasks).D(DownloadTask::getId)
            .f(d0.c());
        DeleteBuilder<StoredContent, Integer> deleteBuilder = episodeDao.deleteBuilder();
        Where<StoredContent, Integer> where = deleteBuilder.where();
        // download_id NOT IN (tasksIds)
        where.notIn("download_id", tasksIds);
        final int deleted = deleteBuilder.delete();
        if (deleted > 0) {
            Timber.d("deleted %1$d lost episodes", deleted);
        }
    }

    /**
     * "rendition" maps to the video_rendition folder and any other purpose to video, under the
     * app's external Downloads directory, so id "abc" with purpose "watch" ends in video/abc; the
     * request destination and the stored path both come from this method with the same arguments.
     */
    private Uri getDestinationUri(String episodeId, String purpose) {
        String parentDir = "rendition".equals(purpose) ? "video_rendition" : "video";
        final File externalStorageDir = App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final Uri downloadsDir = Uri.fromFile(new File(externalStorageDir, parentDir));
        return Uri.withAppendedPath(downloadsDir, episodeId);
    }

    /**
     * A Query with no filters lists every download the DownloadManager holds for this app; the
     * list is empty when the service is missing or the cursor has no rows.
     */
    private List<DownloadTask> getDownloadTasks() {
        final List<DownloadTask> tasks = new ArrayList<>();
        if (downloadService == null) {
            return tasks;
        }

        final DownloadManager.Query query = new DownloadManager.Query();
        try (final Cursor cursor = downloadService.query(query)) {
            if (cursor.moveToFirst()) {
                do {
                    tasks.add(DownloadTask.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }
        return tasks;
    }

    private t<StoredContent> getEpisodeByDownloadId(long downloadId) {
        StoredContent episode = null;
        try {
            final Where<StoredContent, Integer> queryBuilder = episodeDao.queryBuilder().where()
                    .eq("download_id", downloadId);
            episode = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Timber.e(e);
        }
        return t.h(episode);
    }

    private t<StoredContent> getEpisodeById(String episodeId) {
        StoredContent episode = null;
        try {
            final Where<StoredContent, Integer> queryBuilder = episodeDao.queryBuilder().where()
                    .eq("content_id", episodeId);
            episode = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Timber.e(e);
        }
        return t.h(episode);
    }

    /**
     * or(2) merges the two purpose clauses, then and(2) joins that result with the content_id
     * clause, so reordering the pushes changes the SQL.
     */
    private t<StoredContent> getWatchEpisodeById(String episodeId) {
        StoredContent episode = null;
        try {
            final Where<StoredContent, Integer> where = episodeDao.queryBuilder().where();
            // content_id = ? AND (purpose IS NULL OR purpose = 'watch')
            where.eq("content_id", episodeId);
            where.isNull("purpose");
            where.eq("purpose", "watch");
            where.or(2);
            where.and(2);
            episode = where.queryForFirst();
        } catch (SQLException e) {
            Timber.e(e);
        }
        return t.h(episode);
    }

    /**
     * Listeners run on the UI thread even though the callers here are on the database thread.
     */
    private void notifyListenerInMainThread(final DownloadsListener listener) {
        if (listener != null) {
            mainThreadHandler.post(listener::onDownloadsUpdated);
        }
    }

    private void notifyListeners() {
        i_2.z0(listeners.keySet())
            .a(this::notifyListenerInMainThread);
    }

    private void onDownloadCompleted(final long downloadId) {
        submitDbTask(() -> handleDownloadCompleted(downloadId));
    }

    /**
     * Both tasks go to the same single thread, so listeners hear of a change only after the
     * refresh has finished.
     */
    private void onDownloadsChanged() {
        submitDbTask(this::refreshDatabase);
        submitDbTask(this::notifyListeners);
    }

    private void refreshDatabase() {
        final List<DownloadTask> tasks = getDownloadTasks();
        updateStoredContent(tasks);
    }

    private void registerReceiver(Context context) {
        final IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(downloadCompletedReceiver, filter);
    }

    /**
     * Deletes every row with this content_id whatever its purpose, and leaves the DownloadManager
     * entry in place.
     */
    private void removeDownloadById(String contentId) {
        final DeleteBuilder<StoredContent, Integer> deleteBuilder = episodeDao.deleteBuilder();
        try {
            deleteBuilder.where()
                    .eq("content_id", contentId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    /**
     * Removes the stored content from the database first, then its download from the
     * DownloadManager.
     */
    private void removeStoredContent(StoredContent content) {
        this.episodeDao.delete(content);
        long downloadId = content.getDownloadId();
        if (downloadService != null) {
            downloadService.remove(downloadId);
        }
    }

    /**
     * Without the DbTask wrapper, an exception would stay inside the Future that submit returns,
     * which nothing reads.
     */
    private void submitDbTask(Runnable dbTask) {
        dbTaskExecutor.submit(new DbTask(dbTask));
    }

    /**
     * Only rows that have reached STATUS_SUCCESSFUL but are not yet completed change. A row with
     * status 8 and completed false becomes completed and gets the current time, and later syncs
     * skip it, so the timestamp keeps the first sync that saw success.
     */
    private void updateCompletedStatus() {
        final UpdateBuilder<StoredContent, Integer> updateBuilder = episodeDao.updateBuilder();
        try {
            updateBuilder.where()
                .eq("status", DownloadManager.STATUS_SUCCESSFUL)
                .and() // SQL AND
                .eq("completed", false);
            updateBuilder.updateColumnValue("timestamp", System.currentTimeMillis());
            updateBuilder.updateColumnValue("completed", true);
            updateBuilder.update();
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    /**
     * DownloadsSaveTask receives this manager and the task list; a SQLException is logged, not
     * rethrown.
     */
    private void updateStoredContent(final List<DownloadTask> tasks) {
        try {
            TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new DownloadsSaveTask(this, tasks));
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    /**
     * Copies status, byte counts and reason onto the row with the same download_id; if no row has
     * that id, nothing changes.
     */
    private void updateTask(DownloadTask task) {
        try {
            final UpdateBuilder<StoredContent, Integer> updateBuilder = episodeDao.updateBuilder();
            updateBuilder.where().eq("download_id", task.getId());

            updateBuilder.updateColumnValue("status", task.getStatus())
                .updateColumnValue("bytes_downloaded", task.getBytesDownloaded())
                .updateColumnValue("bytes_total", task.getBytesTotal())
                .updateColumnValue("reason", task.getReason());
            updateBuilder.update();
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    @Override
    public List<StoredContent> getDownloadedEpisodes() {
        try {
            final QueryBuilder<StoredContent, Integer> queryBuilder = episodeDao.queryBuilder();
            queryBuilder.orderBy("content_id", true);
            final Where<StoredContent, Integer> where = queryBuilder.where();

            // purpose IS NULL OR purpose <> 'rendition'
            where.isNull("purpose");
            where.ne("purpose", "rendition");
            where.or(2);

            return where.query();

        } catch (SQLException e) {
            Timber.e(e);
        }

        // Reached only after a SQLException.
        return Collections.emptyList();
    }

    @Override
    public t<Video> getDownloadedVideoById(String episodeId) {
        // getEpisodeById matches on content_id regardless of purpose, unlike the watch-only
        // lookups.
        return getEpisodeById(episodeId).f(StoredContent::getEpisode);
    }

    public void handleDownloadCompleted(long downloadId) {
        // Refreshing first copies the finished status into the row, so subscribers to
        // DownloadCompletedEvent read current data; no event is posted when no row has this
        // download id.
        refreshDatabase();

        Timber.i("download %1$d completed", downloadId);
        StoredContent episode = getEpisodeByDownloadId(downloadId).a;
        if (episode != null) {
            EventBus.getDefault().post(new DownloadCompletedEvent(episode));
        }
    }

    public void clearAllDownloads() {
        // Rows are read first because their download ids are needed to remove the DownloadManager
        // entries before the rows themselves are deleted.
        List<StoredContent> allContent = episodeDao.queryForAll();

        // remove every download from the DownloadManager
        i_2.z0(allContent)
                .D(StoredContent::getDownloadId)
                .a(downloadService::remove);

        // delete the rows from the database.
        try {
            // A DeleteBuilder with no where clause deletes every row.
            episodeDao.deleteBuilder().delete();
        } catch (SQLException e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean isEpisodeDownloadedOrLoading(String episodeId) {
        try {
            Where<StoredContent,Integer> orderBy = episodeDao.queryBuilder().where();
            // content_id = ? AND (purpose IS NULL OR purpose = 'watch')
            orderBy.eq("content_id", episodeId);
            orderBy.isNull("purpose");
            orderBy.eq("purpose", "watch");
            orderBy.or(2);
            // This folds the pushed clauses into content_id AND (purpose IS NULL OR purpose
            // = 'watch'), so this sequence must match the pushes above.
            orderBy.and(2);
            // A SQLException ends in the false below.
            long numRows = orderBy.countOf();
            return numRows > 0;
        } catch (SQLException e) {
        }

        return false;
    }

    @Override
    public boolean isRenditionVideoDownloadedOrLoading(String contentId) {
        // Counts only rendition rows, so a watch download of the same content does not block a
        // rendition download.
        try {
            Where<StoredContent,Integer> orderBy = episodeDao.queryBuilder().where();
            orderBy.eq("content_id", contentId)
                    .and()
                    .eq("purpose", "rendition");
            long numRows = orderBy.countOf();
            return numRows > 0;
        } catch (SQLException e) {
        }

        return false;
    }

    public void removeEpisodeDownload(Video episode, DownloadsListener listener) {
        // Only a watch row is removed, so a rendition row for the same content stays; the listener
        // is notified even when nothing matched.
        StoredContent content = getWatchEpisodeById(episode.getPrimaryId()).a;
        if (content != null) {
            removeStoredContent(content);
        }
        notifyListenerInMainThread(listener);
    }

    public void startRecordingDownload(Video video) {
        // When reached through startDownloadForRecording, the check and the insert run on the
        // database thread, so two queued requests for the same video enqueue one download.
        if (isRenditionVideoDownloadedOrLoading(video.getPrimaryId())) {
            return;
        }

        DownloadManager.Request request = createDownloadRequest(video, "rendition");
        // Without the service nothing is enqueued or stored, so no row describes a download that
        // never started.
        if (downloadService != null) {
            final long downloadId = downloadService.enqueue(request);
            Timber.i("starting download for recording of '%1$s', id %2$d", video.getName(), downloadId);
            addStoredContent(
                new StoredContent(
                    video,
                    "rendition",
                    downloadId,
                    getDestinationUri(video.getPrimaryId(), "rendition").toString()
                )
            );
        }
    }

    public void startWatchDownload(Video episode) {
        // Through startEpisodeDownload this check and the insert below run in one queued task, so
        // repeated requests enqueue one download.
        if (isEpisodeDownloadedOrLoading(episode.getPrimaryId())) {
            return;
        }
        final DownloadManager.Request request = createDownloadRequest(episode, "watch");
        if (downloadService != null) {
            final long downloadId = downloadService.enqueue(request);
            Timber.i("starting download of '%1$s', id %2$d", episode.getName(), downloadId);
            addStoredContent(
                new StoredContent(episode, downloadId, getDestinationUri(episode.getPrimaryId(), "watch").toString())
            );
        }
    }

    /**
     * Order matters, because updateTask writes the status column that updateCompletedStatus reads;
     * marking rows completed first would miss downloads that had just finished.
     */
    public Object syncDownloadTasks(List<DownloadTask> tasks) throws SQLException {
        deleteMissingDownloads(tasks);
        i_2.z0(tasks)
            .a((DownloadTask task) -> updateTask(task));
        updateCompletedStatus();
        return null;
    }

    @Override
    public void registerStatusListener(DownloadsListener listener) {
        // Putting the same listener again only overwrites the placeholder, so each listener is
        // notified once per change.
        this.listeners.put(listener, 0L);
    }

    @Override
    public void removeAllDownloads() {
        // Skipped without the service because clearAllDownloads calls remove on it directly.
        if (downloadService != null) {
            submitDbTask(this::clearAllDownloads);
        }
    }

    @Override
    public void removeDownload(Video episode, DownloadsListener listener) {
        submitDbTask(() -> removeEpisodeDownload(episode, listener));
    }

    @Override
    public void startDownloadForRecording(Video episode) {
        submitDbTask(() -> startRecordingDownload(episode));
    }

    @Override
    public void startEpisodeDownload(Video episode) {
        submitDbTask(() -> startWatchDownload(episode));
    }

    @Override
    public void unregisterStatusListener(DownloadsListener listener) {
        this.listeners.remove(listener);
    }

    public class DownloadCompletedBroadcastReceiver extends BroadcastReceiver {
        /**
         * getLongExtra returns NO_ID when the intent carries no download id, and such broadcasts
         * are ignored.
         */
        private static final int NO_ID = -1;

        private DownloadCompletedBroadcastReceiver() {
        }

        /**
         * Registered without a handler, so this runs on the main thread and only forwards the id
         * to the database executor.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, NO_ID);
            if (downloadId != NO_ID) {
                onDownloadCompleted(downloadId);
            }

        }
    }

    /**
     * Catches Exception so a failing task is logged and the single thread goes on to the next
     * queued task.
     */
    public static class DbTask implements Runnable {
        private final Runnable wrapped;

        private DbTask(Runnable wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public void run() {
            try {
                wrapped.run();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

}
