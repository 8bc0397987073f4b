/*
 * Binds one key, video_size_format, from the plist; the current item and its id are plain fields
 * that callers set and read at run time.
 */
package app.config;

import app.content.model.ContentItem;
import app.form.binding.PlistKey;

import java.io.Serializable;

/**
 * The linear player's settings: the video size format, and the channel item to open next.
 */
public class VideoSettings extends AnnotatedConfig implements Serializable {
    @PlistKey("video_size_format")
    private String videoSizeFormat;

    /**
     * Transient, so serializing the settings leaves out the current item and id, and a
     * deserialized copy has both null.
     */
    private transient ContentItem currentObject;
    private transient String currentId;

    /**
     * Null unless the binding set it.
     */
    public String getVideoSizeFormat() {
        return videoSizeFormat;
    }

    public ContentItem getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(ContentItem currentObject) {
        this.currentObject = currentObject;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }
}
