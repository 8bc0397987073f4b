/*
 * Empty marker interface; implementing it adds no methods.
 */
package app.tracking;

public interface Tracked {

}
