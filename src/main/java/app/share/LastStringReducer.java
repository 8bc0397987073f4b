/*
 * Two-argument reducer that returns its second argument cast to String.
 */
package app.share;

import h.a.j0.b;

public final class LastStringReducer implements b {
  public static final LastStringReducer INSTANCE = new LastStringReducer();

  @Override
  public Object a(Object value, Object newValue) {
    // The first argument is ignored, and a second argument that is not a String throws
    // ClassCastException.
    return (String) newValue;
  }
}
