/*
 * Functional callback that takes three values of independent types and returns nothing.
 */
package app.share;

@FunctionalInterface
public interface TriConsumer<T, U, R> {
  void accept(T t, U u, R r);
}
