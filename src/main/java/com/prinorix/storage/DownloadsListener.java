/*
 * Single-method callback that DownloadsManager accepts for registration and for removeDownload.
 */
package com.prinorix.storage;

public interface DownloadsListener
{
    void onDownloadsUpdated();
}
