/*
 * On click, clears the fragment's listener through ClearConsumer when the listener holder has a
 * non-null value; otherwise nothing happens.
 */
package video.listeners;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final AdsFragment fragment;

    public ReloadClickListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        h.a.t optional = this.fragment.listener;
        ClearConsumer consumer = ClearConsumer.INSTANCE;
        Object value = optional.a;
        if (value != null) {
            consumer.accept(value);
        }
    }
}
