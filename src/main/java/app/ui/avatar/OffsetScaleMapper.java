/*
 * Converts an Integer into pixels by adding the owner's sectionLimit and scaling by
 * TvDrawerPresenter.pixelsPerPercent.
 */
package app.ui.avatar;

import h.a.j0.g_2;

import java.util.Objects;

public final class OffsetScaleMapper implements g_2 {
      public OffsetScaleMapper(TvDrawerPresenter owner) {
         this.owner = owner;
      }

      @Override
      public final Object apply(Object it) {
         Integer num = (Integer) it;
         TvDrawerPresenter tvDrawerPresenter = this.owner;
         Objects.requireNonNull(tvDrawerPresenter);
         // The float product is truncated toward zero: value 10, sectionLimit 5 and a factor of
         // 2.5 give 37.5, which is returned as 37.
         return (int) ((num.intValue() + this.owner.sectionLimit) * TvDrawerPresenter.pixelsPerPercent);
      }
      
      public final TvDrawerPresenter owner;
   }
