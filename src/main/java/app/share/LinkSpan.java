package app.share;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.prinorix.app.App;

/**
 * Implementation of {@link ClickableSpan} that forwards link clicks to a callback and styles the
 * text by color and size key.
 */
public class LinkSpan extends ClickableSpan {

  /**
   * The text doubles as the link passed to the callback, and also decides whether the custom
   * colour is used.
   */
  public final String text;
  public final LinkClickCallback callback;
  public final String style;
  public final int color;
  public final String sizeKey;
  public final float scale;

  /**
   * Generate clickable text span with link callback and color specification
   *
   * @param text     The link text
   * @param callback The click handler of the objective of the link
   * @param style    The style
   * @param color    The color of the text
   * @param sizeKey The size key for determining text size, number or string
   * @param scale    The scalar multiple of the text size
   */
  public LinkSpan(String text, LinkClickCallback callback, String style, int color, String sizeKey,
      float scale) {
    this.text = text;
    this.callback = callback;
    this.style = style;
    this.color = color;
    this.sizeKey = sizeKey;
    this.scale = scale;
  }

  @Override
  public void onClick(View view) {
    if (text != null && callback != null) {
      callback.onLinkClicked(text);
    }
  }

  @Override
  public void updateDrawState(TextPaint textPaint) {
    App app = App.instance;
    FontManager.StyleSpec primary = app.appComponent.getFontManager().getPrimaryStyle();
    FontManager.StyleSpec secondary = app.appComponent.getFontManager().getSecondaryStyle();
    FontManager.StyleSpec nav = app.appComponent.getFontManager().getNavTitleStyle();
    FontManager.StyleSpec error = app.appComponent.getFontManager().getErrorStyle();

    // The subtitle style ignores the colour and size fields. It uses the primary colour at 70%
    // alpha and keeps the existing size.
    if ("subtitle".equals(style)) {
      textPaint.setColor(DimensionUtils.withAlpha(primary.color, 0.7f));
    } else {
      // An empty text falls back to the primary style's colour.
      if (!TextUtils.isEmpty(text)) {
        textPaint.setColor(color);
      } else {
        textPaint.setColor(primary.color);
      }

      if (!TextUtils.isEmpty(sizeKey)) {
        // A numeric key is used as raw pixels and is not scaled. Any unknown name leaves the text
        // size unchanged.
        if (TextUtils.isDigitsOnly(sizeKey)) {
          textPaint.setTextSize(Float.parseFloat(sizeKey));
        } else if ("primary".equals(sizeKey)) {
          textPaint.setTextSize(DimensionUtils.toPixels(primary.size * scale));
        } else if ("secondary".equals(sizeKey)) {
          textPaint.setTextSize(DimensionUtils.toPixels(secondary.size * scale));
        } else if ("nav".equals(sizeKey)) {
          textPaint.setTextSize(DimensionUtils.toPixels(nav.size * scale));
        } else if ("error".equals(sizeKey)) {
          textPaint.setTextSize(DimensionUtils.toPixels(error.size * scale));
        }
      } else {
        // default
        textPaint.setTextSize(DimensionUtils.toPixels(secondary.size * scale));
      }
    }
  }
}
