/*
 * Serializable holder of a title, a format and a permissions list; only title and format have
 * getters.
 */
package app.content.model;

import java.io.Serializable;
import java.util.List;

public class ContentInfo implements Serializable {

	private List<String> permissions;

	private String title;

	private String format;

	public String getFormat() {
		return format;
	}

	public String getTitle() {
		return title;
	}

}
