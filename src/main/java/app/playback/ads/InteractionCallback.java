package app.playback.ads;

import android.text.TextUtils;

import com.prinorix.playback.InteractionLayout;

import app.cue.model.CuePackageInteraction;
import app.deeplink.RouteController;

/**
 * Receives the hotspots tapped on a cue's interaction layer and follows their action links.
 */
public final class InteractionCallback implements InteractionLayout.SelectionListener {
	/**
	 * Stateless, so one shared instance serves every selection listener.
	 */
	public static final InteractionCallback INSTANCE = new InteractionCallback();

	/**
	 * TextUtils.isEmpty treats null like an empty string, so a null action is skipped too.
	 */
	public void onInteraction(CuePackageInteraction interaction) {
		String action = interaction.getAction();
		// A hotspot without an action does nothing.
		if (!TextUtils.isEmpty(action)) {
			RouteController.routeString(action);
		}
	}
}
