/*
 * Static helpers for screen sizes, for launching other apps, URLs and share targets through
 * intents, and for view tweaks such as margins, visibility and colors. No method keeps state, and
 * each stands alone. Every intent helper adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity. Most view helpers do nothing when given a null view or a missing child.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.Section2;
import app.config.ThemeConfig;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.media.thumbnail.ThumbnailFormat;
import app.state.FreeTrialState;
import h.a.t;
import timber.log.Timber;


@SuppressWarnings( { "ConstantConditions", "WeakerAccess"})
public class UiHelper {
    // Gives the shorter side of the display in pixels, read from system resources so no Context is
    // needed. Tablets get 70% of it, so 1200x1920 gives 840, while a 1080x2340 phone gives 1080.
    public static int getMinScreenSize() {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        int min = Math.min(width, height);
        return App.instance.appComponent.getDeviceConfig().isTablet() ? (int) (min * 0.7f) : min;
    }

    // Gives 40% of the display width, truncated; 1080 pixels gives 432.
    public static int getNarrowWidth() {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        return (int) (width * 0.4f);
    }

    // Computes a header size for a section, keeping the thumbnail aspect ratio of the section's
    // sample videos.
    public static Dimensions buildLayoutSize(Section2 section, t<ThemeConfig> themeConfig) {
        // A null section gives a 0 by 0 size.
        if (section == null)
            return new Dimensions(0, 0);
        boolean highlighted = FreeTrialState.hasTag(section.getSection());
        t<Video> sample = ConfigurationManager.getVideos(section);
        float aspectRatio = sample.f(ContentItem::getThumbnailFormatInfo)
                .f(ThumbnailFormat::getAspectRatio)
                .j(1.777777778f);
        int maxHeight = 0;
        // Height stays 0, so width does too, unless the items style is "rows", sample.e() holds
        // and FreeTrialState.hasTag accepts the section's getSection().
        if ("rows".equals(section.getItemsStyle()) && sample.e() && highlighted) {
            float heightRatio = themeConfig.f(ThemeConfig::getLandscapeHeaderHeightFactor).j(0.4f);
            // Height is a fraction of the display height; for example, 0.5 of 1000 pixels is 500.
            maxHeight = (int) (heightRatio * Resources.getSystem().getDisplayMetrics().heightPixels);
        }
        // Width follows the aspect ratio: height 500 with ratio 2 gives width 1000.
        return new Dimensions((int) (maxHeight * aspectRatio), maxHeight);
    }

    // Starts the installed app by its launch intent; otherwise it opens the app's store page. It
    // returns false only when nothing can show that page, and then nothing is started.
    public static boolean openApp(Context ctx, String pkg) {
        Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launchIntent == null) {
            // Tries the market: scheme first; if no activity resolves it, the same intent is
            // pointed at the web store URL.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            if (ctx.getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
                // If neither URL resolves, the method gives up before any startActivity call.
                if (ctx.getPackageManager().queryIntentActivities(intent, 0).size() == 0)
                    return false;
            }

            // Starting an activity from a non-activity context needs a new task
            if (!(ctx instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } else {
            if (!(ctx instanceof Activity))
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(launchIntent);
        }

        return true;
    }

    // Opens the URL through a chooser; a null context is logged and ignored.
    public static void openUrl(Context context, String url) {
        if (context == null) {
            Timber.e("context is null");
            return;
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        final Intent chooser = Intent.createChooser(intent, "");
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    // Scales both axes by the same ratio; a null view is ignored.
    public static void setScale(View view, float ratio) {
        if (view != null) {
            view.setScaleX(ratio);
            view.setScaleY(ratio);
        }
    }

    public static void sendEmail(Context context, String subject, String body) {
        if (context == null) {
            Timber.w("Can't open email client because context is null");
            return;
        }

        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; subject and body
        // go in the standard extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        final Intent chooser = Intent.createChooser(emailIntent, context.getString(R.string.email_chooser_title));
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void sendSms(Context context, String body) {
        if (context == null) {
            Timber.w("Can't open sms client because context is null");
            return;
        }

        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        // The smsto: scheme selects messaging apps, and the body travels in the "sms_body" extra
        // that those apps read.
        smsIntent.setData(Uri.parse("smsto:"));
        smsIntent.putExtra("sms_body", body);
        final Intent chooser = Intent.createChooser(smsIntent, context.getString(R.string.sms_chooser_title));
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    // Looks up the child under parentView; a null parent or an absent child makes this a no-op.
    public static void setChildBackgroundColor(View parentView, int viewId, int color) {
        if (parentView == null)
            return;
        View v = parentView.findViewById(viewId);
        if (v != null)
            v.setBackgroundColor(color);
    }

    public static void addTextShadow(TextView textView) {
        // Draws a black shadow of radius 1, offset 2 pixels right and down; a null view is
        // skipped.
        if (textView != null)
            textView.setShadowLayer(1, 2, 2, Color.BLACK);
    }

    public static void setStartMargin(View view, int start) {
        // A null view yields null params, which fail the instanceof test, so a null view or params
        // without margins are ignored.
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        if (params instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) params).setMarginStart(start);
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
            // Calling setLayoutParams after the edit makes the view request a new layout.
            // setStartMargin, setAllMargins and setMargins only edit the params in place.
            view.setLayoutParams(params);
        }
    }

    public static void setAllMargins(View view, int margin) {
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        if (params instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) params).setMargins(margin, margin, margin, margin);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        if (params instanceof ViewGroup.MarginLayoutParams)
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
    }

    public static void setHorizontalMargins(View view, int margin) {
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = margin;
            margins.rightMargin = margin;
            view.setLayoutParams(params);
        }
    }

    // Looks up the child under container; a null container or an absent child makes this a no-op.
    public static void setChildVisibility(View container, int viewId, int visibility) {
        if (container == null)
            return;
        View v = container.findViewById(viewId);
        if (v != null)
            v.setVisibility(visibility);
    }

    // The names the rest of the tree calls these helpers by.
    public static void setMargins2(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void setUniformMargin(View view, int margin) {
        setAllMargins(view, margin);
    }

    public static void setVisibility(View container, int viewId, int visibility) {
        setChildVisibility(container, viewId, visibility);
    }

    // Shows the message with AppUtils.showTextDialog on the given activity.
    public static void showError(android.app.Activity activity, String message) {
        app.config.AppUtils.showTextDialog(activity, message);
    }

    // The feedback a tapped option gives before it acts: a short pulse of the view.
    public static void handleClick(View view) {
        app.config.AppUtils.pulseView(view);
    }

    public static void applyTextAppearance(TextView textView, int resId) {
        // TextViewCompat applies the style resource across API levels.
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, resId);
    }

    public static void shareText(Context context, String text) {
        if (context == null) {
            Timber.w("Can't share because context is null");
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The wildcard MIME type lets handlers of any type match, though only EXTRA_TEXT is
        // supplied.
        shareIntent.setType("*/*");
        final Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.share_chooser_title));
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
