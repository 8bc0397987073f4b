/*
 * Stateless static helpers for views and values: pixel conversions from the system display
 * metrics, colour parsing and alpha math, text styling from FontManager.StyleSpec, number and date
 * parsing, time formatting, resource lookup by name, keyboard, toast and notification setup. Many
 * public methods are aliases that forward to a single implementation (dpToPx, withAlpha,
 * parseColorOrDefault, applyStyle, applyTextSize, getDrawableId, getDrawableByName,
 * resolveString), so a change to that implementation reaches every alias. The parsing helpers take
 * a fallback and return it for null, blank or unreadable input instead of throwing;
 * parseColor(String) is the one that throws. Theme-dependent helpers read ThemeConfig values from
 * ConfigurationManager.getTheme() or from the theme value the caller passes.
 */
package app.share;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.prinorix.radio.NotificationBroadcastReceiver;
import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.progress.Asset;
import app.progress.UserProgress;
import app.state.FreeTrialState;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers used across the app: density conversions, colours, text styling, number and time
 * parsing and formatting, resources looked up by name, keyboard and notification plumbing.
 */
public final class DimensionUtils {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private DimensionUtils() {
    }

    // ---------------------------------------------------------------- density

    public static int dpToPx(float dp) {
        // Uses the system's display metrics rather than a Context, so a context's configuration
        // override has no effect here. Rounds to the nearest pixel, e.g. 10dp at density 2.0 gives
        // 20, and 1.5dp at density 1.5 gives 2.25, which rounds to 2.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp(float dp) {
        // dp, dpToPixels and toPixels all forward here unchanged.
        return dpToPx(dp);
    }

    public static int dpToPixels(float dp) {
        return dpToPx(dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    public static float spToPx(float sp) {
        // The SP unit goes through the scaled density, so the user's font-size setting counts,
        // e.g. 14sp with a scaled density of 2 gives 28.0. The result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static float sizeToPx(float sp) {
        return spToPx(sp);
    }

    /**
     * A text size in sp as whole pixels.
     */
    public static int scaleSize(int sp) {
        // Math.round on the float from spToPx, e.g. 28.4 px becomes 28.
        return Math.round(spToPx(sp));
    }

    /**
     * Height in pixels of one line of text at the given size in sp.
     */
    public static int measureWidth(int sp) {
        // Returns a line height, not a width, measured with a fresh Paint at the pixel size of the
        // given sp value.
        Paint paint = new Paint();
        paint.setTextSize(spToPx(sp));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height; ceil rounds up so
        // the text fits, e.g. ascent -18.6 and descent 4.9 give 23.5, which becomes 24.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    /**
     * The focus border of the theme in pixels.
     */
    public static int getBorderWidth() {
        return Math.round(getFocusBorderWidth());
    }

    public static float getFocusBorderWidth() {
        float thickness = ConfigurationManager.getTheme().f(ThemeConfig::getFocusBorderThickness).j(0f);
        // The theme thickness is taken as dp and multiplied by the system density, e.g. 2 at
        // density 1.5 gives 3.0, which getBorderWidth rounds to 3.
        return thickness * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Reads "12", "12px", "12dp" or "12sp" as pixels; anything else gives the fallback.
     */
    public static int parseDimension(String value, int fallback) {
        // Null and whitespace-only input return the fallback before any trimming or parsing.
        if (isBlank(value)) {
            return fallback;
        }
        // Lower-casing with Locale.US makes "12DP" match the suffix tests and keeps the case
        // mapping independent of the device locale.
        String text = value.trim().toLowerCase(Locale.US);
        try {
            // "dip" does not end in "dp", so it is tested separately and its three letters are cut
            // instead of two, e.g. "8dip" becomes "8" and then dpToPx(8).
            if (text.endsWith("dp") || text.endsWith("dip")) {
                return dpToPx(Float.parseFloat(text.substring(0, text.length() - (text.endsWith("dip") ? 3 : 2)).trim()));
            }
            if (text.endsWith("sp")) {
                return Math.round(spToPx(Float.parseFloat(text.substring(0, text.length() - 2).trim())));
            }
            // A "px" suffix is only stripped; the number then falls through to the plain case
            // below, e.g. "12px" gives 12 and "12.6" gives 13.
            if (text.endsWith("px")) {
                text = text.substring(0, text.length() - 2).trim();
            }
            return Math.round(Float.parseFloat(text));
        } catch (NumberFormatException e) {
            // Reached for any leftover text Float.parseFloat rejects, such as "12em" or "dp".
            return fallback;
        }
    }

    /**
     * A percentage (0 to 100) of the screen height in pixels, e.g. 10 of 1080 gives 108.
     */
    public static int heightPercent(float percent) {
        // The cast truncates, e.g. 33.3 percent of 1080 is 359.64, which becomes 359.
        return (int) (Resources.getSystem().getDisplayMetrics().heightPixels * percent / 100f);
    }

    /**
     * A percentage (0 to 100) of the screen width in pixels, e.g. 5 of 1920 gives 96.
     */
    public static int widthPercent(float percent) {
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels * percent / 100f);
    }

    // ---------------------------------------------------------------- margins (UiHelper)

    public static void setScale(View view, float ratio) {
        // The margin and scale helpers forward their arguments to UiHelper unchanged.
        UiHelper.setScale(view, ratio);
    }

    public static void setStartMargin(View view, int start) {
        UiHelper.setStartMargin(view, start);
    }

    public static void setTopMargin(View view, int topMargin) {
        UiHelper.setTopMargin(view, topMargin);
    }

    public static void setAllMargins(View view, int margin) {
        UiHelper.setAllMargins(view, margin);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        UiHelper.setMargins(view, left, top, right, bottom);
    }

    // ---------------------------------------------------------------- colours

    /**
     * Reads "#rgb", "#rrggbb", "#aarrggbb" (the '#' is optional) or a colour name. Null or blank
     * gives 0 (transparent); anything else throws IllegalArgumentException.
     */
    public static int parseColor(String value) {
        // Null or blank gives 0, a fully transparent colour, instead of an exception.
        if (isBlank(value)) {
            return 0;
        }
        String text = value.trim();
        // A leading '#' or "0x"/"0X" is removed, so "#ff0000" and "0xff0000" are read the same
        // way.
        if (text.startsWith("#")) {
            text = text.substring(1);
        } else if (text.startsWith("0x") || text.startsWith("0X")) {
            text = text.substring(2);
        }
        // Only all-hex text takes the manual path; three digits are doubled, e.g. "f0a" becomes
        // "ff00aa".
        if (text.matches("[0-9a-fA-F]+")) {
            if (text.length() == 3) {
                text = "" + text.charAt(0) + text.charAt(0) + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2);
            }
            if (text.length() == 6) {
                // Six digits get full alpha ORed in, e.g. "ff00aa" gives 0xffff00aa.
                // Long.parseLong is used because values with the top bit set do not fit a positive
                // int.
                return (int) (0xff000000L | Long.parseLong(text, 16));
            }
            if (text.length() == 8) {
                // Eight digits already carry alpha; the cast keeps the low 32 bits, e.g.
                // "80ff0000" is half-transparent red.
                return (int) Long.parseLong(text, 16);
            }
        }
        // Colour names and hex text of other lengths end up here with the prefix already removed;
        // Color.parseColor accepts names such as "red" and throws IllegalArgumentException for
        // anything it cannot read.
        return Color.parseColor(text);
    }

    public static int parseColor(String value, int fallback) {
        return parseColorOrDefault(value, fallback);
    }

    public static int parseColorOrDefault(String value, int fallback) {
        if (isBlank(value)) {
            return fallback;
        }
        try {
            // NumberFormatException extends IllegalArgumentException, so the catch below covers
            // both parse failures.
            return parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * The colour string, or the fallback colour when it is missing or unreadable.
     */
    public static int colorize(String value, int fallback) {
        return parseColorOrDefault(value, fallback);
    }

    /**
     * The colour with its alpha set to the given fraction (0 to 1).
     */
    public static int withAlpha(int color, float alpha) {
        // The fraction is clamped to 0 to 1 and then scaled, e.g. 0.5 gives 127.5, which rounds to
        // 128 (0x80). The colour's old alpha is discarded, not scaled.
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        // Only the red, green and blue bits are kept before the new alpha is shifted into the top
        // byte; a value of 255 makes the int negative, which is the normal form of an opaque
        // colour.
        return (color & 0x00ffffff) | (a << 24);
    }

    public static int applyAlpha(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    public static int applyOpacity(int color, float opacity) {
        return withAlpha(color, opacity);
    }

    public static int withOpacity(int color, float opacity) {
        return withAlpha(color, opacity);
    }

    /**
     * A faint tint of the colour: its alpha set to the factor.
     */
    public static int adjustColor(int color, float factor) {
        // Replaces the alpha with the factor; adjustAlpha below scales the existing alpha instead.
        return withAlpha(color, factor);
    }

    /**
     * The colour with its own alpha scaled by the factor.
     */
    public static int adjustAlpha(int color, float factor) {
        // The existing alpha is multiplied by the clamped factor, e.g. alpha 128 with factor 0.5
        // becomes 64, while withAlpha would give 128 for the same factor.
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, factor)));
        return (color & 0x00ffffff) | (a << 24);
    }

    /**
     * The theme's text colour at the given alpha.
     */
    public static int blendColor(h.a.t<ThemeConfig> theme, float alpha) {
        int textColor = theme.f(ThemeConfig::getTextColorValue).j(Color.BLACK);
        return withAlpha(textColor, alpha);
    }

    public static boolean isDarkColor(int color) {
        // Weighted luma of red, green and blue, scaled to 0 to 1; alpha is ignored. White gives
        // 1.0 and grey 128 gives about 0.502, so it counts as light. Anything under 0.5 counts as
        // dark.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255d;
        return luminance < 0.5d;
    }

    public static boolean isDark(int color) {
        return isDarkColor(color);
    }

    public static boolean isLightColor(int color) {
        return !isDarkColor(color);
    }

    /**
     * Whether the colour is dark, the question the HTML body colour is chosen by.
     */
    public static Boolean toColorInt(int color) {
        // Returns the boxed result of isDarkColor: true means the colour is dark.
        return isDarkColor(color);
    }

    /**
     * A theme whose text colour is dark (so its screens are light).
     */
    public static boolean hasDarkText(h.a.t<ThemeConfig> theme) {
        // The text colour is tested with isDarkColor; Boolean.FALSE is the value used when no
        // theme colour can be read.
        return theme.f(ThemeConfig::getTextColorValue).f(DimensionUtils::isDarkColor).j(Boolean.FALSE);
    }

    public static boolean hasDarkText() {
        return hasDarkText(ConfigurationManager.getTheme());
    }

    public static void setTextColor(TextView view, String color, int fallback) {
        view.setTextColor(parseColorOrDefault(color, fallback));
    }

    // ---------------------------------------------------------------- text styles

    /**
     * Typeface, size (sp) and colour of the style.
     */
    public static void applyStyle(TextView view, FontManager.StyleSpec style) {
        applyStyle(view, style, style.color);
    }

    /**
     * Typeface and size (sp) of the style with the given colour.
     */
    public static void applyStyle(TextView view, FontManager.StyleSpec style, int color) {
        view.setTypeface(style.typeface);
        // TextView.setTextSize(float) takes sp, so style.size is read as sp, not pixels.
        view.setTextSize(style.size);
        view.setTextColor(color);
    }

    public static void applyStyleWithColor(TextView view, FontManager.StyleSpec style, int color) {
        applyStyle(view, style, color);
    }

    public static void applyFontColor(TextView view, FontManager.StyleSpec style, int color) {
        applyStyle(view, style, color);
    }

    public static void applyTextStyleWithColor(TextView view, FontManager.StyleSpec style, int color) {
        applyStyle(view, style, color);
    }

    public static void applyBaseTextStyle(TextView view, FontManager.StyleSpec style, int color) {
        applyStyle(view, style, color);
    }

    /**
     * The style in the theme's text colour.
     */
    public static void applyBaseTextStyle(TextView view, FontManager.StyleSpec style, h.a.t<ThemeConfig> theme) {
        // Takes the text colour from the given theme, with the style's own colour passed as the
        // default.
        applyStyle(view, style, theme.f(ThemeConfig::getTextColorValue).j(style.color));
    }

    public static void applyTextStyle(TextView view, FontManager.StyleSpec style) {
        applyStyle(view, style);
    }

    public static void applyTextStyle(TextView view, FontManager.StyleSpec style, int color) {
        applyStyle(view, style, color);
    }

    /**
     * The style at a fraction of its size.
     */
    public static void applyTextStyle(TextView view, FontManager.StyleSpec style, float scale) {
        applyTextSize(view, style, scale);
    }

    /**
     * The size and colour of the style in another typeface.
     */
    public static void applyTextStyle(TextView view, FontManager.StyleSpec style, Typeface typeface) {
        // applyStyle sets the style's typeface first, and the given typeface then replaces it;
        // size and colour stay from the style.
        applyStyle(view, style);
        view.setTypeface(typeface);
    }

    /**
     * The theme's text colour.
     */
    public static void applyTextStyle(TextView view, h.a.t<ThemeConfig> theme) {
        view.setTextColor(theme.f(ThemeConfig::getTextColorValue).j(view.getCurrentTextColor()));
    }

    public static void applyTextSize(TextView view, FontManager.StyleSpec style, float scale) {
        view.setTypeface(style.typeface);
        // The scale multiplies the sp size, e.g. 20sp at 0.8 becomes 16sp.
        view.setTextSize(style.size * scale);
        view.setTextColor(style.color);
    }

    public static void applyFontStyleScaled(TextView view, FontManager.StyleSpec style, float scale) {
        applyTextSize(view, style, scale);
    }

    public static void applyStyleWithSize(TextView view, FontManager.StyleSpec style, int size) {
        view.setTypeface(style.typeface);
        // The int size replaces the style's size and is also read as sp.
        view.setTextSize(size);
        view.setTextColor(style.color);
    }

    public static void applyTextStyleWithSize(TextView view, FontManager.StyleSpec style, int size) {
        applyStyleWithSize(view, style, size);
    }

    /**
     * Typeface and size of the style; the view keeps its colour.
     */
    public static void applyFont(TextView view, FontManager.StyleSpec style) {
        // Colour is not touched, so the view keeps whatever colour it already has.
        view.setTypeface(style.typeface);
        view.setTextSize(style.size);
    }

    public static void applyFont(TextView view, FontManager.StyleSpec style, int color) {
        applyStyle(view, style, color);
    }

    public static void styleButton(TextView view, FontManager.StyleSpec style) {
        applyFont(view, style);
    }

    public static void styleText(TextView view, FontManager.StyleSpec style) {
        applyStyle(view, style);
    }

    public static void styleText(TextView view, FontManager.StyleSpec style, int color) {
        applyStyle(view, style, color);
    }

    public static void styleView(TextView view, FontManager.StyleSpec style, int color) {
        applyStyle(view, style, color);
    }

    /**
     * Appends the text in the typeface and pixel size given.
     */
    public static void appendStyled(SpannableStringBuilder builder, String text, Typeface typeface, int sizePx) {
        // The spans cover only the text just appended, from the builder's old length to its new
        // length; empty text gives zero-length spans.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE stops later appends from taking on this typeface and size.
        // AbsoluteSizeSpan(int) reads the size as pixels, not dp.
        builder.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // ---------------------------------------------------------------- backgrounds and resources

    /**
     * A "#..." value is a colour; anything else names a drawable resource.
     */
    public static void applyBackground(Context context, View view, String background) {
        if (isBlank(background)) {
            return;
        }
        // Only a '#' prefix counts as a colour here, so "0xff0000" is looked up as a drawable
        // name. An unreadable '#' value gives a transparent background.
        if (background.trim().startsWith("#")) {
            view.setBackgroundColor(parseColorOrDefault(background, Color.TRANSPARENT));
            return;
        }
        // An unknown drawable name returns null, and the view keeps its current background.
        Drawable drawable = getDrawableByName(context, background);
        if (drawable != null) {
            view.setBackground(drawable);
        }
    }

    public static void loadBackground(Context context, View view, String background) {
        applyBackground(context, view, background);
    }

    public static void styleView(Context context, View view, String background) {
        applyBackground(context, view, background);
    }

    public static void applyBackgroundColor(Context context, View view, String color) {
        // Null or blank colour text gives a transparent background; the context is not used.
        view.setBackgroundColor(parseColorOrDefault(color, Color.TRANSPARENT));
    }

    public static int getDrawableId(Context context, String name) {
        // A null context or a blank name gives 0, which is never a valid resource id, so callers
        // test the result against 0.
        if (context == null || isBlank(name)) {
            return 0;
        }
        // Looks the trimmed name up among the drawables of the app's own package; getIdentifier
        // returns 0 when there is no match.
        return context.getResources().getIdentifier(name.trim(), "drawable", context.getPackageName());
    }

    public static int getDrawableResId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static int getResourceId(Context context, String name) {
        return getDrawableId(context, name);
    }

    public static Drawable getDrawableByName(Context context, String name) {
        int id = getDrawableId(context, name);
        return id != 0 ? ContextCompat.getDrawable(context, id) : null;
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawableByName(context, name);
    }

    public static Drawable loadIconDrawable(Context context, String name) {
        return getDrawableByName(context, name);
    }

    public static int getStringResId(Context context, String name) {
        if (context == null || isBlank(name)) {
            return 0;
        }
        // Same lookup as getDrawableId, but among string resources.
        return context.getResources().getIdentifier(name.trim(), "string", context.getPackageName());
    }

    /**
     * The string resource the text names, or the text itself.
     */
    public static String resolveString(Context context, String text) {
        int id = getStringResId(context, text);
        // Text that names a string resource, such as "offline", is replaced by its localized
        // value; any other text, including null, is returned unchanged.
        return id != 0 ? context.getString(id) : text;
    }

    public static String localize(Context context, String text) {
        return resolveString(context, text);
    }

    public static String localizeText(Context context, String text) {
        return resolveString(context, text);
    }

    // ---------------------------------------------------------------- parsing

    public static boolean isBlank(String value) {
        // Whitespace-only strings count as blank just as null and empty ones do.
        return value == null || value.trim().isEmpty();
    }

    public static int parseInt(String value, int fallback) {
        if (isBlank(value)) {
            return fallback;
        }
        try {
            // Only whole numbers in int range parse; "12.0", "12px" or anything beyond int range
            // give the fallback.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int parseIntOrDefault(String value, int fallback) {
        return parseInt(value, fallback);
    }

    public static long parseLong(String value, long fallback) {
        if (isBlank(value)) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A whole or decimal number, cut to a whole one ("12.5" gives 12).
     */
    public static long parseMillis(String value, long fallback) {
        if (isBlank(value)) {
            return fallback;
        }
        try {
            // Accepts decimals and exponents, and the cast truncates toward zero, e.g. "-12.5"
            // gives -12 and "1e3" gives 1000; "NaN" becomes 0 under Java's cast rules.
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static float parseFloat(String value, float fallback) {
        if (isBlank(value)) {
            return fallback;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static float parseFloatOr(String value, float fallback) {
        return parseFloat(value, fallback);
    }

    /**
     * Whole years since a "yyyy-MM-dd" birth date; -1 when it can't be read.
     */
    public static int parseAge(String birthDate) {
        if (isBlank(birthDate)) {
            return -1;
        }
        try {
            // A new formatter is built on each call. SimpleDateFormat is lenient by default, so
            // out-of-range fields roll over instead of failing.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthDate.trim());
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            Calendar now = Calendar.getInstance();
            // Year difference, reduced by one when the birth day of the year has not yet come this
            // year, e.g. a birthday on day 200 with today on day 150 takes one year off.
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        } catch (ParseException e) {
            // Unparsable text gives -1, the same value as blank input.
            return -1;
        }
    }

    // ---------------------------------------------------------------- time

    /**
     * Unix time in seconds.
     */
    public static long getTimestamp() {
        // Integer division drops the milliseconds, e.g. 1999 ms counts as 1 second.
        return System.currentTimeMillis() / 1000L;
    }

    public static long currentTimestamp() {
        return getTimestamp();
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from one hour.
     */
    public static String formatDuration(int seconds) {
        // Negative input is clamped to 0. For example 3725 seconds is 1 hour, 2 minutes and 5
        // seconds, giving "1:02:05", while 65 seconds gives "1:05".
        int total = Math.max(0, seconds);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /**
     * Milliseconds, formatted as formatDuration(int) formats seconds.
     */
    public static String formatDuration(long millis) {
        // Millisecond input is truncated to whole seconds first, e.g. 1999 gives "0:01".
        return formatDuration((int) (millis / 1000L));
    }

    /**
     * A post date relative to now, e.g. "5 minutes ago".
     */
    public static String formatDate(long millis) {
        // Minute resolution means spans under a minute are shown in minutes, not seconds.
        return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static String formatDateMillis(long millis) {
        // Medium-length date in the device's default locale, with no time of day.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(millis));
    }

    // ---------------------------------------------------------------- gamification

    /**
     * Percent (0 to 100) of the way from the level's bottom points to its top points.
     */
    public static int getLevelProgress(h.a.t<UserProgress> progress) {
        UserProgress value = progress.a;
        // Missing progress or a missing level gives 0.
        if (value == null || value.getLevel() == null) {
            return 0;
        }
        Asset level = value.getLevel();
        // Points and the level bounds are strings, and each that can't be read counts as 0.
        long points = parseLong(value.getPoints(), 0L);
        long bottom = parseLong(level.getPointsBottom(), 0L);
        long top = parseLong(level.getPointsTop(), 0L);
        // An empty or inverted level range counts as complete, which also keeps the division below
        // from dividing by zero.
        if (top <= bottom) {
            return 100;
        }
        // Long arithmetic, e.g. 150 points in a level from 100 to 300 gives 50 times 100 over 200,
        // which is 25. Points outside the range are clamped to 0 or 100 on the next line.
        long percent = (points - bottom) * 100L / (top - bottom);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    public static int getUserProgress(h.a.t<UserProgress> progress) {
        return getLevelProgress(progress);
    }

    // ---------------------------------------------------------------- keyboard, activities

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so a view that is not attached to a window has nothing
            // to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // Focus is requested first because the input method shows for the view that has focus;
        // SHOW_IMPLICIT lets the system decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void launchActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Blurred backgrounds need RenderScript, there from API 17.
     */
    public static boolean isBlurSupported() {
        return Build.VERSION.SDK_INT >= 17;
    }

    public static boolean initBlur() {
        return isBlurSupported();
    }

    // ---------------------------------------------------------------- offer messages

    public static void showOfflineMessage(Context context) {
        if (context != null) {
            // A null context means no toast is shown.
            Toast.makeText(context, R.string.offline, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Re-reads the free-to-play state once an offering has closed.
     */
    public static void onOfferingClosed(Context context) {
        // The context is not used; the state is reloaded through FreeTrialState.INSTANCE alone.
        FreeTrialState.INSTANCE.refreshAsync();
    }

    /**
     * Re-reads the free-to-play state after an upgrade.
     */
    public static void refresh(Context context) {
        FreeTrialState.INSTANCE.refreshAsync();
    }

    // ---------------------------------------------------------------- notifications

    public static h.a.t<NotificationManager> getNotificationManager(Context context) {
        return h.a.t.h((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Creates the app's notification channel, whose id is the package name.
     */
    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26, so nothing happens on older versions.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // The channel id is the package name; registering an existing id again is allowed
                // by the platform and updates its name.
                manager.createNotificationChannel(createNotificationChannel(context, manager, context.getPackageName()));
            }
        }
    }

    /**
     * A low-importance channel with the given id, named after the app; the caller registers it.
     */
    public static NotificationChannel createNotificationChannel(Context context, NotificationManager manager, String id) {
        // The manager argument is not used; the channel is only built here.
        return new NotificationChannel(id, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
    }

    /**
     * Opens the app as its launcher icon does.
     */
    public static PendingIntent createContentIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            // Without a launcher activity the fallback intent carries only the package, which the
            // system resolves when the intent is sent.
            intent = new Intent().setPackage(context.getPackageName());
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one PendingIntent,
        // updated to the latest intent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static PendingIntent sessionActivityIntent(Context context) {
        return createContentIntent(context);
    }

    /**
     * A notification button that broadcasts the action to NotificationBroadcastReceiver.
     */
    public static NotificationCompat.Action createAction(Context context, int icon, int title, String action) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class).setAction(action);
        // The action's hashCode is the request code, so buttons with different actions, such as
        // play and pause, get separate PendingIntents instead of overwriting one another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, action.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Action(icon, context.getString(title), pendingIntent);
    }
}
