package app.config;

import app.form.binding.PlistKey;

/**
 * Holds only plist-bound fields and exposes no accessors.
 */
public final class Category extends BaseModel {
	@PlistKey("age_restricted")
	private Boolean ageRestricted;
	@PlistKey("name")
	private String name;
}
