// Stand-in for the comScore streaming SDK's advertisement metadata.
package com.comscore.streaming;

public final class AdvertisementMetadata {
    public final int mediaType;
    public final long length;
    public final ContentMetadata relatedContent;

    AdvertisementMetadata(int mediaType, long length, ContentMetadata relatedContent) {
        this.mediaType = mediaType;
        this.length = length;
        this.relatedContent = relatedContent;
    }

    public static final class Builder {
        private int mediaType;
        private long length;
        private ContentMetadata relatedContent;

        public Builder mediaType(int type) {
            mediaType = type;
            return this;
        }

        public Builder length(long value) {
            length = value;
            return this;
        }

        public Builder relatedContentMetadata(ContentMetadata metadata) {
            relatedContent = metadata;
            return this;
        }

        public AdvertisementMetadata build() {
            return new AdvertisementMetadata(mediaType, length, relatedContent);
        }
    }
}
