package app.tv.slider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page listener that only holds a page position field.
 */
public class PageState implements ViewPager.PageTransformer {
  public int position;

  /**
   * Leaves the pages as the pager lays them out.
   */
  @Override
  public void transformPage(View page, float position) {
  }
}
