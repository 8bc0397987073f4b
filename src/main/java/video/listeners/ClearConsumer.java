/*
 * Shared consumer that calls clear on the AdsFragment.AdsListener it is given.
 */
package video.listeners;

public final class ClearConsumer implements h.a.j0.d_2 {
    public static final ClearConsumer INSTANCE = new ClearConsumer();

    @Override
    public final void accept(Object obj) {
        ((AdsFragment.AdsListener) obj).clear();
    }
}
