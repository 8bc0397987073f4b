/*
 * Declares an empty interface that has no methods.
 */
package app.radio.player;

public interface Controller {
}
