/*
 * Keeps a style (typeface, colour, text size) for each named text role and hands these styles to
 * screens. loadStyle builds a style from config strings: it normalises the font name, loads
 * fonts/<name>.ttf from the assets, parses the colour and size, and stores the result under the
 * role. getStyle falls back to the DEFAULT entry for any role that was never loaded. The many
 * getters only map screen-specific names onto these roles.
 */
package app.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.rcs.socialclub.tv.R;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import timber.log.Timber;

public final class FontManager {

    /**
     * Role keys for the styles map; a role with no loaded style resolves to DEFAULT.
     */
    public static enum TextStyle {
        DEFAULT,
        PRIMARY,
        PRIMARY_ITALIC,
        SECONDARY,
        SECONDARY_ITALIC,
        ERROR,
        NAV_TITLE,
        MENU_TITLE,
        MENU_CELL,
        BANNER,
        BANNER_SUB,
        PAGER_TITLE,
        PAGER_TITLE_DIMMED,
        HOME_ROW,
        OVERLAY,
        INLINE,
        SECTION_HEADER
    }

    public static class StyleSpec {
        public final Typeface typeface;
        public final int color;
        public final int size;
        // The typeface under the name the text helpers read.
        public final Typeface font;
        // The colour under the name the palette readers use.
        public final int textColor;

        public StyleSpec(String name, Typeface typeface, int color, int size) {
            this.typeface = typeface;
            this.font = typeface;
            this.textColor = color;
            this.color = color;
            this.size = size;
        }
    }

    /**
     * The constructor puts in the DEFAULT entry and nothing removes it, so lookups always have a
     * non-null fallback.
     */
    public final Map<TextStyle, StyleSpec> styles;

    public FontManager() {
        styles = new EnumMap<>(TextStyle.class);
        // The fallback size is a raw 10; it is not read from the default_text_size dimension that
        // createStyle uses.
        styles.put(TextStyle.DEFAULT, new StyleSpec("", Typeface.DEFAULT, Color.BLACK, 10));
    }

    /**
     * A null or empty font skips the role entirely, even when a colour and size are given. A later
     * call for the same role replaces the earlier style. The size string is parsed with 0 as its
     * default, and a size of 0 makes createStyle use the default dimension instead.
     */
    public void loadStyle(Context context, TextStyle textStyle, String font, String color, String size) {
        if (!TextUtils.isEmpty(font)) {
            StyleSpec style = createStyle(context, normalizeFontName(font), color, DimensionUtils.parseInt(size, 0));
            styles.put(textStyle, style);
        }
    }

    public StyleSpec getErrorStyle() {
        return getStyle(TextStyle.ERROR);
    }

    /**
     * For example, if ERROR was never loaded, getErrorStyle returns the DEFAULT spec. That is
     * Typeface.DEFAULT, black and size 10, unless DEFAULT itself was loaded.
     */
    public final StyleSpec getStyle(TextStyle textStyle) {
        StyleSpec result = styles.get(textStyle);
        if (result != null) {
            return result;
        }
        return styles.get(TextStyle.DEFAULT);
    }

    public StyleSpec getInlineStyle() {
        return getStyle(TextStyle.INLINE);
    }

    public StyleSpec getMenuCellStyle() {
        return getStyle(TextStyle.MENU_CELL);
    }

    public StyleSpec getNavTitleStyle() {
        return getStyle(TextStyle.NAV_TITLE);
    }

    public StyleSpec getPrimaryStyle() {
        return getStyle(TextStyle.PRIMARY);
    }

    public StyleSpec getPrimaryItalicStyle() {
        return getStyle(TextStyle.PRIMARY_ITALIC);
    }

    public StyleSpec getSecondaryStyle() {
        return getStyle(TextStyle.SECONDARY);
    }

    public StyleSpec getSecondaryItalicStyle() {
        return getStyle(TextStyle.SECONDARY_ITALIC);
    }

    // The names other screens call the styles by.
    public StyleSpec getDefaultStyle() {
        return getStyle(TextStyle.DEFAULT);
    }

    // The default style, read for its text colour.
    public StyleSpec getPalette() {
        return getDefaultStyle();
    }

    public StyleSpec getTitleStyle() {
        return getPrimaryStyle();
    }

    public StyleSpec titleStyle() {
        return getPrimaryStyle();
    }

    public StyleSpec getFont() {
        return getPrimaryStyle();
    }

    public StyleSpec getTotalStyle() {
        return getSecondaryStyle();
    }

    public StyleSpec getDescriptionStyle() {
        return getSecondaryStyle();
    }

    public StyleSpec detailsStyle() {
        return getSecondaryStyle();
    }

    public StyleSpec getSmallFont() {
        return getSecondaryStyle();
    }

    public StyleSpec getBodyFont() {
        return getSecondaryStyle();
    }

    public StyleSpec getRowTitleStyle() {
        return getStyle(TextStyle.HOME_ROW);
    }

    public StyleSpec getIconTextStyle() {
        return getStyle(TextStyle.OVERLAY);
    }

    public StyleSpec getNotificationStyle() {
        return getStyle(TextStyle.INLINE);
    }

    // The player's emphasised (primary) and plain (secondary) fonts; the large ones at the pager
    // title size, for the full layout.
    public StyleSpec getAccentStyle() {
        return getPrimaryStyle();
    }

    public StyleSpec getRegularStyle() {
        return getSecondaryStyle();
    }

    public StyleSpec getLargeAccentStyle() {
        return getStyle(TextStyle.PAGER_TITLE);
    }

    public StyleSpec getLargeRegularStyle() {
        return getStyle(TextStyle.PAGER_TITLE_DIMMED);
    }

    public StyleSpec getLabelStyle() {
        return getSecondaryStyle();
    }

    public StyleSpec getBodyStyle() {
        return getSecondaryStyle();
    }

    // The feed's captions (dates, counters), details, card headers and highlighted poll text.
    public StyleSpec getCaptionStyle() {
        return getSecondaryItalicStyle();
    }

    public StyleSpec getDetailStyle() {
        return getSecondaryStyle();
    }

    public StyleSpec getHeaderStyle() {
        return getStyle(TextStyle.SECTION_HEADER);
    }

    public StyleSpec getHighlightStyle() {
        return getPrimaryItalicStyle();
    }

    /**
     * Example: " My Font-Bold.otf " becomes "my font-bold.otf", then "myfont-bold.otf", then loses
     * .otf to give "myfont-bold", and ends as "myfontbold". A null name throws
     * NullPointerException, which loadStyle avoids by checking for empty first.
     */
    public final String normalizeFontName(String str) {
        return str.trim().toLowerCase().replaceAll(" ", "").replace("_", "").replaceAll("\\.ttf", "").replaceAll("\\.otf", "").replace("-", "");
    }

    public final StyleSpec createStyle(Context context, String str, String str2, int i) {
        Typeface typeface;
        try {
            // The normalised name always gets .ttf appended, so a configured .otf name is looked
            // up as a .ttf asset. A missing or unreadable asset makes createFromAsset throw a
            // RuntimeException; it is logged and replaced with Typeface.DEFAULT.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + str + ".ttf");
        } catch (RuntimeException e) {
            Timber.e("Error when loading font: %s", e.getMessage());
            typeface = Typeface.DEFAULT;
        }
        // An empty colour gives black. A size of 0 gives the default_text_size dimension in
        // pixels, and any other size is kept as given.
        return new StyleSpec(str, typeface, !TextUtils.isEmpty(str2) ? DimensionUtils.parseColor(str2) : Color.BLACK, i == 0 ? context.getResources().getDimensionPixelSize(R.dimen.default_text_size) : i);
    }
}
