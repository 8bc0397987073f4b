package app.ads.truex;

/**
 * The first item of the first non-interactive cue of the ad timer's presenter, or null.
 */
public final class FirstItemSelector implements h.a.j0.g_2<AdTimer.Callback, Object> {
    public static final FirstItemSelector INSTANCE = new FirstItemSelector();

    @Override
    public Object apply(AdTimer.Callback callback) {
        app.cue.model.Cue cue = callback.getPresenter().firstUnplayedCue();
        // Null when there is no cue or the cue has no items, so an empty list is never indexed.
        return cue == null || cue.getItems().isEmpty() ? null : cue.getItems().get(0);
    }
}
