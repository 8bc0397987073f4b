/*
 * Static helpers that the app's screens share for dialogs, toasts, snackbars, styled text,
 * drawables, animations, storage folders and request URLs. Text helpers turn custom `{...}`
 * markup, `<body>` HTML or timestamp templates into display strings. URL helpers fill placeholder
 * query values from configuration and sign media URLs with an HMAC-based query. Font styles and
 * thumbnail sizes come from `App.instance.appComponent`. Theme and remote values come from
 * `ConfigurationManager`. The short methods at the end pass their arguments straight to the main
 * helpers under other names.
 */
package app.config;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.prinorix.app.App;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rcs.socialclub.tv.R;

import app.share.QueryEntryEncoder;
import app.share.LastStringReducer;
import app.share.LinkSpan;
import app.share.QueryParamAppender;
import app.share.NestedMapToken;
import app.share.QueryParamEntryMapper;
import app.share.DimensionUtils;
import app.share.EntryKeyComparator;
import app.share.SignQueryAppender;
import app.share.LinkClickCallback;
import app.share.LastStringSelector;
import app.share.FadeEndListener;
import app.share.ContrastColorMapper;
import app.share.EncryptMapper;
import app.share.LabeledItem;
import app.share.CustomTypefaceSpan;
import app.share.LabeledArrayAdapter;
import app.share.ItemCallback;
import app.share.ItemActionHandler;
import app.share.FontManager;
import app.share.DismissListener;
import app.ui.dialog.message.CancelClickListener;
import app.share.NoopCancelListener;
import app.share.CancelDialogOnly;
import app.share.ForwardingCancelListener;
import app.share.CancelAfterListener;
import app.share.SnackbarSettingsClick;
import app.share.CancelLogClick;
import app.share.ShareChoiceListener;
import app.share.ItemActionListener;
import app.share.PinnedItemListener;
import app.share.RePostListener;
import app.share.ShareCopyListener;
import app.share.ShareEmailClick;
import app.share.ShareClickListener;
import app.share.ActionClickListener;
import app.share.VisibilityConsumer;
import app.access.AccessChecker;
import app.feed.CommentItem;
import app.feed.CategoryItem;
import app.feed.PostItem;
import app.common.MarkupAttributes;
import app.content.config.ConfigurationManager;
import app.json.adapters.CodesObjectAdapterFactory;
import app.net.request.ApiRequest;
import app.net.request.ParamProvider;
import app.net.request.TimeTokenResolver;
import app.net.request.register.RegisterParamProvider;
import app.content.model.ContentType;
import app.content.model.Country;
import app.content.model.Credits;
import app.content.model.NamedItem;
import app.content.model.PersonRef;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.state.UserState;
import app.media.thumbnail.CustomThumbnailFormat;
import app.media.thumbnail.ThumbnailFormat;
import app.media.thumbnail.PosterThumbnailFormat;
import app.media.thumbnail.SquareThumbnailFormat;
import app.media.thumbnail.StandardThumbnailFormat;
import app.media.thumbnail.WidescreenThumbnailFormat;
import app.ui.external.ExternalDisabledClickListener;
import app.ui.external.LeaveAppCallback;
import app.ui.external.LeaveAppCancelListener;
import app.ui.external.LeaveAppContinueListener;
import app.downloads.gesture.ShareHelper;

import h.a.j0.g_2;
import h.a.k0.e2;
import h.a.k0.q2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import timber.log.Timber;

public class AppUtils {

    /**
     * Marker that `formatTimestampTemplate` looks for inside each "::"-delimited token. The token
     * is then split on "_", so part 1 is the epoch-seconds value and part 2 is the
     * `SimpleDateFormat` pattern.
     */
    private static final String TIMESTAMP = "timestamp_";
    /**
     * Placeholder values that a caller may put into URL parameters. `applyThumbnailSizes` compares
     * them to the current values without regard to case and swaps in a configured number.
     */
    private static final String REPLACE_CONTENT_THUMB_WIDTH = "::content_thumb_slider_width::";
    private static final String REPLACE_CUSTOM_WIDTH = "::content_thumb_width::";
    /**
     * Three alternative placeholders for the "max" parameter. They are tried in the order search,
     * avatar, favorites.
     */
    private static final String REPLACE_SEARCH_MAX = "::search_max::";
    private static final String REPLACE_AVATAR_MAX = "::avatar_max::";
    private static final String REPLACE_FAVORITE_MAX = "::favorites_max::";

    /**
     * Only 2, 3 and 4 give true. Every other value, including 0, 1, 5 and negatives, gives false.
     */
    public static boolean isAllowedCode(int rating) {
        return rating == 4
                || rating == 3
                || rating == 2;
    }

    /**
     * Caps the list at six names before joining. For example, eight countries give the first six
     * names separated by ", ".
     */
    public static String joinNames(List<? extends NamedItem> items) {
        return joinNamesLimited(items, 6);
    }

    /**
     * Builds a " / "-separated one-line summary. For a non-live video with countries, a title, no
     * type2, a url and captions, the result is duration / countries / title / url / (CC). The
     * `StringBuilder` itself is returned as the `CharSequence`.
     */
    public static CharSequence buildMediaSummary(@NonNull Video video, boolean addLanguage) {
        final StringBuilder builder = new StringBuilder();

        // A live video shows "LIVE" in place of a duration.
        if (video.isLive()) {
            builder.append("LIVE");
        } else {
            // The duration is cast to int and handed to `DimensionUtils.formatDuration` as
            // seconds.
            final int durSeconds = (int) video.getDuration();
            builder.append(DimensionUtils.formatDuration(durSeconds));
        }

        // The 30-character cap is applied to each segment on its own, not to the whole summary.
        final int maxLen = 30;
        final List<Country> items = video.getItems();
        if (items != null && !items.isEmpty()) {
            builder.append(" / ");
            builder.append(AccessChecker.truncate(joinNames(items), maxLen ));
        }

        if (video.getTitle() != null && video.getTitle().length() > 0) {
            builder.append(" / ");
            builder.append(AccessChecker.truncate(video.getTitle(), maxLen ));
        }

        // type2 takes precedence. The url is shown only when type2 is null or empty, so at most
        // one of the two appears.
        if( video.getType2() != null && video.getType2().length() > 0){
            builder.append(" / ");
            builder.append(AccessChecker.truncate(video.getType2(), maxLen ));
        } else if( video.getUrl() != null && video.getUrl().length() > 0){
            builder.append(" / ");
            builder.append(AccessChecker.truncate(video.getUrl(), maxLen ));
        }

        // Only whether captions exist matters; the "(CC)" marker is added once however many there
        // are.
        if(video.getCaptions() != null && video.getCaptions().size() > 0){
            builder.append(" / " + "(CC)");
        }

        final Credits credits = video.getMeta();
        // The language segment needs the flag, a non-null meta and a non-empty language name all
        // at once.
        if (addLanguage && credits != null && credits.getLanguageName() != null && credits.getLanguageName().length() > 0) {
            builder.append(" / " + credits.getLanguageName());
        }
        return builder;
    }

    /**
     * Advanced markup builder that parses simple HTML tags and custom markup
     *
     * @param markup text containing custom markup
     */
    public static Spanned buildMarkupSpannable(final String markup, final float scale, final int defaultColor,
                                               final boolean isNavigation, @Nullable LinkClickCallback callback) {
        Timber.d("spannable: %s", markup);
        // The secondary style size is the font size for the `<body>` path unless `isNavigation`
        // asks for the navigation title size instead.
        final float defaultFontSize = App.instance.appComponent.getFontManager().getSecondaryStyle().size;
        // The HTML path is tried first. `parseHtmlBody` returns non-null only for markup
        // containing `<body>` that renders to non-empty text, and in that case the `{...}` markup
        // below is never parsed.
        final Spanned htmlSpanned = parseHtmlBody(markup, scale, isNavigation ? App.instance.appComponent.getFontManager().getNavTitleStyle().size : defaultFontSize);
        if (htmlSpanned != null) {
            return htmlSpanned;
        }

        // `sb` is cleared at the start of each match, so it holds only the literal text since the
        // previous fragment plus this fragment's replacement text.
        final StringBuffer sb = new StringBuffer();
        final SpannableStringBuilder builder = new SpannableStringBuilder();

        // `Html.fromHtml` treats a raw newline as plain whitespace, so newlines become `<br/>` to
        // keep line breaks.
        final String input = markup.replaceAll("\n", "<br/>");
        // The lazy pattern makes each fragment end at its first closing brace. Nested braces are
        // therefore cut short.
        final String regex = "\\{.*?\\}";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            sb.setLength(0);

            final String fragmentString = matcher.group();
            final MarkupAttributes attributes = new MarkupAttributes(fragmentString);

            String text = attributes.getAttribute("text");
            final String urlString = attributes.getAttribute("link");
            final String category = attributes.getAttribute("style");
            final String weight = attributes.getAttribute("weight");
            final String size = attributes.getAttribute("size");
            final String display = attributes.getAttribute("display");

            // With display "date", all-digit text is read as epoch seconds and formatted as a
            // date. For example, "60" becomes 60000 ms before `DimensionUtils.formatDateMillis`.
            if("date".equals(display) && !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
                final long timestampLong = TimeUnit.SECONDS.toMillis(Long.parseLong(text));
                text = DimensionUtils.formatDateMillis(timestampLong);
            }

            // `appendReplacement` copies the literal text before the fragment and then the
            // fragment's text into `sb`.
            matcher.appendReplacement(sb, text);
            // The chunk is rendered as HTML, so the `<br/>` tags and other tags in the literal
            // text take effect.
            final Spanned spanned = Html.fromHtml(sb.toString());

            builder.append(spanned);

            // The span start counts back `text.length()` characters from the end. This assumes the
            // rendered chunk ends with the fragment text unchanged.
            final int textStart = builder.length() - text.length();
            // The link span covers only the fragment text. It receives the link, callback, style,
            // default color, size and scale.
            builder.setSpan(new LinkSpan(urlString, callback, category, defaultColor, size, scale), textStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            FontManager.StyleSpec ARCHIVO_MEDIUM;
            FontManager.StyleSpec ARCHIVO_MEDIUM_ITALIC;
            FontManager.StyleSpec ARCHIVO_SEMI_BOLD;
            FontManager.StyleSpec fontStyle;

            // The "subtitle" style uses the error font style. Otherwise weight decides: empty or
            // "bold" gives the primary style, "italic" the primary italic style, and any other
            // value the secondary style.
            if("subtitle".equals(category)) {
                fontStyle = App.instance.appComponent.getFontManager().getErrorStyle();
                builder.setSpan(new CustomTypefaceSpan(fontStyle), textStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ARCHIVO_MEDIUM = App.instance.appComponent.getFontManager().getPrimaryStyle();
                ARCHIVO_MEDIUM_ITALIC = App.instance.appComponent.getFontManager().getPrimaryItalicStyle();
                ARCHIVO_SEMI_BOLD = App.instance.appComponent.getFontManager().getSecondaryStyle();
                if(TextUtils.isEmpty(weight)){
                    fontStyle = ARCHIVO_MEDIUM;
                } else {
                    if("bold".equals(weight))
                        fontStyle = ARCHIVO_MEDIUM;
                    else if("italic".equals(weight))
                        fontStyle = ARCHIVO_MEDIUM_ITALIC;
                    else
                        fontStyle = ARCHIVO_SEMI_BOLD;
                }
                builder.setSpan(new CustomTypefaceSpan(fontStyle), textStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A space after every fragment keeps two adjacent fragments from running together.
            builder.append(" ");
        }

        sb.setLength(0);
        // `appendTail` adds whatever follows the last fragment. When there are no fragments at
        // all, the whole input is rendered here as HTML.
        matcher.appendTail(sb);

        builder.append(Html.fromHtml(sb.toString()));
        return builder;
    }

    /** Invokes the markup builder with unit scale and the regular font size */
    public static Spanned buildMarkupSpannableDefault(String markup, @Nullable LinkClickCallback callback, int activeColor) {
        return buildMarkupSpannable(markup, 1f, activeColor, false, callback);
    }

    /**
     * Copies only the id, into primaryId, and the name. Other fields of the new entry are left at
     * their defaults.
     */
    public static CategoryItem toSearchEntry(PersonRef item) {
        final CategoryItem entry = new CategoryItem();
        entry.setPrimaryId(item.getId());
        entry.setName(item.getName());
        return entry;
    }

    /**
     * Replaces the value only when it equals the placeholder, ignoring case. A missing key gives
     * null, which never matches, so nothing is added. The boolean return lets callers chain
     * alternatives.
     */
    public static boolean replaceIfMatches(Map<String, String> params, String key, String pattern, int value) {
        if (pattern.equalsIgnoreCase(params.get(key))) {
            params.put(key, String.valueOf(value));
            return true;
        }
        return false;
    }

    @SuppressLint("RestrictedApi")
    public static <T extends d.c0.a.a.a> T findByContentId(String parentId, List<T> holders) {
        // A null parentId returns null without scanning. Otherwise the first holder whose
        // "content_id" string equals parentId wins.
        if(parentId != null) for (T holder : holders) {
            if (holder.a_4.getAsString("content_id").equals(parentId)) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Animates alpha over a fixed 500 ms after the given delay. The possibly null end handler is
     * wrapped in `FadeEndListener`.
     */
    public static void fadeView(final View view, float toAlpha, long delay, @Nullable final Runnable endHandler) {
        view.animate()
                .alpha(toAlpha)
                .setDuration(500)
                .setStartDelay(delay)
                .setListener(new FadeEndListener(endHandler))
                .start();
    }

    /**
     * Centered long toast from a string resource. A null context is ignored, so callers may pass
     * one from a detached screen.
     */
    public static void showLongToast(Context context, int resId) {
        if (context != null) {
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Same as the resource version but takes literal text.
     */
    public static void showLongToastText(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Centered short toast from a string resource. Nothing happens for a null context.
     */
    public static void showShortToast(Context context, int resId) {
        if (context != null) {
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    /**
     * Short, centered, literal-text toast with the same null guard.
     */
    public static void showShortToastText(Context context, String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * The message appears as the title with no body. The dialog cannot be cancelled, so only OK,
     * handled by `DismissListener`, closes it.
     */
    public static void showMessageDialog(final Activity activity, int messageResId) {
        if (activity == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(messageResId);
        builder.setPositiveButton(R.string.ok, DismissListener.INSTANCE);
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showMessageWithDetail(Context context, int messageResId, String details) {
        // The context is cast to `Activity` to skip finishing screens, so callers must pass an
        // `Activity`.
        if (context == null || ((Activity) context).isFinishing()) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(messageResId);
        // details is optional; with null only the title is shown.
        if( details != null )
            builder.setMessage(details);
        builder.setPositiveButton(R.string.ok, CancelDialogOnly.instance);
        builder.setCancelable(false);
        // `showAndFocusDialog` moves focus to OK so key-based navigation lands on the button.
        showAndFocusDialog(builder);
    }

    public static void showDialogWithCallback(Context context, int messageResId, String details, DialogInterface.OnClickListener onClick) {
        if (context == null || ((Activity) context).isFinishing()) return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(messageResId);
        if( details != null )
            builder.setMessage(details);
        // The caller's listener is wrapped in `ForwardingCancelListener` instead of being set
        // directly.
        builder.setPositiveButton(R.string.ok, new ForwardingCancelListener(onClick));
        builder.setCancelable(false);
        showAndFocusDialog(builder);
    }

    public static void showTwoButtonDialog(Activity activity, int titleResId, int messageResId, int postiveTitleId, DialogInterface.OnClickListener positiveBtnListener, int negativeTitleId, DialogInterface.OnClickListener negativeBtnListener) {
        if(activity == null) return;

        // Both two-button variants use the light alert theme and cannot be cancelled, so the user
        // must pick one of the buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Light_Dialog_Alert);
        builder.setMessage(messageResId);
        builder.setTitle(titleResId);
        builder.setPositiveButton(postiveTitleId, positiveBtnListener);
        builder.setNegativeButton(negativeTitleId, negativeBtnListener);
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showTitledDialog(Activity activity, int titleResId, String text, int postiveTitleId, DialogInterface.OnClickListener positiveBtnListener, int negativeTitleId, DialogInterface.OnClickListener negativeBtnListener) {
        if(activity == null) return;

        //Create the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Light_Dialog_Alert);
        builder.setTitle(titleResId);
        builder.setMessage(text);
        builder.setPositiveButton(postiveTitleId, positiveBtnListener);
        builder.setNegativeButton(negativeTitleId, negativeBtnListener);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Message-only dialog with no title. OK is handled by `CancelClickListener` and receives
     * focus.
     */
    public static void showTextDialog(Activity activity, String message) {

        if(activity == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, CancelClickListener.INSTANCE);
        builder.setCancelable(false);
        showAndFocusDialog(builder);
    }

    @SuppressWarnings("unchecked")
    public static <T> void showOptionsDialog(Context context, List<? extends LabeledItem<T>> options, ItemCallback<T> callback) {
        // The unchecked cast only widens how the list is typed; the list is only read here, by the
        // adapter and the click listener.
        final List<LabeledItem<T>> items = (List<LabeledItem<T>>) options;
        // Row text color comes from the theme's dialog text color, with `Color.BLACK` supplied as
        // the default.
        final int textColor = (Integer) ConfigurationManager.getTheme().f(ThemeConfig::getDialogTextColor).j(Color.BLACK);
        final LabeledArrayAdapter<T> adapter = new LabeledArrayAdapter<>(context, items, textColor);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Light_Dialog_Alert);
        builder.setTitle(R.string.dialog_options_title_tv);
        builder.setCancelable(false);
        // The click listener gets the same list the adapter shows, along with the caller's
        // callback.
        builder.setAdapter(adapter, new ShareChoiceListener(callback, items));
        builder.show();
    }

    /**
     * Cancel goes through `CancelLogClick` with the caller's `cancelCode`. Login is the caller's
     * own listener.
     */
    public static void showLoginDialog(Context context, int messageResId, int cancelCode, DialogInterface.OnClickListener loginListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageResId);
        builder.setTitle(R.string.hey);
        builder.setPositiveButton(R.string.login_register, loginListener);
        builder.setNegativeButton(R.string.cancel, new CancelLogClick(cancelCode));
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showPremiumDialog(Activity activity, int resId) {

        if(activity == null) return;
        // Title Images
        int padding = DimensionUtils.dpToPx(15);

        TextView titleView = new TextView(activity);
        titleView.setText(R.string.not_premium_title);
        titleView.setPadding(padding, padding, padding,padding);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(23);
        titleView.setTextColor(Color.BLACK);

        TextView messageText = new TextView(activity);
        // A `resId` of 0 means "no message given" and selects the parental-controls locked
        // message.
        if(resId == 0) {
            messageText.setText(R.string.parentalcontrols_lockedaccess);
        } else {
            messageText.setText(resId);
        }

        messageText.setPadding(padding, padding, padding,padding);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(18);
        messageText.setTextColor(Color.BLACK);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // OK has a null listener, so the button only closes the dialog.
        builder.setCustomTitle(titleView)
                .setView(messageText)
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    /**
     * Creates and shows the dialog, then focuses OK. The button is looked up only after `show()`,
     * because `AlertDialog` builds its buttons when it is shown. A dialog without a positive
     * button is left unfocused.
     */
    public static void showAndFocusDialog(AlertDialog.Builder builder) {
        final AlertDialog alertDialog = builder.create();
        if (alertDialog != null) {
            alertDialog.show();
            Button btnPos = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btnPos != null) {
                btnPos.requestFocus();
            }
        }
    }

    public static void showSnackbar(View V, int resId) {
        // Returns early for a null view or context, since the snackbar and its settings action
        // both need them.
        if(V == null) return;
        Context context = V.getContext();
        if(context == null) return;

        CharSequence text = V.getResources().getText(resId);

        // Attaches to the nearest CoordinatorLayout or the content view
        final Snackbar snackbar = Snackbar.make(V, text, Snackbar.LENGTH_LONG);

        SnackbarSettingsClick clickHandler = new SnackbarSettingsClick(context);
        snackbar.setAction(R.string.settings, clickHandler);

        snackbar.setActionTextColor(Color.WHITE);
        // The explicit 3000 ms duration replaces `LENGTH_LONG`.
        snackbar.setDuration(3000);
        snackbar.show();
    }

    /**
     * Local method attempts to insert timestamp at runtime, supported formats listed below.
     * @param restTemplate Template of replaced parameter "value" where timestamp is expected as ::timestamp_1474998171_MM/dd/yy::
     *                     Standardized as ::timestamp_value_SimpleDateFormat::
     * @return modified string where timestamp template was replaced.
     */
    public static String formatTimestampTemplate(String restTemplate){
        // Blank or null input gives an empty string rather than null.
        if(AppUtils.isBlank(restTemplate)) return "";
        final String delimeter = "::";
        final StringBuilder sb = new StringBuilder();
        // Splits on "::". For example, "On ::timestamp_60_HH:mm:: ok" yields the tokens "On ",
        // "timestamp_60_HH:mm" and " ok". Only the middle token is formatted. A pattern containing
        // "_" is cut at that underscore.
        final Scanner scan = new Scanner(restTemplate).useDelimiter(delimeter);

        while (scan.hasNext()) {
            final String token = scan.next();
            if (token.contains(TIMESTAMP)) {
                final String[] timeToken = token.split("_");
                // A timestamp token with fewer than three "_" parts is dropped from the output
                // entirely.
                if(timeToken.length > 2) { // otherwise, discard current token
                    final String value = timeToken[1];
                    final String format = timeToken[2];
                    final DateFormatSymbols symbols = new DateFormatSymbols();
                    // AM/PM markers are fixed to "AM" and "PM" whatever the default locale, while
                    // other pattern fields still follow that locale.
                    symbols.setAmPmStrings(new String[]{"AM", "PM"});
                    final SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
                    dateFormat.setDateFormatSymbols(symbols);
                    // A non-numeric value makes `Long.parseLong` throw. The exception is not
                    // caught here and reaches the caller.
                    final long timestampLong = TimeUnit.SECONDS.toMillis(Long.parseLong(value));
                    sb.append(dateFormat.format(new Date(timestampLong)));
                }
            } else {
                // tokens that are not timestamps are kept as they are
                sb.append(token);
            }
        }
        scan.close();
        return sb.toString();
    }

    /**
     * Appends "label: names" plus a newline. names holds at most six entries and is then truncated
     * to `maxChars`. A null or empty list appends nothing.
     */
    public static void appendCreditLine(List<? extends NamedItem> models, StringBuilder creditsText, String label, int maxChars) {
        if (models != null && !models.isEmpty()) {
            creditsText.append(label).append(": ").append(AccessChecker.truncate(joinNames(models), maxChars)).append("\n");
        }
    }

    /**
     * One solid fill, one corner radius for all corners and a uniform stroke.
     */
    public static Drawable createRoundedBox(int color, float radius, int strokeSize, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeSize, strokeColor);
        return gradientDrawable;
    }

    /**
     * Two layers: a full background and a start-aligned horizontal clip of the progress color. The
     * `background` and `progress` ids let a `ProgressBar` find the layer to clip by its level.
     */
    public static Drawable createProgressDrawable(@ColorInt int progressColor, @ColorInt int backgroundColor) {
        final ShapeDrawable bg = new ShapeDrawable();
        bg.getPaint().setColor(backgroundColor);
        final ShapeDrawable sh = new ShapeDrawable();
        sh.getPaint().setColor(progressColor);
        final ClipDrawable progressShape = new ClipDrawable(sh, Gravity.START, ClipDrawable.HORIZONTAL);
        final LayerDrawable drawable = new LayerDrawable(new Drawable[]{bg, progressShape});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }

    public static void showConfirmDialog(Context context, int strResId, DialogInterface.OnClickListener l) {
        // The context must be an `Activity` for this cast. A finishing activity gets no dialog,
        // and `Builder.show()` creates and shows in one call.
        if (!((Activity)context).isFinishing()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(strResId)
                    .setPositiveButton(R.string.ok, new CancelAfterListener(l))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Null-safe variant on the `AppCompat` light dialog theme. OK is handled by
     * `NoopCancelListener`.
     */
    public static void showTitleMessageDialog(Context context, int titleResId, int messageResId) {
        if (context != null && !((Activity)context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
            builder.setTitle(titleResId);
            builder.setMessage(messageResId);
            builder.setPositiveButton(R.string.ok, NoopCancelListener.INSTANCE);
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    public static void showMoreDialog(Context context, CommentItem post, h.a.t<ItemActionHandler> actionHandler) {
        // Missing post or empty permissions log a warning and show nothing.
        if (post == null) {
            Timber.w("Post is empty");
            return;
        }
        final Set<String> permissions = post.getPermissions();
        if (permissions.isEmpty()) {
            Timber.w("Not allowed sharing, because empty list of permissions");
            return;
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_more_dialog, null);
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
        dialog.setContentView(view);
        final View deleteView = view.findViewById(R.id.deleteView);
        // Delete needs both the "SPD" permission and a logged-in user. Report needs only "SPX".
        if (permissions.contains("SPD") && UserState.isLoggedIn()) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
        final View reportView = view.findViewById(R.id.reportView);
        if (permissions.contains("SPX")) {
            reportView.setVisibility(View.VISIBLE);
        } else {
            reportView.setVisibility(View.GONE);
        }
        // Listeners are attached whatever the visibility, but a `GONE` view cannot be clicked.
        // Both listeners receive the handler, the post and the dialog.
        reportView.setOnClickListener(new ItemActionListener(actionHandler, post, dialog));
        deleteView.setOnClickListener(new PinnedItemListener(actionHandler, post, dialog));
        dialog.show();
    }

    public static void showShareDialog(Context context, ContentItem item) {
        // An item with no share url logs a warning and does nothing.
        if (item != null && !TextUtils.isEmpty(item.getShareUrl())) {
            final boolean isPost = ContentType.POST.matches(item);
            boolean canShare;
            boolean canRepost;
            if (isPost) {
                // Only post items are checked for permissions. "SPS" enables the four share
                // entries and "SPO" enables repost. Other items are treated as shareable and not
                // repostable.
                final Set<String> permissions = ((PostItem) item).getPermissions();
                if (permissions.isEmpty()) {
                    Timber.w("Not allowed sharing, because empty list of permissions");
                    return;
                }
                canShare = permissions.contains("SPS");
                canRepost = permissions.contains("SPO");
            } else {
                canRepost = false;
                canShare = true;
            }
            final View view = LayoutInflater.from(context).inflate(R.layout.layout_share_dialog, null);
            final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(context);
            dialog.setContentView(view);
            // `ShareHelper` gets the application context, not the dialog's context.
            final ShareHelper shareHelper = new ShareHelper(context.getApplicationContext(), item);
            final View rePostView = view.findViewById(R.id.rePostView);
            final View copyLinkView = view.findViewById(R.id.copyLinkView);
            final View shareByEmailView = view.findViewById(R.id.shareByEmailView);
            final View shareByMessageView = view.findViewById(R.id.shareByMessageView);
            final View shareByOtherView = view.findViewById(R.id.shareByOtherView);
            if (isPost) {
                rePostView.setOnClickListener(new RePostListener(shareHelper, item, dialog));
                if (canRepost) {
                    rePostView.setVisibility(View.VISIBLE);
                } else {
                    rePostView.setVisibility(View.GONE);
                }
                // Share click listeners are attached only when sharing is allowed.
                if (canShare) {
                    copyLinkView.setOnClickListener(new ShareCopyListener(shareHelper, item, dialog));
                    shareByEmailView.setOnClickListener(new ShareEmailClick(shareHelper, item, dialog));
                    shareByMessageView.setOnClickListener(new ShareClickListener(shareHelper, item, dialog));
                    shareByOtherView.setOnClickListener(new ActionClickListener(shareHelper, item, dialog));
                }
                // The four share views are collected and passed to a `VisibilityConsumer` built
                // with `canShare`, so they are shown or hidden together.
                final q2 shareViews = e.p.a.a.i_2.j0(new View[]{copyLinkView, shareByEmailView, shareByMessageView, shareByOtherView});
                ((e2.e_2) shareViews).a(new VisibilityConsumer(canShare));
                dialog.show();
                return;
            }
            // Non-post items are shared directly
            shareHelper.shareWithOther(item);
            return;
        }
        Timber.w("Post is empty or share_url is missing");
    }

    /**
     * The URL comes back unchanged unless it is non-empty, a config with a signing key exists, and
     * the first path segment is exactly "getmedia". For example, "/getmedia/abc" qualifies but
     * "/v/getmedia" does not. Qualifying URLs get extra parameters, sorted keys and a signature
     * appended.
     */
    public static String buildSignedUrl(@Nullable String videoUrl, String contentId, String primaryId, NetworkConfig networkConfig) {
        if (!TextUtils.isEmpty(videoUrl) && networkConfig != null && !TextUtils.isEmpty(networkConfig.getSigningKey())) {
            Uri uri = Uri.parse(videoUrl);
            final h.a.t firstSegment = ((e2) e.p.a.a.i_2.z0(uri.getPathSegments())).d();
            final Boolean requestUri = (Boolean) firstSegment.f((g_2<String, Boolean>) "getmedia"::equals).j(Boolean.FALSE);
            if (requestUri) {
                // Receipt and permissions are added only when `contentId` is non-empty. Receipt
                // also needs `primaryId`.
                if (!TextUtils.isEmpty(contentId)) {
                    Uri.Builder modifiedUri = uri.buildUpon();
                    if (!TextUtils.isEmpty(primaryId)) {
                        modifiedUri.appendQueryParameter("receipt", primaryId);
                    }

                    modifiedUri.appendQueryParameter("permissions", contentId);
                    uri = modifiedUri.build();
                }

                // Each existing query parameter name is turned into an entry by
                // `QueryParamEntryMapper` and collected into a `HashMap`, with `LastStringReducer`
                // given for repeated keys.
                final q2 queryEntries = ((e2) e.p.a.a.i_2.z0(uri.getQueryParameterNames())).D(new QueryParamEntryMapper(uri));
                final g_2 entryKey = (g_2<Map.Entry<String, String>, String>) Map.Entry::getKey;
                final g_2 entryValue = (g_2<Map.Entry<String, String>, String>) Map.Entry::getValue;
                final h.a.j0.o_2 hashMapSupplier = HashMap::new;
                final Set characteristics = h.a.k0.d0.a_4;
                Map<String, String> queryParams = (Map) ((e2) queryEntries).f(new h.a.k0.d0.a<>(hashMapSupplier,
                        new h.a.k0.y(entryKey, entryValue, LastStringReducer.INSTANCE),
                        new h.a.k0.t(LastStringReducer.INSTANCE), characteristics));

                // Auth parameters, then timestamp and timezone, are put after the URL's own
                // values. Any same-named parameter from the URL is overwritten.
                queryParams.putAll(ApiRequest.getAuthParams(networkConfig));
                queryParams.put("timestamp", String.valueOf(DimensionUtils.currentTimestamp()));
                // The "Z" pattern gives the current offset, such as "+0100", in the default
                // locale.
                queryParams.put("timezone", (new SimpleDateFormat("Z", Locale.getDefault())).format(new Date()));

                // Parameters are ordered by key before signing
                final e2 sortedEntries = new h.a.k0.j2<>((e2) e.p.a.a.i_2.z0(queryParams.entrySet()), EntryKeyComparator.INSTANCE);
                final g_2 sortedKey = (g_2<Map.Entry<String, ?>, String>) Map.Entry::getKey;
                final g_2 sortedValue = (g_2<Map.Entry<?, String>, String>) Map.Entry::getValue;
                final h.a.j0.o_2 treeMapSupplier = TreeMap::new;
                // Collecting into a `TreeMap` keeps keys in sorted order, so the same parameter
                // set always serializes to the same string for signing.
                queryParams = (Map) sortedEntries.f(new h.a.k0.d0.a<>(treeMapSupplier,
                        new h.a.k0.y(sortedKey, sortedValue, LastStringSelector.INSTANCE),
                        new h.a.k0.t(LastStringSelector.INSTANCE), characteristics));

                // The query is cleared and refilled by `QueryParamAppender` from the sorted map,
                // so the final URL lists parameters in key order.
                Uri.Builder rawUri = uri.buildUpon().clearQuery();
                final q2 serialized = queryParams != null ? e.p.a.a.i_2.z0(queryParams.entrySet()) : e.p.a.a.i_2.v();
                ((e2.e_2) serialized).C(new QueryParamAppender(rawUri));

                // The unencoded query string of the sorted entries goes through `EncryptMapper`,
                // then `SignQueryAppender`, which holds `rawUri`. The chain ends on `rawUri`,
                // whose built string is returned.
                return ((Uri.Builder) h.a.t.h(
                        buildQueryString(queryParams != null ? e.p.a.a.i_2.z0(queryParams.entrySet()) : e.p.a.a.i_2.v(), false))
                        .f(new EncryptMapper(networkConfig))
                        .f(new SignQueryAppender(rawUri))
                        .j(rawUri))
                        .build().toString();
            }
        }

        return videoUrl;
    }

    /**
     * Produces up to three lines — directors, starring, genres — each capped at 50 characters.
     * Plural labels use the list size. A null context or credits gives "".
     */
    public static String buildCreditsText(@Nullable Context context, @Nullable Credits credits) {
        if (context != null && credits != null) {
            final StringBuilder creditsText = new StringBuilder();

            List<PersonRef> directors = credits.getDirectors();
            if (directors != null && !directors.isEmpty()) {
                appendCreditLine(directors, creditsText,
                        context.getResources().getQuantityString(R.plurals.plural_directors, directors.size()),
                        50);
            }

            // Starring has no size check here because `appendCreditLine` itself skips null or
            // empty lists.
            appendCreditLine(credits.getStarring(), creditsText, context.getString(R.string.starring), 50);
            List<PersonRef> genres = credits.getGenres();
            if (genres != null && !genres.isEmpty()) {
                appendCreditLine(credits.getGenres(), creditsText,
                        context.getResources().getQuantityString(R.plurals.plural_genres, genres.size()),
                        50);
            }

            return creditsText.toString();
        } else {
            return "";
        }
    }

    /**
     * Each entry is mapped by `QueryEntryEncoder` with the same flag. When false, the mapped
     * pieces are appended back to back into one `StringBuilder` with nothing inserted between
     * them. When true, the collector is built from "&" instead.
     */
    public static String buildQueryString(@NonNull q2<Map.Entry<String, String>> params, boolean shouldEncode) {
        h.a.k0.i_2 stringBuilderSupplier = shouldEncode ? h.a.k0.d0.b("&") : new h.a.k0.d0.a<>(
                StringBuilder::new,
                StringBuilder::append,
                h.a.k0.m_2.a,
                StringBuilder::toString,
                h.a.k0.d0.c);
        return (String)((e2)((e2)params)
                .D(new QueryEntryEncoder(shouldEncode)))
                .f(stringBuilderSupplier);
    }

    /**
     * Null means widescreen. Named and numeric aliases share a format, and any other string, such
     * as "21x9", becomes a `CustomThumbnailFormat`.
     */
    public static ThumbnailFormat createAspectRatio(String ratio) {
        if (ratio == null) return new WidescreenThumbnailFormat();
        switch (ratio) {
            case "widescreen":
            case "16x9":
                return new WidescreenThumbnailFormat();
            case "poster":
            case "7x10":
                return new PosterThumbnailFormat();
            case "square":
            case "1x1":
                return new SquareThumbnailFormat();
            case "4x3":
            case "standard":
                return  new StandardThumbnailFormat();
            default:
                return new CustomThumbnailFormat(ratio);
        }
    }

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlank (String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /**
     * Builds attributes with the same names `buildMarkupSpannable` reads — text, weight, size —
     * for a bold primary title, followed by a newline and the body.
     */
    public static String buildTitledText(String titleText, String bodyText) {
        MarkupAttributes attributes = new MarkupAttributes();
        attributes.setAttribute("text", titleText);
        attributes.setAttribute("weight", "bold");
        attributes.setAttribute("size", "primary");
        return String.format("%1$s\n%2$s", attributes.toString(), bodyText);
    }

    @NonNull
    public static String formatCountLabel(String prefix, int count, String singularLabel, String pluralLabel) {
        Boolean isItemsPlaceholderHidden = (Boolean) ConfigurationManager.getRemote().f(RemoteConfig::isItemsPlaceholderHidden).j(Boolean.FALSE);
        // With the remote flag on, the result is "prefix plural: count" regardless of count, for
        // example "Found items: 1". Otherwise the parts are joined with no added spaces: ("", 1, "
        // item", " items") gives "1 item".
        return isItemsPlaceholderHidden ? String.format("%s %s: %s", prefix, pluralLabel, count) : prefix + count + (count == 1 ? singularLabel : pluralLabel);
    }

    /**
     * Rewrites placeholder values in the given map in place. Parameters that are absent or hold
     * other values are left alone.
     */
    public static void applyThumbnailSizes(Map<String, String> urlParams) {
        final int thumbWidth = App.instance.appComponent.getThumbnailSizes().getContentThumbWidth();

        // image_width tries the custom-width placeholder first. Only if that fails is it checked
        // against the slider placeholder, filled with the theme's slider thumb width.
        if(!replaceIfMatches(urlParams, "image_width", REPLACE_CUSTOM_WIDTH, thumbWidth)) {
            replaceIfMatches(urlParams, "image_width", REPLACE_CONTENT_THUMB_WIDTH,
                    (Integer) ConfigurationManager.getTheme().f(ThemeConfig::getSliderThumbWidth).j( 0 ));
        }
        // These three width parameters accept only the custom-width placeholder.
        replaceIfMatches(urlParams, "r_image_width", REPLACE_CUSTOM_WIDTH, thumbWidth);
        replaceIfMatches(urlParams, "n_image_width", REPLACE_CUSTOM_WIDTH, thumbWidth);
        replaceIfMatches(urlParams, "p_image_width", REPLACE_CUSTOM_WIDTH, thumbWidth);

        // The && short-circuit stops at the first placeholder that matches "max", so a search-max
        // value never looks up the avatar or favorites limits.
        if (!replaceIfMatches(urlParams, "max", REPLACE_SEARCH_MAX,
                (Integer) ConfigurationManager.getRemote().f(RemoteConfig::getSearchMax).j( 0 ))
                && !replaceIfMatches(urlParams, "max", REPLACE_AVATAR_MAX,
                (Integer) ConfigurationManager.getRemote().f(RemoteConfig::getAvatarMax).j( 0 ))) {
                    replaceIfMatches(urlParams, "max", REPLACE_FAVORITE_MAX,
                            (Integer) ConfigurationManager.getRemote().f(RemoteConfig::getFavoritesMax).j( 0 ));
        }
    }

    @NonNull
    public static String joinNamesLimited(List<? extends NamedItem> items, int limit) {
        // `limit` is applied before names are read. Each name is trimmed, and the separator is ",
        // ".
        final q2 limited = ((e2) e.p.a.a.i_2.z0(items)).c(limit);
        final q2 names = ((e2) limited).D((g_2<NamedItem, String>) NamedItem::getName);
        final q2 trimmed = ((e2) names).D((g_2<String, String>) String::trim);
        return (String) ((e2) trimmed).f(h.a.k0.d0.b(", "));
    }

    public static int aspectRatioIndex(@Nullable String aspect) {
        // Null is treated as "". Only three names map to 0, 2 and 3. Anything else, including
        // "poster" and numeric aliases, gives 5.
        switch (aspect != null ? aspect : "") {
            case "widescreen":
                return 0;
            case "standard":
                return 2;
            case "square":
                return 3;
            default:
                return 5;
        }
    }

    public static File getStorageDir(Context context, String directoryName) {
        File cacheDirectory = null;
        // The external folder is used only when storage is mounted and `WRITE_EXTERNAL_STORAGE` is
        // granted to the caller or the app.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            boolean writePermissionGranted = (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
            if (writePermissionGranted)
                cacheDirectory = new File(Environment.getExternalStorageDirectory(), directoryName);
        }

        // If the folder is missing and cannot be created, the app's internal cache directory is
        // used instead.
        if (cacheDirectory != null && !cacheDirectory.exists() && !cacheDirectory.mkdirs()) {
            cacheDirectory = null;
        }

        if (cacheDirectory == null) {
            cacheDirectory = context.getCacheDir();
        }

        return cacheDirectory;
    }

    /**
     * Builds a ten-stop vertical gradient that starts fully zero. Bottom fills stops 4 through 9
     * and top fills stops 0 through 4. When both are set, top is copied last and so decides stop
     * 4. With neither, every stop stays 0.
     */
    public static Drawable createShadowDrawable(boolean top, boolean bottom) {
        int[] colors = new int[10];
        Arrays.fill(colors, 0);
        if (bottom) {
            int startIndex = 4;
            int[] sectionColors = new int[]{419430400, 1996488704, -1442840576, -1157627904, -587202560, -16777216};
            System.arraycopy(sectionColors, 0, colors, startIndex, sectionColors.length);
        }

        if (top) {
            int[] sectionColors = new int[]{-16777216, -872415232, -1442840576, -1728053248, 419430400};
            System.arraycopy(sectionColors, 0, colors, 0, sectionColors.length);
        }

        return createGradientDrawable(colors, false);
    }

    /**
     * Scales to 1.1 over 200 ms after a 200 ms delay, then repeats once in reverse. Each
     * single-value holder starts from the view's current scale, so the view ends where it began.
     */
    public static void pulseView(View view) {
        ObjectAnimator pulseView = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f));
        pulseView.setDuration(200);
        pulseView.setStartDelay(200);
        pulseView.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        pulseView.setRepeatCount(1);
        pulseView.setRepeatMode(ObjectAnimator.REVERSE);
        pulseView.start();
    }

    public static String hmacSha256Base64(String value, String keyString) throws NoSuchAlgorithmException, InvalidKeyException {
        String algo = "HmacSHA256";
        // Get an hmac_sha256 Mac instance and initialize it with a key made from the raw key bytes
        Mac mac = Mac.getInstance(algo);
        // The key string's UTF-8 bytes form the HMAC-SHA256 key.
        SecretKeySpec secretKey = new SecretKeySpec(keyString.getBytes(StandardCharsets.UTF_8), algo);
        mac.init(secretKey);
        // Compute the hmac on input data bytes
        byte[] rawHmac = mac.doFinal(value.getBytes());
        // Encode without line breaks and escape '+' as %2B
        return Base64.encodeToString(rawHmac, Base64.NO_WRAP).replace("+", "%2B");
    }

    /**
     * Appends text with font, color and pixel size spans and returns the end position for the next
     * call. Empty text changes nothing and returns `pos`. From position 0, "Title" spans 0 to 5
     * and returns 5. Then "Body" adds "\n\nBody", spans 5 to 11 and returns 11.
     */
    public static int appendStyledText(Typeface fontStyle, int fontSize, int color, CharSequence text, SpannableStringBuilder str, int pos) {
        if (!TextUtils.isEmpty(text)) {
            // The blank-line separator is added only after earlier content. Spans start at `pos`,
            // so they cover the separator too.
            if (pos > 0) {
                str.append("\n\n");
            }
            str.append(text);
            str.setSpan(new CustomTypefaceSpan(fontStyle), pos, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(color), pos, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new AbsoluteSizeSpan(fontSize), pos, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos = str.length();
        }
        return pos;
    }

    public static Spanned parseHtmlBody(String body, float scale, float fontSizeDp) {
        // Only markup with the literal `<body>` tag is handled. Anything else returns null, which
        // tells `buildMarkupSpannable` to parse custom markup.
        if (body.contains("<body>")) {
            // The theme body color is converted and passed through `ContrastColorMapper`, with
            // "#fff" supplied as the default.
            Object color = ConfigurationManager.getTheme().f(ThemeConfig::getBodyTextColor)
                    .f(DimensionUtils::toColorInt)
                    .f(ContrastColorMapper.instance)
                    .j("#fff");

            // `Locale.US` keeps a '.' decimal point in the style. Scale 1 and 14 dp on a density-2
            // screen give "28.0".
            final String styleAttrs = String.format(Locale.US, "<body style=\"color: %s; font-size: %.1f\">", (String) color, scale * DimensionUtils.dpToPx(fontSizeDp));
            body = body.replace("<body>", styleAttrs);

            // Android N and later use the legacy parsing mode. Older versions use the one-argument
            // call.
            final Spanned result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(body);

            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        return null;
    }

    /**
     * Queries every column with no selection and hands the same cursor to the consumer once per
     * row. Any exception, including one from the consumer, is printed and not rethrown.
     */
    public static void forEachCursorRow(Context context, Uri uri, h.a.j0.d_2<Cursor> consumer) {
        try {
            final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    do {
                        consumer.accept(cursor);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new `HashMap` with the same keys. Each value is produced by `TimeTokenResolver`
     * from the current and elapsed time strings.
     */
    public static Map<String, String> remapKeysAndValues(@NonNull Map<String, String> params, String currentTime, String elapsedTime) {
        final q2 entries = e.p.a.a.i_2.z0(params.entrySet());
        final g_2 keyMapper = (g_2<Map.Entry<String, ?>, String>) Map.Entry::getKey;
        final TimeTokenResolver valueMapper = new TimeTokenResolver(currentTime, elapsedTime);
        final h.a.k0.d0.a collector = new h.a.k0.d0.a<>(HashMap::new, new h.a.k0.x(keyMapper, valueMapper), h.a.k0.w.a, h.a.k0.d0.a_4);
        return (Map) ((e2) entries).f(collector);
    }

    /**
     * Without `isHorizontal`, the `GradientDrawable` default top-to-bottom orientation applies.
     */
    public static Drawable createGradientDrawable(int[] colors, boolean isHorizontal) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(colors);
        if (isHorizontal) {
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        return gradientDrawable;
    }

    /**
     * Fades are set only for a positive duration. The checked state is added first because
     * `StateListDrawable` picks the first matching entry, and the empty state set matches any
     * state.
     */
    public static StateListDrawable createCheckedStateDrawable(Drawable checked, Drawable unchecked, int flipDuration) {
        final StateListDrawable state = new StateListDrawable();
        if (flipDuration > 0) {
            state.setExitFadeDuration(flipDuration);
            state.setEnterFadeDuration(flipDuration);
        }
        state.addState(new int[]{android.R.attr.state_checked}, checked);
        state.addState(new int[0], unchecked);
        return state;
    }

    public static File getExternalCacheDir(String defaultCacheFileName) {
        File appCacheDir = null;
        final String extStorageState = Environment.getExternalStorageState();
        // Uses the external "Android/data/<package>/cache" path when storage is mounted. On first
        // creation a ".nomedia" file is written in the shared "Android/data" folder; failure to
        // write it is only logged.
        if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            final File externalDir = Environment.getExternalStorageDirectory();
            final File dataDir = new File(new File(externalDir, "Android"), "data");
            appCacheDir = new File(new File(dataDir, App.instance.getPackageName()), "cache");
            if (!appCacheDir.exists()) {
                try {
                    new File(dataDir, ".nomedia").createNewFile();
                } catch (IOException e) {
                    Timber.w("Can't create \".nomedia\" file in application external cache directory %s",  e.getMessage());
                }
                if (!appCacheDir.mkdirs()) {
                    Timber.w("Unable to create external cache directory");
                    appCacheDir = null;
                }
            }
        }
        // A failed external setup falls back to the app's internal cache directory.
        if (appCacheDir == null) {
            appCacheDir = App.instance.getCacheDir();
        }
        // The named subfolder is created if needed. If that fails, the parent cache folder is
        // returned instead.
        File cacheDirFile = new File(appCacheDir, defaultCacheFileName);
        if (!cacheDirFile.exists() && !cacheDirFile.mkdir()) {
            cacheDirFile = appCacheDir;
        }
        return cacheDirFile;
    }

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // "hELLO" becomes "Hello". Upper- and lower-casing use the default locale.
        return String.valueOf(text.charAt(0)).toUpperCase() + text.substring(1).toLowerCase();
    }

    /**
     * Uses the framework `AlertDialog` rather than `AppCompat`. Padding is 10 raw pixels, not dp,
     * and a finishing activity gets no dialog.
     */
    public static final void showExternalDisabledDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            TextView titleView = new TextView(activity);
            titleView.setText(R.string.not_premium_title);
            titleView.setPadding(10, 10, 10, 10);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(23);

            TextView messageText = new TextView(activity);
            messageText.setText(R.string.external_disabled_alert);
            messageText.setPadding(10, 10, 10, 10);
            messageText.setGravity(Gravity.CENTER);
            messageText.setTextSize(18);

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setCustomTitle(titleView);
            builder.setView(messageText);
            builder.setPositiveButton(R.string.ok, new ExternalDisabledClickListener());
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    public static final void showLeavingAppDialog(Activity activity, LeaveAppCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            TextView titleView = new TextView(activity);
            titleView.setText(R.string.hey);
            titleView.setPadding(10, 10, 10, 10);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(23);

            TextView messageText = new TextView(activity);
            messageText.setText(R.string.leaving_app);
            messageText.setPadding(10, 10, 10, 10);
            messageText.setGravity(Gravity.CENTER);
            messageText.setTextSize(18);

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setCustomTitle(titleView);
            builder.setView(messageText);
            // Both buttons share one `WeakReference`, so the dialog alone does not keep the
            // callback reachable.
            WeakReference<LeaveAppCallback> reference = new WeakReference<>(callback);
            builder.setPositiveButton(R.string._continue, new LeaveAppContinueListener(reference));
            builder.setNegativeButton(R.string.cancel, new LeaveAppCancelListener(reference));
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Field names map to lower case with underscores, so "contentId" reads and writes as
     * "content_id". `CodesObjectAdapterFactory` is consulted for types it handles.
     */
    public static Gson createGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(new CodesObjectAdapterFactory());
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    /**
     * A new array with one `RegisterParamProvider` is created on each call.
     */
    public static ParamProvider[] createRequestModifiers() {
        return new ParamProvider[]{new RegisterParamProvider()};
    }

    /**
     * Null gives "" and "zxx" has a fixed name. Otherwise the first two characters are looked up:
     * "en-US" uses "en". The entry's "name" is returned, or the original code when there is no
     * entry.
     */
    public static String getLanguageName(String languageCode) {
        if (languageCode == null) {
            return "";
        }
        if (languageCode.equalsIgnoreCase("zxx")) {
            return "Non linguistic content";
        }
        final String prefix = languageCode.substring(0, 2);
        Map map = null;
        try {
            // The language map asset is read and parsed on every call, with nothing cached between
            // calls.
            InputStream stream = App.instance.getApplicationContext().getAssets().open("language_map.json");
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            final String json = new String(buffer, "UTF-8");
            map = (Map) new Gson().fromJson(json, new NestedMapToken().getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        final HashMap entry = (HashMap) map.get(prefix);
        return entry != null ? (String) entry.get("name") : languageCode;
    }

    // The names the app also calls these helpers by.

    public static void showLoginPromptDialog(Context context, int messageResId, int cancelCode, DialogInterface.OnClickListener loginListener) {
        showLoginDialog(context, messageResId, cancelCode, loginListener);
    }

    public static String buildCreditsLine(@Nullable Context context, @Nullable Credits credits) {
        return buildCreditsText(context, credits);
    }

    public static void appendNames(List<? extends NamedItem> models, StringBuilder creditsText, String label, int maxChars) {
        appendCreditLine(models, creditsText, label, maxChars);
    }

    /**
     * Same as `showShortToast`: short and centered.
     */
    public static void showToast(Context context, int resId) {
        showShortToast(context, resId);
    }

    public static <T> void showItemListDialog(Context context, List<? extends LabeledItem<T>> items, ItemCallback<T> callback) {
        showOptionsDialog(context, items, callback);
    }

    public static <T> void showSelectionDialog(Context context, List<? extends LabeledItem<T>> items, ItemCallback<T> callback) {
        showOptionsDialog(context, items, callback);
    }

    public static <T> void showChoiceDialog(Context context, List<? extends LabeledItem<T>> items, ItemCallback<T> callback) {
        showOptionsDialog(context, items, callback);
    }

    public static void showAlertDialog(Activity activity, int messageResId) {
        showMessageDialog(activity, messageResId);
    }

    public static void showMessage(Activity activity, int messageResId) {
        showMessageDialog(activity, messageResId);
    }

    public static void showError(Activity activity, int messageResId) {
        showMessageDialog(activity, messageResId);
    }

    public static void showDialog(Context context, int titleResId, int messageResId) {
        showTitleMessageDialog(context, titleResId, messageResId);
    }

    public static Drawable createGradient(int[] colors, boolean isHorizontal) {
        return createGradientDrawable(colors, isHorizontal);
    }

    public static Drawable buildDrawable(int[] colors, boolean isHorizontal) {
        return createGradientDrawable(colors, isHorizontal);
    }

    public static Spanned formatHtml(String markup, float scale, int defaultColor, boolean isNavigation, @Nullable LinkClickCallback callback) {
        return buildMarkupSpannable(markup, scale, defaultColor, isNavigation, callback);
    }

    public static void queryPrograms(Context context, Uri uri, h.a.j0.d_2<Cursor> consumer) {
        forEachCursorRow(context, uri, consumer);
    }

    /**
     * The raw cast lets a handler of any `ItemActionHandler` subtype reach `showMoreDialog`.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openItem(Context context, CommentItem post, h.a.t<? extends ItemActionHandler> actionHandler) {
        showMoreDialog(context, post, (h.a.t) actionHandler);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void showMoreOptionsDialog(Context context, CommentItem post, h.a.t<? extends ItemActionHandler> actionHandler) {
        showMoreDialog(context, post, (h.a.t) actionHandler);
    }
}
