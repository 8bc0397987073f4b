/*
 * Shared consumer that calls stop on the AdsFragment.AdsListener it is given.
 */
package video.listeners;

public final class StopConsumer implements h.a.j0.d_2 {
    public static final StopConsumer INSTANCE = new StopConsumer();

    @Override
    public final void accept(Object obj) {
        ((AdsFragment.AdsListener) obj).stop();
    }
}
