package app.lifecycle;

import android.content.Context;

import d.q.Lifecycle;
import d.q.LifecycleObserver;
import d.q.OnLifecycleEvent;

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
