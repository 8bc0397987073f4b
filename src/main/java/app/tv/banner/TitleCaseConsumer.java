/*
 * Title-cases a string into the toolbar's details text and then applies the secondary font style
 * to that view. Words are split on single spaces. Each non-empty word gets its first character
 * upper-cased, and the rest of the word is kept as it is.
 */
package app.tv.banner;

import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.tv.TVToolBar;

import app.share.DimensionUtils;
import app.share.FontManager;

import h.a.j0.d_2;

public final class TitleCaseConsumer implements d_2<String> {
  public final TVToolBar toolBar;

  public TitleCaseConsumer(TVToolBar toolBar) {
    this.toolBar = toolBar;
  }

  @Override
  public void accept(String textValue) {
    TextView detailsView = toolBar.detailsText;
    String titleCase = textValue;
    try {
      // Consecutive spaces give empty pieces, which are skipped, so "hello  world" becomes "Hello
      // World " with a single space between words.
      String[] pieces = textValue.split(" ");
      StringBuilder builder = new StringBuilder();
      for (String worldPiece : pieces) {
        if (worldPiece != null && worldPiece.length() > 0) {
          // Each kept word is followed by a space, so the result ends with a trailing space unless
          // no word remains; an empty input yields "". Upper-casing uses the default locale.
          builder.append(String.valueOf(worldPiece.charAt(0)).toUpperCase()).append(worldPiece.substring(1)).append(" ");
        }
      }
      titleCase = builder.toString();
    } catch (StringIndexOutOfBoundsException e) {
      // ignore
    }
    detailsView.setText(titleCase);
    FontManager manager = App.instance.appComponent.fontManager();
    // The style is reapplied after the text is set, on every call.
    DimensionUtils.applyStyle(detailsView, manager.getSecondaryStyle(), -1);
  }
}
