/*
 * Builds the app's named text styles from a ThemeConfig and registers them with the shared
 * FontManager. Each font, color and size is read from the theme, and an unset value is replaced by
 * a related one, such as the primary or nav title setting. Every style except the section header
 * then goes through loadStyle. The section header is built with createStyle from an integer size
 * and put straight into the styles map, and it is skipped when its font is empty. Fallbacks
 * resolve top to bottom, so later ones can reuse locals resolved earlier.
 */
package app.content.config;

import android.text.TextUtils;

import app.config.ThemeConfig;
import app.share.FontManager;
import app.share.FontManager.TextStyle;

import com.prinorix.app.App;

import h.a.j0.d_2;
import h.a.t;

public final class CellStyleApplier implements d_2 {
    public static final CellStyleApplier INSTANCE = new CellStyleApplier();

    public CellStyleApplier() {
    }

    @Override
    public final void accept(Object obj) {
        // The font manager comes from the App singleton, so App.instance and its appComponent must
        // already exist when this runs.
        ThemeConfig themeConfig = (ThemeConfig) obj;
        App instance = App.instance;
        FontManager fontManager = instance.appComponent.getFontManager();
        String appPrimaryFont = themeConfig.getAppPrimaryFont();
        String appPrimaryFontSize = themeConfig.getAppPrimaryFontSize();
        String appPrimaryFontColor = themeConfig.getAppPrimaryFontColor();
        // A missing primary italic font reuses the regular primary font, and the secondary italic
        // font below falls back the same way.
        String appPrimaryItalicFont = themeConfig.getAppPrimaryItalicFont() != null ? themeConfig.getAppPrimaryItalicFont() : appPrimaryFont;
        String appSecondaryFont = themeConfig.getAppSecondaryFont();
        String appSecondaryFontColor = themeConfig.getAppSecondaryFontColor();
        String appSecondaryFontSize = themeConfig.getAppSecondaryFontSize();
        String appSecondaryItalicFont = themeConfig.getAppSecondaryItalicFont() != null ? themeConfig.getAppSecondaryItalicFont() : appSecondaryFont;
        String appErrorFont = themeConfig.getAppErrorFont();
        String appErrorFontSize = themeConfig.getAppErrorFontSize();
        String appErrorFontColor = themeConfig.getAppErrorFontColor();
        // The banner fallbacks chain: with neither a banner nor a details font set, both resolve
        // to the primary font, because the details font falls back to the already resolved banner
        // font.
        String appBannerFont = themeConfig.getAppBannerFont() != null ? themeConfig.getAppBannerFont() : appPrimaryFont;
        String appBannerDetailsFont = themeConfig.getAppBannerDetailsFont() != null ? themeConfig.getAppBannerDetailsFont() : appBannerFont;
        String appBannerFontColor = themeConfig.getAppBannerFontColor() != null ? themeConfig.getAppBannerFontColor() : appPrimaryFontColor;
        // Banner size falls back to the literal "36" rather than to another theme value.
        String appBannerFontSize = themeConfig.getAppBannerFontSize() != null ? themeConfig.getAppBannerFontSize() : "36";
        String menuCellTextColor = themeConfig.getMenuCellTextColor();
        String menuCellFont = themeConfig.getMenuCellFont();
        // Menu cell size falls back to the primary size and pager title size to the secondary
        // size; menu cell font and color have no fallback and may stay null.
        String menuCellFontSize = themeConfig.getMenuCellFontSize() != null ? themeConfig.getMenuCellFontSize() : appPrimaryFontSize;
        String appPagerTitleFontSize = themeConfig.getAppPagerTitleFontSize() != null ? themeConfig.getAppPagerTitleFontSize() : appSecondaryFontSize;
        String navTitleFont = themeConfig.getNavTitleFont();
        String navTitleColor = themeConfig.getNavTitleColor();
        String navTitleFontSize = themeConfig.getNavTitleFontSize();
        // Menu and home row titles inherit from the nav title settings, while home row color has
        // no fallback.
        String menuTitleFontSize = themeConfig.getMenuTitleFontSize() != null ? themeConfig.getMenuTitleFontSize() : navTitleFontSize;
        String homeRowTitleFont = themeConfig.getHomeRowTitleFont() != null ? themeConfig.getHomeRowTitleFont() : navTitleFont;
        String homeRowTitleFontSize = themeConfig.getHomeRowTitleFontSize() != null ? themeConfig.getHomeRowTitleFontSize() : navTitleFontSize;
        String homeRowTitleColor = themeConfig.getHomeRowTitleColor();
        // Overlay text defaults to the primary font and size but to white text, not to the primary
        // color.
        String overlayTextFont = themeConfig.getOverlayTextFont() != null ? themeConfig.getOverlayTextFont() : appPrimaryFont;
        String overlayTextFontSize = themeConfig.getOverlayTextFontSize() != null ? themeConfig.getOverlayTextFontSize() : appPrimaryFontSize;
        String overlayTextFontColor = themeConfig.getOverlayTextFontColor() != null ? themeConfig.getOverlayTextFontColor() : "#ffffff";
        String inlineTextFont = themeConfig.getInlineTextFont() != null ? themeConfig.getInlineTextFont() : appPrimaryFont;
        String inlineTextFontSize = themeConfig.getInlineTextFontSize() != null ? themeConfig.getInlineTextFontSize() : appSecondaryFontSize;
        // Inline text color falls back to the theme's general getTextColor rather than to a
        // primary color.
        String inlineTextFontColor = themeConfig.getInlineTextFontColor() != null ? themeConfig.getInlineTextFontColor() : themeConfig.getTextColor();
        String sectionHeaderFont = themeConfig.getSectionHeaderFont() != null ? themeConfig.getSectionHeaderFont() : appPrimaryFont;
        String sectionHeaderFontColor = themeConfig.getSectionHeaderFontColor() != null ? themeConfig.getSectionHeaderFontColor() : appPrimaryFontColor;
        // Falls back to 1.5x the primary font size when no section header size is configured
        int sectionHeaderFontSize = (Integer) t.h(themeConfig).f(ThemeConfig::getSectionHeaderFontSize).f(DimensionParser.INSTANCE).j((Integer) t.h(appPrimaryFontSize).f(DimensionScaleFunction.INSTANCE).j(0));
        fontManager.loadStyle(instance, TextStyle.PRIMARY, appPrimaryFont, appPrimaryFontColor, appPrimaryFontSize);
        fontManager.loadStyle(instance, TextStyle.PRIMARY_ITALIC, appPrimaryItalicFont, appPrimaryFontColor, appPrimaryFontSize);
        fontManager.loadStyle(instance, TextStyle.SECONDARY, appSecondaryFont, appSecondaryFontColor, appSecondaryFontSize);
        fontManager.loadStyle(instance, TextStyle.SECONDARY_ITALIC, appSecondaryItalicFont, appSecondaryFontColor, appSecondaryFontSize);
        fontManager.loadStyle(instance, TextStyle.ERROR, appErrorFont, appErrorFontColor, appErrorFontSize);
        fontManager.loadStyle(instance, TextStyle.BANNER, appBannerFont, appBannerFontColor, appBannerFontSize);
        // The banner detail style pairs the banner font and color with the secondary size, not the
        // banner size.
        fontManager.loadStyle(instance, TextStyle.BANNER_SUB, appBannerDetailsFont, appBannerFontColor, appSecondaryFontSize);
        fontManager.loadStyle(instance, TextStyle.MENU_CELL, menuCellFont, menuCellTextColor, menuCellFontSize);
        fontManager.loadStyle(instance, TextStyle.PAGER_TITLE, appPrimaryFont, appPrimaryFontColor, appPagerTitleFontSize);
        // Both pager title styles share one size, and the dimmed variant swaps in the secondary
        // font and color.
        fontManager.loadStyle(instance, TextStyle.PAGER_TITLE_DIMMED, appSecondaryFont, appSecondaryFontColor, appPagerTitleFontSize);
        fontManager.loadStyle(instance, TextStyle.NAV_TITLE, navTitleFont, navTitleColor, navTitleFontSize);
        // The menu title style combines the nav title font with the menu cell text color.
        fontManager.loadStyle(instance, TextStyle.MENU_TITLE, navTitleFont, menuCellTextColor, menuTitleFontSize);
        fontManager.loadStyle(instance, TextStyle.HOME_ROW, homeRowTitleFont, homeRowTitleColor, homeRowTitleFontSize);
        fontManager.loadStyle(instance, TextStyle.OVERLAY, overlayTextFont, overlayTextFontColor, overlayTextFontSize);
        fontManager.loadStyle(instance, TextStyle.INLINE, inlineTextFont, inlineTextFontColor, inlineTextFontSize);
        TextStyle sectionHeader = TextStyle.SECTION_HEADER;
        // Unlike the other styles, the section header needs a non-empty font and bypasses
        // loadStyle: the font name is normalized and the built style is stored directly in
        // fontManager.styles.
        if (!TextUtils.isEmpty(sectionHeaderFont)) {
            fontManager.styles.put(sectionHeader, fontManager.createStyle(instance, fontManager.normalizeFontName(sectionHeaderFont), sectionHeaderFontColor, sectionHeaderFontSize));
        }
    }
}
