/*
 * Two-argument selector that returns its second argument cast to String.
 */
package app.share;

import h.a.j0.b;

public final class LastStringSelector implements b {
  public static final LastStringSelector INSTANCE = new LastStringSelector();

  @Override
  public Object a(Object value0, Object value1) {
    // The first argument is ignored, and a second argument that is not a String throws
    // ClassCastException.
    return (String) value1;
  }
}
