/*
 * Timer task that sets the presenter's focusReady flag, so focus gained afterwards lets
 * PresenterFocusListener open the keyboard.
 */
package app.ui.rows2;

import java.util.TimerTask;

public class FocusEnableTask extends TimerTask {
    public final SearchPresenter presenter;

    public FocusEnableTask(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.focusReady = true;
    }
}
