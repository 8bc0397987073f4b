/*
 * Supplies the page's arguments Bundle, possibly null, passed through h.a.t.h and read anew on
 * every get call.
 */
package app.playback.pager;

public final class ArgumentsSupplier implements h.a.j0.o_2 { // supplier
    public final PlayerPageFragment page;

    @Override
    public final Object get() {
        return h.a.t.h(this.page.getArguments());
    }

    public ArgumentsSupplier(PlayerPageFragment page) {
        this.page = page;
    }
}
