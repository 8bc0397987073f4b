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
import e.l.a.b.n_2;
import e.l.a.g.c_2;
import e.l.a.g.j_2;
import e.l.a.g.o_2;
import e.l.a.g.p;
import e.l.a.g.r.b;
import e.l.a.g.r.l_2;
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

import o.a.a;

/**
 * Keeps downloaded and in-progress content in the database in step with the system
 * DownloadManager. Every database change runs on one single-threaded executor, so tasks run in the
 * order they are submitted. Listeners are called back on the main thread.
 */
public class DownloadsManagerImpl implements DownloadsManager {

    /**
     * A weak map, so a listener that is never unregistered does not keep its owner alive. The Long
     * values are never read; only the keys are used.
     */
    private final Map<DownloadsListener, Long> listeners = new WeakHashMap<>();
    private final BroadcastReceiver downloadCompletedReceiver = new DownloadCompletedBroadcastReceiver();
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService dbTaskExecutor = Executors.newSingleThreadExecutor(DbThreadFactory.INSTANCE);

    private final DownloadsMonitor monitor;
    private final DownloadManager downloadService;
    private final DatabaseHelper dbHelper;
    private final n_2<StoredContent, Integer> episodeDao;

    public DownloadsManagerImpl(Context context, DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        // The monitor's observer runs on the main looper. Its callback only queues work on the
        // database thread.
        this.monitor = new DownloadsMonitor(context, this::onDownloadsChanged);
        this.monitor.start();
        this.downloadService = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.episodeDao = dbHelper.getStoredContentDao();
        registerReceiver(context);
        // refresh the database and clean up outdated episodes on the db thread
        submitDbTask(() -> {
            refreshDatabase();
            cleanupOutdatedEpisodes();
        });
    }

    private void addStoredContent(StoredContent episode) {
        episodeDao.n0(episode);
    }

    private void cleanupOutdatedEpisodes() {
        final j_2<StoredContent, Integer> outdatedEpisodesQuery = episodeDao.j();
        try {
            a.d.f("performing cleanup of outdated episodes");
            // only completed downloads
            outdatedEpisodesQuery.g()
                    .g("completed", true);

            List<StoredContent> outdatedEpisodes = outdatedEpisodesQuery.l();
            // Deletes only rows that are completed and report themselves as outdated. A row is
            // matched by content id, so every row sharing that id goes too, including one with a
            // different purpose.
            i_2.z0(outdatedEpisodes)
                    .b(StoredContent::isOutdated)
                    .D(StoredContent::getContentId)
                    .a(this::removeDownloadById);
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    private DownloadManager.Request createDownloadRequest(Video episode, String purpose) {
        int networkType;
        boolean allowOverMetered;

        // Audio may download over mobile and metered networks. Everything else waits for Wi-Fi.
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
     * Deletes rows whose download_id is no longer known to the DownloadManager. If tasks is empty,
     * the NOT IN list is empty and every row is deleted.
     */
    private void deleteMissingDownloads(final List<DownloadTask> tasks) throws SQLException {
        List<Long> tasksIds = i_2.z0(tasks).D(DownloadTask::getId)
            .f(d0.c());
        c_2<StoredContent, Integer> deleteBuilder = episodeDao.G();
        p<StoredContent, Integer> where = deleteBuilder.g();
        // download_id NOT IN (tasksIds)
        e.l.a.g.r.i_2 notClause = new e.l.a.g.r.i_2();
        where.a(notClause);
        where.b(notClause);
        where.a(new e.l.a.g.r.e_2("download_id", where.a_4.b("download_id"), tasksIds, true));
        final int deleted = deleteBuilder.h();
        if (deleted > 0) {
            a.d.a("deleted %1$d lost episodes", deleted);
        }
    }

    private Uri getDestinationUri(String episodeId, String purpose) {
        // Any purpose other than "rendition", "watch" included, goes under "video". The file is
        // named by the content id, so a second download of the same id and purpose gets the same
        // path.
        String parentDir = "rendition".equals(purpose) ? "video_rendition" : "video";
        final File externalStorageDir = App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final Uri downloadsDir = Uri.fromFile(new File(externalStorageDir, parentDir));
        return Uri.withAppendedPath(downloadsDir, episodeId);
    }

    private List<DownloadTask> getDownloadTasks() {
        final List<DownloadTask> tasks = new ArrayList<>();
        // DownloadManager can be unavailable. An empty list then makes deleteMissingDownloads
        // clear the whole table on the next refresh.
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
            final j_2<StoredContent, Integer> queryBuilder = episodeDao.j().g()
                    .g("download_id", downloadId)
                    .e("queryForFirst()");
            // The result is null when no row matches, and t.h wraps that null.
            episode = queryBuilder.d.g(queryBuilder.k());
        } catch (SQLException e) {
            a.d.c(e);
        }
        return t.h(episode);
    }

    private t<StoredContent> getEpisodeById(String episodeId) {
        StoredContent episode = null;
        try {
            final j_2<StoredContent, Integer> queryBuilder = episodeDao.j().g()
                    .g("content_id", episodeId)
                    .e("queryForFirst()");
            episode = queryBuilder.d.g(queryBuilder.k());
        } catch (SQLException e) {
            a.d.c(e);
        }
        return t.h(episode);
    }

    private void notifyListenerInMainThread(final DownloadsListener listener) {
        if (listener != null) {
            // Posted rather than called directly, because callers run on the database thread.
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
     * These are two separate tasks. On the single executor, the refresh always finishes before
     * listeners are told.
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

    private void removeDownloadById(String contentId) {
        final c_2<StoredContent, Integer> deleteBuilder = episodeDao.G();
        try {
            deleteBuilder.g()
                    .g("content_id", contentId);
            deleteBuilder.h();
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    /**
     * Removes the stored content from the database first, then its download from the
     * DownloadManager.
     */
    private void removeStoredContent(StoredContent content) {
        // The row is deleted first, so a failing remove still leaves no stale row pointing at the
        // download.
        this.episodeDao.p0(content);
        long downloadId = content.getDownloadId();
        if (downloadService != null) {
            downloadService.remove(downloadId);
        }
    }

    private void submitDbTask(Runnable dbTask) {
        dbTaskExecutor.submit(new DbTask(dbTask));
    }

    /**
     * Marks a row completed only once. The timestamp records the first sync that saw
     * STATUS_SUCCESSFUL, not the actual finish time.
     */
    private void updateCompletedStatus() {
        final o_2<StoredContent, Integer> updateBuilder = episodeDao.A();
        try {
            updateBuilder.g()
                .g("status", DownloadManager.STATUS_SUCCESSFUL)
                .c() // SQL AND
                .g("completed", false);
            updateBuilder.i("timestamp", System.currentTimeMillis());
            updateBuilder.i("completed", true);
            updateBuilder.h();
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    private void updateStoredContent(final List<DownloadTask> tasks) {
        try {
            // Runs inside one database transaction. DownloadsSaveTask is handed this instance and
            // the tasks.
            e.l.a.f.d_2.a(dbHelper.getConnectionSource(), new DownloadsSaveTask(this, tasks));
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    /**
     * Copies progress fields onto every row with the task's id. A task with no row changes
     * nothing.
     */
    private void updateTask(DownloadTask task) {
        try {
            final o_2<StoredContent, Integer> updateBuilder = episodeDao.A();
            updateBuilder.g().g("download_id", task.getId());

            updateBuilder.i("status", task.getStatus())
                .i("bytes_downloaded", task.getBytesDownloaded())
                .i("bytes_total", task.getBytesTotal())
                .i("reason", task.getReason());
            updateBuilder.h();
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    @Override
    public List<StoredContent> getDownloadedEpisodes() {
        try {
            final j_2<StoredContent, Integer> queryBuilder = episodeDao.j();
            queryBuilder.j("content_id", true);
            final p<StoredContent, Integer> where = queryBuilder.g();

            // purpose IS NULL OR purpose <> 'rendition'
            where.a(new e.l.a.g.r.f_2("purpose", where.a_4.b("purpose")));
            where.a(new l_2("purpose", where.a_4.b("purpose"), "rendition", "<>"));
            where.h();

            return where.e("query()").l();

        } catch (SQLException e) {
            a.d.c(e);
        }

        return Collections.emptyList();
    }

    @Override
    public t<Video> getDownloadedVideoById(String episodeId) {
        return getEpisodeById(episodeId).f(StoredContent::getEpisode);
    }

    public void handleDownloadCompleted(long downloadId) {
        // The row is refreshed first, so the posted event carries the final status.
        refreshDatabase();

        a.d.f("download %1$d completed", downloadId);
        StoredContent episode = getEpisodeByDownloadId(downloadId).a;
        if (episode != null) {
            n.c.a.c_2.b().g(new DownloadCompletedEvent(episode));
        }
    }

    /**
     * Runs only through removeAllDownloads, which checks that downloadService is non-null. Calling
     * it directly with a null service would fail on the method reference.
     */
    public void clearAllDownloads() {
        List<StoredContent> allContent;
        try {
            allContent = episodeDao.a_4.B();
        } catch (SQLException e) {
            episodeDao.c(e, "queryForAll threw exception");
            throw new RuntimeException(e);
        }

        // remove every download from the DownloadManager
        i_2.z0(allContent)
                .D(StoredContent::getDownloadId)
                .a(downloadService::remove);

        // delete the rows from the database.
        try {
            episodeDao.G().h();
        } catch (SQLException e) {
            a.d.c(e);
        }
    }

    @Override
    public boolean isEpisodeDownloadedOrLoading(String episodeId) {
        try {
            p<StoredContent,Integer> orderBy = episodeDao.j().g();
            // content_id = ? AND (purpose IS NULL OR purpose = 'watch')
            orderBy.g("content_id", episodeId);
            orderBy.a(new e.l.a.g.r.f_2("purpose", orderBy.a_4.b("purpose")));
            orderBy.g("purpose", "watch");
            orderBy.h();
            // This folds the three pushed clauses into content_id AND (purpose IS NULL OR purpose
            // = 'watch'). Clauses are popped in reverse order, so this sequence must match the
            // pushes above.
            b[] otherClauses = orderBy.d(new p[0], "AND");
            b secondClause = orderBy.i("AND");
            b firstClause = orderBy.i("AND");
            orderBy.a(new e.l.a.g.r.g_2(firstClause, secondClause, otherClauses, "AND"));
            long numRows = orderBy.f();
            return numRows > 0;
        } catch (SQLException e) {
        }

        return false;
    }

    @Override
    public boolean isRenditionVideoDownloadedOrLoading(String contentId) {
        try {
            p<StoredContent,Integer> orderBy = episodeDao.j().g();
            orderBy.g("content_id", contentId)
                    .c()
                    .g("purpose", "rendition");
            long numRows = orderBy.f();
            return numRows > 0;
        } catch (SQLException e) {
        }

        return false;
    }

    public void removeEpisodeDownload(Video episode, DownloadsListener listener) {
        StoredContent content = getEpisodeById(episode.getPrimaryId()).a;
        if (content != null) {
            removeStoredContent(content);
        }
        notifyListenerInMainThread(listener);
    }

    public void startRecordingDownload(Video video) {
        // This check and the insert both run on the database thread, so two requests for the same
        // id cannot both pass the check.
        if (isRenditionVideoDownloadedOrLoading(video.getPrimaryId())) {
            return;
        }

        DownloadManager.Request request = createDownloadRequest(video, "rendition");
        if (downloadService != null) {
            final long downloadId = downloadService.enqueue(request);
            a.d.f("starting download for recording of '%1$s', id %2$d", video.getName(), downloadId);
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
        if (isEpisodeDownloadedOrLoading(episode.getPrimaryId())) {
            return;
        }
        final DownloadManager.Request request = createDownloadRequest(episode, "watch");
        if (downloadService != null) {
            final long downloadId = downloadService.enqueue(request);
            a.d.f("starting download of '%1$s', id %2$d", episode.getName(), downloadId);
            addStoredContent(
                new StoredContent(episode, downloadId, getDestinationUri(episode.getPrimaryId(), "watch").toString())
            );
        }
    }

    /**
     * Called from DownloadsSaveTask inside its transaction. It removes lost rows, copies progress,
     * then marks finished rows completed; that last step relies on the status values set just
     * before it. The null return satisfies a callable-style signature.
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
        this.listeners.put(listener, 0L);
    }

    @Override
    public void removeAllDownloads() {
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
        private static final int NO_ID = -1;

        private DownloadCompletedBroadcastReceiver() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts without an id are ignored.
            final long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, NO_ID);
            if (downloadId != NO_ID) {
                onDownloadCompleted(downloadId);
            }

        }
    }

    /**
     * Catches and logs every exception, so one failing task never kills the single database thread
     * or hides the failure.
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
                a.d.c(e);
            }
        }
    }

}
