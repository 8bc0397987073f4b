/*
 * Function that takes a RemoteConfig, calls its stubbed-flag check, and returns Boolean.FALSE
 * whatever that check reports.
 */
package app.ui.detail;

import app.config.RemoteConfig;

import h.a.j0.g_2;

public final class CleanupFunction implements g_2 {
    public static final CleanupFunction INSTANCE = new CleanupFunction();

    @Override
    public final Object apply(Object obj) {
        ((RemoteConfig) obj).isStubbedFlagEnabled();
        return Boolean.FALSE;
    }
}
