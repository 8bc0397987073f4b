/*
 * Singleton mapper that doubles an Integer, so 4 becomes 8; values above Integer.MAX_VALUE / 2
 * wrap around as int overflow.
 */
package app.ui.avatar;

import h.a.j0.g_2;

public final class DoubleMapper implements g_2 {

      public static final DoubleMapper INSTANCE = new DoubleMapper();

      @Override
      public final Object apply(Object it) {
         return Integer.valueOf(((Integer) it).intValue() * 2);
      }
   }
