package app.ui.widgets;

import android.view.View;

import com.prinorix.ui.view.custom.CheckedImageLayout;

/**
 * Listener so tapping the view toggles the check status.
 */
public final class CheckedToggleListener implements View.OnClickListener {

    public final CheckedImageLayout view;

    public CheckedToggleListener(CheckedImageLayout view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setChecked(!view.checked);
    }
}
