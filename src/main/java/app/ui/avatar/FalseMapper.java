/*
 * Maps any non-null RemoteConfig to Boolean.FALSE; a null input throws NullPointerException and
 * any other type throws ClassCastException.
 */
package app.ui.avatar;

import app.config.RemoteConfig;

import h.a.j0.g_2;

import java.util.Objects;

public final class FalseMapper implements g_2 {

      public static final FalseMapper INSTANCE = new FalseMapper();

      @Override
      public final Object apply(Object it) {
         Objects.requireNonNull((RemoteConfig) it);
         return Boolean.FALSE;
      }
   }
