// Stand-in for the comScore streaming SDK's content metadata.
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public final class ContentMetadata {
    public final Map<String, Object> values;

    ContentMetadata(Map<String, Object> values) {
        this.values = values;
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder mediaType(int type) {
            return put("mediaType", type);
        }

        public Builder uniqueId(String id) {
            return put("uniqueId", id);
        }

        public Builder length(long length) {
            return put("length", length);
        }

        public Builder dictionaryClassificationC3(String value) {
            return put("c3", value);
        }

        public Builder dictionaryClassificationC4(String value) {
            return put("c4", value);
        }

        public Builder dictionaryClassificationC6(String value) {
            return put("c6", value);
        }

        public Builder stationTitle(String value) {
            return put("stationTitle", value);
        }

        public Builder publisherName(String value) {
            return put("publisherName", value);
        }

        public Builder programTitle(String value) {
            return put("programTitle", value);
        }

        public Builder episodeTitle(String value) {
            return put("episodeTitle", value);
        }

        public Builder episodeNumber(String value) {
            return put("episodeNumber", value);
        }

        public Builder episodeSeasonNumber(String value) {
            return put("episodeSeasonNumber", value);
        }

        public Builder genreName(String value) {
            return put("genreName", value);
        }

        public Builder classifyAsCompleteEpisode(boolean value) {
            return put("completeEpisode", value);
        }

        public Builder classifyAsAudioStream(boolean value) {
            return put("audioStream", value);
        }

        public ContentMetadata build() {
            return new ContentMetadata(new HashMap<>(values));
        }
    }
}
