/*
 * Three callbacks: two receive a Context and a Video, and onStop receives only a Context.
 */
package app.push;

import android.content.Context;

import app.content.model.Video;

public interface NotificationLifecycle {
    void onCreate(Context context, Video video);
    void onUpdate(Context context, Video video);
    void onStop(Context context);
}
