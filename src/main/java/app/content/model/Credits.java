package app.content.model;

import java.io.Serializable;
import java.util.List;

/**
 * Credit lists and language of a content item.
 */
public class Credits implements Serializable {

	private List<PersonRef> categories;

	private List<PersonRef> collections;

	private List<PersonRef> actors;

	private List<PersonRef> directors;

	private String language;

	/** The language abbreviation */
	private String langcode;

	/**
	 * Gets the actors.
	 * 
	 * @return the actors
	 */
	public List<PersonRef> getActors() {
		return actors;
	}

	/**
	 * Gets the Categories
	 * 
	 * @return the categories
	 */
	public List<PersonRef> getCategories() {
		return categories;
	}

	/**
	 * Gets the directors
	 * 
	 * @return the directors
	 */
	public List<PersonRef> getDirectors() {
		return directors;
	}

	/**
	 * Prefers the full language name. Otherwise it uses the code in upper case, for example "en"
	 * becomes "EN". Returns null when both are empty.
	 */
	public String getLanguageName() {

		if (language != null && language.length() > 0) {

			return language;

		}

		if (langcode != null && langcode.length() > 0) {

			return langcode.toUpperCase();

		}

		return null;

	}

	public List<PersonRef> getGenres() {
		return getCategories();
	}

	public List<PersonRef> getCast() {
		return getActors();
	}

	public List<PersonRef> getStarring() {
		return getActors();
	}

	public String getLanguage() {
		return getLanguageName();
	}
}
