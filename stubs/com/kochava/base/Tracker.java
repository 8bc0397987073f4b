// Stand-in for the Kochava attribution SDK's Tracker: records the events and identity links it is sent.
package com.kochava.base;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    public static final List<Event> sentEvents = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, String> identityLinks = Collections.synchronizedMap(new LinkedHashMap<>());

    private Tracker() {
    }

    public static void sendEvent(Event event) {
        // Only adds the event to sentEvents so it can be read back later, whereas the Kochava SDK
        // queues it for sending to its servers.
        sentEvents.add(event);
    }

    public static void setIdentityLink(IdentityLink link) {
        // Only merges the pairs into identityLinks, and a later value replaces an earlier one
        // under the same key, whereas the SDK sends the links to Kochava.
        identityLinks.putAll(link.values);
    }

    public static final class Event {
        /** A standard event type, or -1 for a custom event that has a name. */
        public final int type;
        public final String name;
        public final JSONObject custom = new JSONObject();

        public Event(int type) {
            this.type = type;
            this.name = null;
        }

        public Event(String name) {
            this.type = -1;
            this.name = name;
        }

        public Event addCustom(JSONObject data) {
            if (data != null) {
                java.util.Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        custom.put(key, data.get(key));
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return this;
        }
    }

    public static final class IdentityLink {
        public final Map<String, String> values = new LinkedHashMap<>();

        public IdentityLink add(String key, String value) {
            values.put(key, value);
            return this;
        }
    }
}
