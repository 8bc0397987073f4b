/*
 * Declares a final subtype of TrackedValue that adds no members.
 */
package app.config;

public final class Placeholder extends TrackedValue {
	
}
