package truex.renderer.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdEventDispatcher implements AdEventSource {
    /**
     * The null key holds global listeners, which get every event. HashMap permits null keys.
     */
    public Map<AdEvent, List<Listener>> listeners = new HashMap<>();

    /**
     * Emit notifications on the specified listener delegates.
     *
     * @param listeners The set of listeners to notify.
     * @param adEvent   The associated ad event to fire.
     * @param data      (Optional) Values to pass to the listeners.
     */
    public void notifyListeners(List<Listener> listeners, AdEvent adEvent, Map<String, ?> data) {
        // A missing or empty list is skipped, so events without listeners are ignored.
        if (listeners != null && !listeners.isEmpty()) {
            for (Listener listener : listeners) {
                listener.onAdEvent(adEvent, data);
            }
        }
    }

    /**
     * Register an ad event listener.
     *
     * @param adEvent  The AdEvent to issue a callback for.
     * @param listener A callback to invoke when the ad event occurs.
     */
    public void addListener(AdEvent adEvent, Listener listener) {
        // Lists are never de-duplicated. A listener added twice is notified twice per event.
        if (!this.listeners.containsKey(adEvent)) {
            ArrayList<Listener> listeners = new ArrayList<Listener>();
            listeners.add(listener);
            this.listeners.put(adEvent, listeners);
        } else {
            this.listeners.get(adEvent).add(listener);
        }
    }

    public void dispatch(AdEvent adEvent, Map<String, ?> data) {
        // A null event reaches no one, not even global listeners.
        if (adEvent == null) {
            return;
        }

        // Notify global listeners followed by named event.
        notifyListeners(this.listeners.get(null), adEvent, data);
        notifyListeners(this.listeners.get(adEvent), adEvent, data);
    }
}
