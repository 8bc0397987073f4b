package app.content.model;

/**
 * A named reference with an id.
 * 
 */
public class PersonRef extends NamedItem {

	private String id;

	/**
	 * Gets the id.
	 * 
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return getName();
	}

	public String getLabel() {
		return getName();
	}
}
