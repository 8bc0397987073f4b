/*
 * Maps a navigation name to a drawable resource id, first through TvDrawerPresenter.navIconMap and
 * then by a substring test.
 */
package app.ui.avatar;

import com.rcs.socialclub.tv.R;

import h.a.j0.g_2;

import java.util.Objects;

public final class IconResolver implements g_2 {
      public IconResolver(TvDrawerPresenter owner) {
         this.owner = owner;
      }

      @Override
      public final Object apply(Object it) {
         String str = (String) it;
         TvDrawerPresenter tvDrawerPresenter = this.owner;
         Objects.requireNonNull(tvDrawerPresenter);
         Integer num = (Integer) TvDrawerPresenter.navIconMap.get(str);
         // A name missing from the map falls back to the search icon when it contains "search", as
         // "tv_search" does; otherwise the result is null.
         if (num == null) {
            num = (Integer) (str.contains("search") ? Integer.valueOf(R.drawable.feature_search_tvos) : null);
         }
         return num;
      }
      
      public final TvDrawerPresenter owner;
   }
