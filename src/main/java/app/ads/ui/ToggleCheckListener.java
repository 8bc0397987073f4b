/*
 * Relays a checked-state change to the owner's active session: it builds a PlaybackToggleConsumer
 * from the new checked flag and the button, then applies it to the session's a value, and does
 * nothing when that value is null.
 */
package app.ads.ui;

import android.widget.CompoundButton;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final AdsVideoFragment owner;

    public ToggleCheckListener(AdsVideoFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        h.a.t session = this.owner.getActiveSession();
        PlaybackToggleConsumer consumer = new PlaybackToggleConsumer(checked, button);
        Object value = session.a;
        if (value != null) {
            consumer.accept(value);
        }
    }
}
