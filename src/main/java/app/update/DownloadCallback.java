/*
 * Receives percent progress and a result code, which DownloadTask sends as -1 for failure, 0 for
 * no space and 1 for success.
 */
package app.update;

public interface DownloadCallback {
    void onProgress(int percent);
    void onResult(int result);
}
