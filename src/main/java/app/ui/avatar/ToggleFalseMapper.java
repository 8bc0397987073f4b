/*
 * Maps any non-null ThemeConfig to Boolean.FALSE; a null input throws NullPointerException and a
 * non-ThemeConfig input throws ClassCastException.
 */
package app.ui.avatar;

import app.config.ThemeConfig;

import h.a.j0.g_2;

import java.util.Objects;

public final class ToggleFalseMapper implements g_2 {

      public static final ToggleFalseMapper INSTANCE = new ToggleFalseMapper();

      @Override
      public final Object apply(Object it) {
         Objects.requireNonNull((ThemeConfig) it);
         return Boolean.FALSE;
      }
   }
