/*
 * Holds a category's name and age-restriction flag, bound from plist keys.
 */
package app.config;

import app.form.binding.PlistKey;

public final class Category extends AnnotatedConfig {
	@PlistKey("age_restricted")
	private Boolean ageRestricted;
	@PlistKey("name")
	private String name;
}
