package app.ads.truex;

/**
 * The interactive (TrueX) ad renderer as the ad player holds it.
 */
public interface StateListener {
}
