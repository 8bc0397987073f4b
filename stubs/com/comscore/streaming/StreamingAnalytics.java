// Stand-in for the comScore streaming SDK's StreamingAnalytics: records the playback events it is sent.
package com.comscore.streaming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamingAnalytics {
    /** Every event sent by any instance, such as "play" or "metadata". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public Object metadata;
    public long position;

    /**
     * Each call here only appends a name to the shared events list; the real SDK sends the
     * measurement to comScore instead.
     */
    public void createPlaybackSession() {
        events.add("createPlaybackSession");
    }

    public void setMetadata(ContentMetadata contentMetadata) {
        metadata = contentMetadata;
        events.add("contentMetadata");
    }

    public void setMetadata(AdvertisementMetadata advertisementMetadata) {
        metadata = advertisementMetadata;
        events.add("advertisementMetadata");
    }

    public void notifyPlay() {
        events.add("play");
    }

    public void startFromPosition(long position) {
        this.position = position;
        events.add("startFromPosition");
    }

    public void notifyPause() {
        events.add("pause");
    }

    public void notifyEnd() {
        events.add("end");
    }

    public void notifyBufferStart() {
        events.add("bufferStart");
    }

    public void notifyBufferStop() {
        events.add("bufferStop");
    }

    public void notifySeekStart() {
        events.add("seekStart");
    }
}
