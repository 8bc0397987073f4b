/*
 * Picks which period of the period data the page shows: mediaType 2 gives currentPeriod, and every
 * other value, including the default 0, gives nextPeriod.
 */
package app.playback.pager;

import app.state.PeriodState;

public final class ItemSelector implements h.a.j0.g_2 { // function
    public final PlayerPageFragment page;

    @Override
    public final Object apply(Object value) {
        PlayerPageFragment page = this.page;
        PeriodState.PeriodData p = (PeriodState.PeriodData) value;
        return page.mediaType == 2 ? p.currentPeriod : p.nextPeriod;
    }

    public ItemSelector(PlayerPageFragment page) {
        this.page = page;
    }
}
