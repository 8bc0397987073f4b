package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.SplashActivity;

import app.content.config.ConfigurationManager;
import app.config.Section2;
import app.event.ResetEvent;

import h.a.j0.d_2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the section at {@link #index} in the configured section list,
 * or goes back to the splash screen when there are no sections.
 */
public final class ChannelOpener implements d_2<CODESMainActivity> {
    public final int index;

    public ChannelOpener(int index) {
        this.index = index;
    }

    @Override
    public void accept(CODESMainActivity activity) {
        List<Section2> sections = ConfigurationManager.getSectionList();
        // An empty section list sends the user back to the splash screen and posts a ResetEvent.
        if (sections.isEmpty()) {
            SplashActivity.startSplash(activity);
            EventBus.getDefault().post(new ResetEvent());
        } else if (sections.size() > index) {
            activity.showSection(sections.get(index));
        }
    }
}
