/*
 * Performs the share action picked in the share list against the host share fragment, using its
 * sharingTitle, sharingBody and shareUrl. ShareClickListener creates one per click and passes the
 * host, which is cast to ShareFragment, so any other host type throws ClassCastException. The
 * branch follows the ordinal of the item's type: email, SMS, copy link, link share dialog, a fixed
 * app package, or a generic text share.
 */
package app.content.rows;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prinorix.app.App;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.social.ui.ShareFragment;
import app.share.UiHelper;
import app.config.AppUtils;

import h.a.j0.d_2;
import timber.log.Timber;


public final class ShareActionConsumer implements d_2<ShareAdapter.ShareHost> {
    public final ShareAdapter.ShareItem action;
    public final int position;

    public ShareActionConsumer(final ShareAdapter.ShareItem action, int position) {
        this.action = action;
        this.position = position;
    }

    @Override
    public void accept(@NonNull final ShareAdapter.ShareHost host) {
        final ShareFragment fragment = (ShareFragment)host;
        final Context context = fragment.getContext();
        // A detached fragment has no context, so nothing runs.
        if (context == null) return;
        // Cases follow enum declaration order: ordinal 0 and values above 6 do nothing, and
        // reordering the enum constants would remap every case.
        switch(action.type.ordinal()) {
            case 1:
                UiHelper.sendEmail(fragment.getContext(), fragment.sharingTitle, fragment.sharingBody + "\n" + fragment.shareUrl);
                break;
            case 2:
                // The SMS text puts the title, body and link on separate lines.
                UiHelper.sendSms(fragment.getContext(), fragment.sharingTitle + "\n" + fragment.sharingBody + "\n" + fragment.shareUrl);
                break;
            case 3: {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The link is both the clip label and its text; without a clipboard service
                    // there is no toast and no copy event.
                    final ClipData clip = ClipData.newPlainText(fragment.shareUrl, fragment.shareUrl);
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showShortToast(context, R.string.link_copied);
                    ((Analytics)App.instance.appComponent.analytics()).logEventWithParam(R.string.event_share_app_completed, "type", "copy");
                }
            }
            break;
            case 4: {
                // An empty or null link ends this case silently.
                if (TextUtils.isEmpty(fragment.shareUrl)) break;
                App.instance.appComponent.analyticsHub();
                final String url = fragment.shareUrl;
                final boolean result;
                // If the dialog cannot show link content, the failure is logged and the user sees
                // an error toast.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    final ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url))
                            .build();
                    new ShareDialog(fragment).show(content, ShareDialog.Mode.AUTOMATIC);
                    result = true;
                } else {
                    result = false;
                }
                if (!result) {
                    Timber.e("ShareDialog can't show ShareLinkContent");
                    AppUtils.showShortToast(fragment.getContext(), R.string.error_sharing_link);
                }
            }
            break;
            case 5: {
                final Context shareContext = fragment.getContext();
                final String text = fragment.sharingTitle + "\n\n" + fragment.sharingBody + "\n" + fragment.shareUrl;
                if (shareContext == null) {
                    Timber.w("Can't share because context is null");
                    break;
                }
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                intent.setPackage("com.whatsapp");
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity,
                // otherwise the platform can throw.
                if (!(shareContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    shareContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppUtils.showShortToast(shareContext, R.string.whatsapp_not_installed);
                }
            }
            break;
            case 6:
                // With title T, body B and link U the shared text is "T\n\nB\nU", the same layout
                // as the package share above.
                UiHelper.shareText(fragment.getContext(), fragment.sharingTitle + "\n\n" + fragment.sharingBody + "\n" + fragment.shareUrl);
                break;
            default:
                break;
        }
    }
}
