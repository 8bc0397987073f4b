/*
 * Declares an empty class that has no fields or methods.
 */
package app.base;

public class Holder {
}
