/*
 * Holds a reaction's id, icon, selected icon and color, each bound from its plist key; getters
 * expose the color and both icons, not the id.
 */
package app.config;

import app.form.binding.PlistKey;

public final class Reaction extends AnnotatedConfig {
	@PlistKey("id")
	private String id;

	@PlistKey("icon")
	private String icon;

	@PlistKey("icon_selected")
	private String iconSelected;

	@PlistKey("color")
	private String color;

	public Reaction() {
	}

	public String getColor() {
		return this.color;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getIconSelected() {
		return this.iconSelected;
	}
}
