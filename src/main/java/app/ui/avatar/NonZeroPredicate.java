/*
 * Predicate that passes any Integer other than zero, such as 5 or -1, and rejects 0.
 */
package app.ui.avatar;

import h.a.j0.n_2;

public final class NonZeroPredicate implements n_2 {

      public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

      @Override
      public final boolean a(Object it) {
         return ((Integer) it).intValue() != 0;
      }
   }
