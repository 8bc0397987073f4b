/*
 * Maps a code string to "RD" when it contains "radio" and to "PR" otherwise, through one shared
 * instance.
 */
package app.cue.model;

import h.a.j0.g_2;

public final class RadioCodeMapper implements g_2<String, String> {
	public static final RadioCodeMapper INSTANCE = new RadioCodeMapper();
	@Override
	public final String apply(String code) {
		return code.contains("radio") ? "RD" : "PR";
	}
}
