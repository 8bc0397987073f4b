package app.feed;

import java.io.Serializable;

/**
 * How a feed row is shown; images load unless the options say otherwise.
 */
public class DisplayOptions implements Serializable {
    /**
     * Defaults to true, so options made without setting it still load images.
     */
    public boolean loadImages = true;
}
