package app.ads.truex;

/**
 * Told by the interactive ad controller when its ad is over; the ad player is one.
 */
public interface ActionListener {
}
