/*
 * Declares a single accessor through which implementing types expose a name.
 */
package app.common;

public interface Named {
    String getName();
}
