/*
 * Memberless type for the targets that route listeners receive and cast to a concrete class.
 */
package app.deeplink;

public interface RouteTarget {

}
