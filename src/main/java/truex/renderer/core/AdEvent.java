package truex.renderer.core;

/**
 * The events an interactive ad reports. AdEventForwarder stops the renderer on the events that end
 * the ad, by their position here: AD_COMPLETED, AD_ERROR, NO_ADS_AVAILABLE and USER_CANCEL_STREAM.
 */
public enum AdEvent {
    /**
     * The order matters, because AdEventForwarder picks the ending events by position. New
     * constants go after USER_CANCEL.
     */
    AD_STARTED,
    AD_COMPLETED,
    AD_ERROR,
    NO_ADS_AVAILABLE,
    AD_FREE_POD,
    USER_CANCEL_STREAM,
    OPT_IN,
    OPT_OUT,
    SKIP_CARD_SHOWN,
    USER_CANCEL
}
