/*
 * Singleton mapper that scales an Integer by TvDrawerPresenter.pixelsPerPercent and truncates to
 * int, so 7 with a factor of 1.5 gives 10.
 */
package app.ui.avatar;

import h.a.j0.g_2;

public final class ScaleMapper implements g_2 {
      public static final ScaleMapper INSTANCE = new ScaleMapper();

      @Override
      public final Object apply(Object it) {
         Integer num = (Integer) it;
         float f = TvDrawerPresenter.pixelsPerPercent;
         return (int) (num.intValue() * TvDrawerPresenter.pixelsPerPercent);
      }
   }
