/*
 * Implements the activity lifecycle observer contract without doing anything: the constructor only
 * logs, and attach, setToken, onCreate, start and stop return at once, so they may be called in
 * any order or not at all.
 */
package com.prinorix.feature.nodle;

import android.content.Context;

import app.lifecycle.ActivityLifecycleObserver;
import timber.log.Timber;

public class NodleManagerStub implements ActivityLifecycleObserver {

    public NodleManagerStub() {
        Timber.i("Initialized");
    }

    @Override
    public void attach(Context context) {

    }

    @Override
    public void setToken(String token) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
