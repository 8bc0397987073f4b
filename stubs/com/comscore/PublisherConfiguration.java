// Stand-in for the comScore analytics SDK's publisher configuration.
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public final class PublisherConfiguration {
    public final String publisherId;
    public final Map<String, String> persistentLabels;

    PublisherConfiguration(String publisherId, Map<String, String> persistentLabels) {
        this.publisherId = publisherId;
        this.persistentLabels = persistentLabels;
    }

    public static final class Builder {
        private String publisherId;
        private final Map<String, String> labels = new HashMap<>();

        public Builder publisherId(String id) {
            publisherId = id;
            return this;
        }

        public Builder persistentLabels(Map<String, String> persistentLabels) {
            labels.putAll(persistentLabels);
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId, labels);
        }
    }
}
