// Stand-in for the comScore analytics SDK's Analytics entry point: records what it is sent.
package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();
    public static boolean started;
    public static final List<Map<String, String>> viewEvents = Collections.synchronizedList(new ArrayList<>());

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    /**
     * This stub only sets started and ignores the context, unlike the comScore SDK, which starts
     * collecting and sending analytics.
     */
    public static void start(Context context) {
        started = true;
    }

    public static void notifyViewEvent(Map<String, String> labels) {
        viewEvents.add(new HashMap<>(labels));
    }

    public static final class Configuration {
        public final List<PublisherConfiguration> clients = new ArrayList<>();
        public String applicationName;

        public void addClient(PublisherConfiguration client) {
            clients.add(client);
        }

        public void setApplicationName(String name) {
            applicationName = name;
        }
    }
}
