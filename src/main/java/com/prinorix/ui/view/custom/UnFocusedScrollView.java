/*
 * Scroll view whose scrollTo and scrollBy have empty bodies, so calls to them leave the scroll
 * position unchanged.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that ignores programmatic scrolling.
 */
public class UnFocusedScrollView extends ScrollView {
  @Override
  public void scrollTo(int x, int y) {}

  @Override
  public void scrollBy(int x, int y) {}

  public UnFocusedScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
