/*
 * Each constant stores an integer code, and UNKNOWN uses -1. fromAndroidStatus matches the given
 * status against these codes, with UNKNOWN passed as the last argument.
 */
package com.prinorix.storage;

import e.p.a.a.i_2;

public enum DownloadStatus
{
    UNKNOWN(-1),
    FAILED(-1 + 17),
    PAUSED(-1 + 5),
    PENDING(-1 + 2),
    RUNNING(-1 + 3),
    SUCCESSFUL(-1 + 9);

    private final int androidStatus;

    DownloadStatus(int androidStatus)
    {
        this.androidStatus = androidStatus;
    }

    public static DownloadStatus fromAndroidStatus(int status)
    {
        return i_2.j0(values()).b(o -> o.androidStatus == status).d().j(UNKNOWN);
    }
}
