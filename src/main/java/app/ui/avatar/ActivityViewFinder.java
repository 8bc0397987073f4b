/*
 * Looks up a view by resource id in the activity held by a TvDrawerPresenter, and returns null
 * when that presenter has no activity.
 */
package app.ui.avatar;

import android.app.Activity;

import h.a.j0.i_2;

public final class ActivityViewFinder implements i_2 {
      public ActivityViewFinder(TvDrawerPresenter owner) {
         this.owner = owner;
      }

      @Override
      public final Object a(int it) {
         Activity activity = this.owner.activity;
         return activity != null ? activity.findViewById(it) : null;
      }
      
      public final TvDrawerPresenter owner;
   }
