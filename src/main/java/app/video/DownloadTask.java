/*
 * Downloads a URL on a background thread into a temporary cache folder, after checking the
 * reported length against free space. A complete file is moved into the video folder and its path
 * is returned; otherwise the result is null or a status string. Each UI-thread callback casts the
 * listener to DownloadBinding: onPreExecute marks the update state as downloading, and
 * onProgressUpdate turns byte counts into a percentage. onPostExecute maps the result to a code
 * for the callback. The running flag, set in onPreExecute, is checked before every read, so
 * clearing it stops the copy.
 */
package app.video;

import android.os.AsyncTask;
import android.os.StatFs;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.network.NetworkUtils;
import app.update.DownloadBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

/**
 * Downloads a file from the URL passed as the first parameter
 * and reports progress to its DownloadListener.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
    /**
     * Stays -1 when the server reports no length, since getContentLength returns -1 for an unknown
     * length.
     */
    public int totalBytes = -1;
    public int downloadedBytes = 0;

    public File outputFile;
    public FileOutputStream outputStream;
    public InputStream inputStream;
    public boolean running;

    public DownloadListener listener;

    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Interface for reporting download progress
     */
    public interface DownloadListener {
    }

    @Override
    public String doInBackground(String... args) {
        // Without a network the task returns null, which onPostExecute reports as -1.
        if (NetworkUtils.isNetworkAvailable()) {
            String uri = null;
            try {
                // Fewer than two arguments throws inside the try, so the failure is logged and
                // null is returned.
                String urlString = args[0]; // URL of the file to download
                uri = args[1]; // name for the downloaded file

                URL url = new URL(urlString);
                URLConnection con = url.openConnection();
                con.connect();
                totalBytes = con.getContentLength();

                File outputDir = AppUtils.getExternalCacheDir("videotemp");
                String stDir = outputDir.getAbsolutePath();
                // If StatFs fails, freeSpace stays 0 and any positive length is rejected as
                // lacking space; an unknown length of -1 passes both checks.
                long freeSpace = 0;
                try {
                    StatFs stat = new StatFs(stDir);
                    freeSpace = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
                } catch (Exception ignored) {
                }
                if (totalBytes == 0) {
                    return "NOT_AVAIL_DOWNLOAD";
                } else if (totalBytes > freeSpace) {
                    return "NOT_AVAIL_SPACE";
                }

                // Published with no values; onProgressUpdate ignores an empty array.
                publishProgress();
                outputFile = new File(outputDir, uri);
                outputStream = new FileOutputStream(outputFile);
                inputStream = con.getInputStream();

                byte[] buffer = new byte[1024];
                int bufferLength;
                // Stops at end of stream (-1), on a zero-length read, or once running is cleared.
                while (running && (bufferLength = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bufferLength);
                    downloadedBytes += bufferLength;
                    // Cumulative bytes and the total; e.g. 3072 bytes of 10240 becomes 30% in
                    // onProgressUpdate.
                    publishProgress(downloadedBytes, totalBytes);
                }
                outputStream.flush();
                // For an unknown length, a completed copy makes the total equal to the bytes read,
                // so the move below happens; a stopped copy keeps -1, and the partial file is
                // deleted.
                if (totalBytes < 0 && running) {
                    totalBytes = downloadedBytes;
                }
            } catch (Exception e) {
                // The failure is logged with the exception message, or "Unknown" if it has none;
                // execution then falls through to close the streams and remove the partial file.
                HashMap<String, String> params = new HashMap<>();
                String message = e.getMessage() != null ? e.getMessage() : "Unknown";
                params.put("error", message);
                ((Analytics) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_download_failure, params);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }

            // Move the finished file from the temp folder to the video folder
            if (downloadedBytes == totalBytes) {
                File sourceFile = outputFile;
                File destinationFile = new File(AppUtils.getExternalCacheDir("video"), uri);
                sourceFile.renameTo(destinationFile);
                return destinationFile.getAbsolutePath();
            } else {
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
            }
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        // uploadError is set here and cleared only after a successful result, so a download that
        // does not succeed leaves it set in the saved state.
        DownloadBinding binding = (DownloadBinding) listener;
        binding.state.downloading = true;
        binding.state.uploadError = true;
        binding.state.saveToPrefs();
        running = true;
    }

    @Override
    public void onProgressUpdate(Integer... currentStatus) {
        if (currentStatus.length != 0) {
            DownloadBinding checker = (DownloadBinding) listener;
            checker.progress = currentStatus[0];
            checker.total = currentStatus[1];
            int percent = 0;
            if (checker.total > 0) {
                // The long multiplication avoids int overflow; e.g. 30,000,000 of 60,000,000 bytes
                // gives 50, while an unknown total of -1 gives 0.
                percent = (int) (checker.progress * 100L / checker.total);
            }
            checker.callback.onProgress(percent);
        }
    }

    @Override
    public void onPostExecute(String resultPath) {
        running = false;
        DownloadBinding checker = (DownloadBinding) listener;
        // 100 is reported before the result on every outcome, including failures.
        checker.callback.onProgress(100);
        // Null, empty and the no-download status map to -1, the no-space status to 0, and any
        // other string is taken as the moved file's path and maps to 1.
        if (TextUtils.isEmpty(resultPath) || "NOT_AVAIL_DOWNLOAD".equals(resultPath)) {
            checker.callback.onResult(-1);
        } else if ("NOT_AVAIL_SPACE".equals(resultPath)) {
            checker.callback.onResult(0);
        } else {
            checker.state.apkFile = new File(resultPath);
            checker.callback.onResult(1);
            checker.state.uploadError = false;
            checker.state.saveToPrefs();
        }
        checker.state.downloading = false;
    }
}
