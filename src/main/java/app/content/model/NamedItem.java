package app.content.model;

import java.io.Serializable;

/**
 * Base class for items that carry a name.
 *
 * 
 */
@SuppressWarnings("serial")
public abstract class NamedItem implements Serializable {

	private String name;

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

}
