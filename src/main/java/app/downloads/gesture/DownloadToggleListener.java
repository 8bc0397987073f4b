/*
 * Reacts to a download checkbox being toggled for one video. A check must pass three gates in
 * order: an auth token, a downloadProgress above the count of downloaded episodes, and premium
 * status; failing any of them resets the box and shows a dialog. When more than one labeled
 * download or remove action results from the video and its associations, a choice dialog hands the
 * pick to an EpisodeDownloadConsumer; otherwise the video is downloaded directly. Unchecking
 * removes the video's download.
 */
package app.downloads.gesture;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.config.AppUtils;
import app.content.model.ContentItem;
import app.content.model.Video;
import posts.WatchType;
import app.share.LabeledItem;
import app.state.UserState;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Its updatingCheckbox flag and downloadProgress value are read here, and it is handed on to
     * the choice-dialog consumer.
     */
    public final DownloadCheckBinder downloadState;
    /**
     * Checked state restored when the user has no auth token.
     */
    public final boolean wasChecked;
    public final Context context;
    /**
     * Video whose download is started or removed; its associations supply the other entries of the
     * choice dialog.
     */
    public final Video toon;

    public DownloadToggleListener(DownloadCheckBinder downloadState, boolean wasChecked, Context context, Video toon) {
        this.downloadState = downloadState;
        this.wasChecked = wasChecked;
        this.context = context;
        this.toon = toon;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final DownloadCheckBinder downloadState = this.downloadState;
        boolean wasChecked = this.wasChecked;
        Context context = this.context;
        Video toon = this.toon;
        // Does nothing while the binder applies the initial state or when no downloads manager exists.
        if (!downloadState.updatingCheckbox) {
            if (App.instance.appComponent.downloadsManager != null) {
                ((Analytics) App.instance.appComponent.getLocalProvider()).logEventById(R.string.event_selected_download);
                // Without an auth token the box goes back to wasChecked rather than to false, and
                // a login prompt is shown whose button routes to login/register.
                if (TextUtils.isEmpty(App.instance.getAuthToken())) {
                    compoundButton.setChecked(wasChecked);
                    AppUtils.showLoginPromptDialog(context, R.string.download_notloggedin_description,
                            R.string.event_download, new DownloadLoginListener(R.string.event_download));
                } else if (compoundButton.isChecked()) {
                    // Compared as a limit against the number of downloaded episodes: with
                    // downloadProgress 5 and five episodes downloaded, 5 > 5 fails and the
                    // max-reached dialog is shown.
                    if (downloadState.downloadProgress > App.instance.appComponent.downloadsManager.getDownloadedEpisodes().size()) {
                        if (UserState.isPremium()) {
                            EpisodeDownloadConsumer downloadConsumer = new EpisodeDownloadConsumer(downloadState, context);
                            // arrayList collects the labeled actions; arrayList2 holds the video
                            // followed by its associations, in that order.
                            ArrayList arrayList = new ArrayList<>();
                            ArrayList arrayList2 = new ArrayList<>();
                            arrayList2.add(toon);
                            arrayList2.addAll(toon.getAssociations());
                            Iterator it = arrayList2.iterator();
                            while (it.hasNext()) {
                                ContentItem contentItem = (ContentItem) it.next();
                                String string;
                                // The verb depends on each item's own state: remove when it is
                                // already downloaded or loading, download otherwise.
                                if (App.instance.appComponent.downloadsManager.isEpisodeDownloadedOrLoading(contentItem.getPrimaryId())) {
                                    string = context.getString(R.string.remove);
                                } else {
                                    string = context.getString(R.string.download);
                                }
                                // An item with no association type is labeled as a video; for the
                                // others the label comes from the type's download suffix, and a
                                // type with no suffix falls back to -1, gets no label and is left
                                // out of the list.
                                String typeName = null;
                                String associationType = contentItem.getAssociationType();
                                if (associationType != null) {
                                    int suffixId = (Integer) WatchType.findByName(associationType)
                                            .f(WatchType::getDownloadSuffix).j(-1);
                                    if (suffixId != -1) {
                                        typeName = context.getString(suffixId);
                                    }
                                } else {
                                    typeName = context.getString(R.string.video);
                                }
                                if (typeName != null) {
                                    arrayList.add(new LabeledItem(String.format("%s %s", string, typeName), (Video) contentItem));
                                }
                            }
                            // The box stays checked only on the direct-download path; when the
                            // choice dialog is shown it is unchecked straight away.
                            boolean uncheck = true;
                            // Two or more actions open the choice dialog with an extra Open
                            // downloads entry whose null value the consumer turns into navigation
                            // to downloads; with one or none, the video itself is downloaded
                            // directly.
                            if (arrayList.size() > 1) {
                                arrayList.add(new LabeledItem(context.getString(R.string.open_downloads), null));
                                AppUtils.showItemListDialog(context, arrayList, new DownloadCallbackAdapter(downloadConsumer));
                            } else {
                                App.instance.appComponent.downloadsManager.startEpisodeDownload(toon);
                                ((Analytics) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_download_alert, "Alert", "Ok");
                                // Confirmation dialog: OK does nothing further and the second
                                // button opens downloads.
                                AppUtils.showTwoButtonDialog((Activity) context, R.string.download_adding_title,
                                        R.string.download_adding_description, R.string.ok, null,
                                        R.string.open_downloads, DownloadsDialogListener.INSTANCE);
                                uncheck = false;
                            }
                            if (uncheck) {
                                compoundButton.setChecked(false);
                            }
                        } else {
                            // Non-premium users are refused and shown the premium-only
                            // explanation.
                            compoundButton.setChecked(false);
                            AppUtils.showTitleMessageDialog(context, R.string.not_premium_title, R.string.download_premiumonly_description);
                        }
                    } else {
                        compoundButton.setChecked(false);
                        ((Analytics) App.instance.appComponent.getLocalProvider()).logEvent(R.string.event_download_alert, "Alert", "Max Video Reached");
                        AppUtils.showTitleMessageDialog(context, R.string.download_maxtoons_title, R.string.download_maxtoons_description);
                    }
                } else {
                    // Unchecking removes this video's download with a listener that ignores update
                    // notifications.
                    App.instance.appComponent.downloadsManager.removeDownload(toon, NoopDownloadsListenerB.INSTANCE);
                }
            }
        }
    }
}
