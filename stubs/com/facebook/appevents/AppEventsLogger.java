// Stand-in for the Facebook SDK's app-events logger: records the events it is sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger {
    public static final List<Logged> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    public final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    /**
     * Only kept in loggedEvents, with copied parameters; the Facebook SDK sends events to
     * Facebook.
     */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        loggedEvents.add(new Logged(eventName, valueToSum, parameters == null ? new Bundle() : new Bundle(parameters)));
    }

    public static final class Logged {
        public final String name;
        public final double value;
        public final Bundle parameters;

        Logged(String name, double value, Bundle parameters) {
            this.name = name;
            this.value = value;
            this.parameters = parameters;
        }
    }
}
