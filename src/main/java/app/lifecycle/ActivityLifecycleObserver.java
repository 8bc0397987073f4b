/*
 * Defines a lifecycle observer that gets a context and a token through direct calls, while
 * onCreate, start and stop are bound by annotation to the matching lifecycle events once the
 * observer is registered.
 */
package app.lifecycle;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface ActivityLifecycleObserver extends LifecycleObserver {

    void attach(Context context);

    void setToken(String token);

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}
