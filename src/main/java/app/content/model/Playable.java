/*
 * Marker interface over Content that adds no members of its own.
 */
package app.content.model;

public interface Playable extends Content {

}
