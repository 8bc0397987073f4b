/*
 * Long-press handler for one option row. When the adapter has a listener, it treats it as the
 * detail fragment and clicks its favorite checkbox for the user.
 */
package app.ui.detail;

import android.view.View;
import timber.log.Timber;


public final class OptionLongClickListener implements View.OnLongClickListener {
    public final OptionsAdapter adapter;
    public final OptionItem item;

    public OptionLongClickListener(OptionsAdapter adapter, OptionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final boolean onLongClick(View view) {
        String str = "onLongClickOption";
        OptionsAdapter optionsAdapter = this.adapter;
        OptionsAdapter.OptionListener optionListener = optionsAdapter.listener;
        if (optionListener != null) {
            VideoDetailFragment videoDetailFragment = (VideoDetailFragment) optionListener;
            Timber.d(str, new Object[0]);
            videoDetailFragment.favoriteCheck.performClick();
        }
        // The press is consumed even without a listener, so a long press never falls through to
        // the row's click action.
        return true;
    }
}
