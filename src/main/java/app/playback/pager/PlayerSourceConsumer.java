package app.playback.pager;

import app.state.PeriodState;

/**
 * Subscribes the page to period-state changes, scoped to the page's view.
 */
public final class PlayerSourceConsumer implements h.a.j0.d_2 { // consumer
    public final PlayerPageFragment page;

    @Override
    public final void accept(Object value) {
        PeriodState itemState = (PeriodState) value;
        PlayerPageFragment page = this.page;
        itemState.observe(page.getViewLifecycleOwner(), new PlayerStateObserver(page));
    }

    public PlayerSourceConsumer(PlayerPageFragment page) {
        this.page = page;
    }
}
