/*
 * Singleton predicate that passes an Integer only when it is not zero; a null input throws on
 * unboxing.
 */
package app.ui.avatar;

import h.a.j0.n_2;

public final class NonZeroFlagPredicate implements n_2 {

      public static final NonZeroFlagPredicate INSTANCE = new NonZeroFlagPredicate();

      @Override
      public final boolean a(Object it) {
         return ((Integer) it).intValue() != 0;
      }
   }
