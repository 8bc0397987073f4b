package app.tv.slider;

import androidx.viewpager.widget.ViewPager;

/**
 * Page listener that only holds a page position field.
 */
public class PageState implements ViewPager.j_2 {
  public int position;
}
