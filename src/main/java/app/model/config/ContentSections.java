package app.model.config;

import app.config.PlayerSettings;

import java.io.Serializable;

/**
 * The settings of the configuration's services: video, radio and posts.
 */
public class ContentSections implements Serializable {
    private PlayerSettings video;
    private PlayerSettings radio;
    private PlayerSettings post;

    public ContentSections() {
    }

    public PlayerSettings getVideo() {
        return video;
    }

    public PlayerSettings getRadio() {
        return radio;
    }

    public PlayerSettings getPost() {
        return post;
    }

    /**
     * The settings of the service a section's type names, null for an unknown type.
     */
    public PlayerSettings getSectionByType(String type) {
        // Matching ignores case, so "Video" and "VIDEO" both give video; a null type gives null.
        if ("video".equalsIgnoreCase(type)) {
            return video;
        }
        if ("radio".equalsIgnoreCase(type)) {
            return radio;
        }
        if ("post".equalsIgnoreCase(type)) {
            return post;
        }
        return null;
    }
}
