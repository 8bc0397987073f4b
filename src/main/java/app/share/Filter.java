/*
 * A single-method test, usable as a lambda, that returns true when the item passes.
 */
package app.share;

@FunctionalInterface
public interface Filter<T> {
    boolean test(T item);
}
