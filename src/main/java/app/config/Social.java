/*
 * Holds social settings: the reaction set and the user event values, both bound from plist keys.
 */
package app.config;

import app.form.binding.PlistKey;

import java.util.ArrayList;
import java.util.List;

public final class Social extends AnnotatedConfig {
	@PlistKey(value = "reactions", listOf = Reaction.class)
	private List<Reaction> reactions;
	@PlistKey("user_event_values")
	private UserEventValues userEventValues;

	public Social() {
	}

	public List<Reaction> getReactions() {
		// The empty list is stored on the first call, so later additions through the returned list
		// persist.
		if (this.reactions == null) {
			this.reactions = new ArrayList();
		}
		return this.reactions;
	}

	public h.a.t<UserEventValues> getUserEventValues() {
		return h.a.t.h(this.userEventValues);
	}
}
