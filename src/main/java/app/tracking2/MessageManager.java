/*
 * Keeps one manager per process, which watches activity lifecycles to know which FragmentActivity
 * is resumed. enqueue adds a message unless one with the same id is waiting, then posts check to
 * the main thread. check runs only when a resumed activity can take a dialog; it pulls messages
 * off the front of the queue and shows the first one whose frequency allows it. Frequency states,
 * keyed by message id, are read from preferences when the manager is built and saved each time a
 * message fires. The queue, the states and showing are guarded by the manager's monitor.
 */
package app.tracking2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prinorix.app.App;

import app.share.ConfigTypeToken;
import app.share.Prefs;
import app.ui.dialog.message.MessageDialog;
import messages.frequency.Message2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the in-app messages that responses bring, and shows the next one whose frequency allows it
 * as a MessageDialog over the resumed activity, one at a time. When each message last showed is
 * kept in the config preferences, by message id.
 */
public class MessageManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Also the fragment tag of the dialog; check waits while a fragment with this tag is present.
     */
    public static final String TAG = "message";
    private static MessageManager instance;

    /**
     * Bound to the main looper, so a scheduled check runs on the main thread whichever thread
     * enqueued the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Message2> queue = new ArrayList<>();
    public final Map<String, Message2.FrequencyState> states = new HashMap<>();
    public long sessionStartTimestamp = System.currentTimeMillis();
    public FragmentActivity activity;
    public Message2 showing;

    /**
     * Synchronized so that two first callers cannot build two managers and register the callbacks
     * twice.
     */
    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public MessageManager() {
        String saved = Prefs.getConfigPrefs().getString("config", null);
        if (!TextUtils.isEmpty(saved)) {
            Map<String, Message2.FrequencyState> loaded = Prefs.gson.fromJson(saved, new ConfigTypeToken().getType());
            if (loaded != null) {
                states.putAll(loaded);
            }
        }
        // Without the application no callbacks are registered, so activity stays null and check
        // shows nothing.
        if (App.instance != null) {
            App.instance.registerActivityLifecycleCallbacks(this);
        }
    }

    public long getSessionStartTimestamp() {
        return sessionStartTimestamp;
    }

    public void resetSessionTimestamp() {
        sessionStartTimestamp = System.currentTimeMillis();
    }

    /**
     * Messages are asked for in a context only while none for it is waiting or showing.
     */
    public synchronized boolean isContextEnabled(String context) {
        if (showing != null && TextUtils.equals(context, showing.getContext())) {
            return false;
        }
        for (Message2 message : queue) {
            if (TextUtils.equals(context, message.getContext())) {
                return false;
            }
        }
        return true;
    }

    public synchronized void enqueue(Message2 message) {
        for (Message2 queued : queue) {
            // A message whose id is already waiting is dropped without scheduling a check.
            if (TextUtils.equals(queued.getId(), message.getId())) {
                return;
            }
        }
        queue.add(message);
        scheduleCheck();
    }

    public void scheduleCheck() {
        handler.post(this::check);
    }

    /**
     * Shows the first waiting message that may fire now; the ones that may not are dropped.
     */
    public void check() {
        FragmentActivity current = activity;
        // Without a live activity the queue is kept, and the next resume schedules another check.
        if (current == null || current.isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = current.getSupportFragmentManager();
        // Showing a dialog after state is saved would fail, and an open dialog means one is
        // already shown; either way the queue waits.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        Message2 next = null;
        synchronized (this) {
            showing = null;
            Iterator<Message2> iterator = queue.iterator();
            while (next == null && iterator.hasNext()) {
                Message2 message = iterator.next();
                // Each message examined leaves the queue whether it fires or not: with A that may
                // not fire, then B, then C, A is dropped, B is shown and C waits.
                iterator.remove();
                Message2.FrequencyState state = states.get(message.getId());
                // A missing state, or one made for another frequency, is replaced by a fresh state
                // for the message's frequency.
                if (state == null || !TextUtils.equals(state.getFrequency(), message.getFrequency())) {
                    state = new Message2.FrequencyState(message.getFrequency());
                }
                if (Message2.Frequency.shouldFire(state)) {
                    state.setLastExecuted(System.currentTimeMillis());
                    states.put(message.getId(), state);
                    Prefs.saveConfig(states);
                    next = message;
                }
            }
            showing = next;
        }
        if (next != null) {
            Bundle args = new Bundle();
            args.putSerializable("param_message", next);
            MessageDialog dialog = new MessageDialog();
            dialog.setArguments(args);
            dialog.show(fragmentManager, TAG);
        }
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        if (resumed instanceof FragmentActivity) {
            activity = (FragmentActivity) resumed;
            scheduleCheck();
        }
    }

    @Override
    public void onActivityPaused(Activity paused) {
        // Clears only when the tracked activity pauses, so a pause of another activity keeps the
        // current one.
        if (paused == activity) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
    }
}
