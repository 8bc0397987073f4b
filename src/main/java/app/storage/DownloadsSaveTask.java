/*
 * Wraps the manager's syncDownloadTasks call on the given id list as a Callable so it can run on
 * an executor. It returns null and lets SQLException propagate to whoever runs it.
 */
package app.storage;

import com.prinorix.storage.DownloadsManagerImpl;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadsSaveTask implements Callable {
    public final DownloadsManagerImpl manager;
    public final List downloadIds;

    public DownloadsSaveTask(DownloadsManagerImpl downloadsManagerImpl, List list) {
        this.manager = downloadsManagerImpl;
        this.downloadIds = list;
    }

    @Override
    public final Object call() throws SQLException {
        this.manager.syncDownloadTasks(this.downloadIds);
        return null;
    }
}
