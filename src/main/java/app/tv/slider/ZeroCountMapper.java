/*
 * Mapper that ignores its ContentInfo and always returns 0, which SliderFragment uses as
 * View.VISIBLE.
 */
package app.tv.slider;

import app.content.model.ContentInfo;

import h.a.j0.g_2;

public final class ZeroCountMapper implements g_2<ContentInfo, Integer> {
  public static final ZeroCountMapper INSTANCE = new ZeroCountMapper();

  @Override
  public Integer apply(ContentInfo contentInfo) {
    return 0;
  }
}
