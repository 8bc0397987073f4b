/*
 * Declares an empty final class that has no fields or methods.
 */
package app.base;

public final class Marker {
}
