/*
 * Runs update checks through one shared instance whose listeners are called once per check and
 * then removed. checkForUpdate parses a JSON feed of apps, looks for the entry titled
 * "Android_Android" and compares its version with a fixed value. It saves that entry's type,
 * version and link to UpdateState and tells the listeners whether the feed version is newer. Every
 * path through checkForUpdate ends by notifying the listeners, with false unless a newer,
 * non-initial release was found.
 */
package app.update;

import android.text.TextUtils;

import com.prinorix.app.App;

import app.di.AppComponents;
import app.network.NetworkRequest;
import app.network2.ApiRequests;
import app.network2.PremiumUpgradeQueryBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import timber.log.Timber;

public class UpdateChecker {
    public final PremiumUpgradeQueryBuilder apiClient;
    public final NetworkRequest internalListener = new NetworkRequest() {
    };
    /**
     * One-shot registrations: notifyListeners clears the list, so a listener must be added again
     * before each check.
     */
    public ArrayList<UpdateCheckListener> listeners;

    /**
     * Created when the class loads, and the constructor reads App.instance.appComponent, so the
     * application component must already exist by then.
     */
    public static final UpdateChecker INSTANCE = new UpdateChecker();

    public UpdateChecker() {
        listeners = new ArrayList<UpdateCheckListener>(3);

        AppComponents appComponents = App.instance.appComponent;
        apiClient = new PremiumUpgradeQueryBuilder(
                ((ApiRequests) appComponents.requests).requestFactory,
                appComponents.analyticsSink
        );
    }

    public static void checkForUpdate(UpdateChecker checker, String urlString) {
        // The update feed is never fetched, so the response stays null.
        String response = null;
        // With an empty response the parse is skipped and the listeners get false at the end.
        if (!TextUtils.isEmpty(response)) {
            final UpdateState state = UpdateState.getInstance();
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                JSONArray jsonArray = jsonRootObject.getJSONArray("apps");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The title is matched ignoring case, and only the first matching entry is
                    // used, because both branches below return.
                    if ("Android_Android".equalsIgnoreCase(jsonObject.getString("title"))) {
                        Timber.d("Partner: %s", "Android_Android");
                        // Versions are compared as floats, so "14.8" beats 14.7 but "14.10" parses
                        // as 14.1 and does not; a non-numeric version throws, is logged by the
                        // catch, and the listeners get false.
                        float currentVersion = Float.valueOf(jsonObject.getString("version"));
                        float appVersion = Float.valueOf("14.700");

                        Timber.d("New Version: %s", currentVersion);
                        Timber.d("Current Version: %s", appVersion);

                        String type = jsonObject.getString("type");
                        Timber.d("Update Type: %s", type);
                        String link = jsonObject.getString("link");

                        state.type = type;
                        state.version = currentVersion;
                        state.link = link;
                        // installed is true for an "initial release" entry or when the fixed
                        // version is at least the feed version; e.g. feed 14.5 against 14.7 counts
                        // as installed.
                        state.installed = "initial release".equals(type) || appVersion >= currentVersion;
                        state.uploadError = false;
                        // Any earlier downloaded file is forgotten, so a new download is needed
                        // for this version.
                        state.apkFile = null;
                        state.saveToPrefs();

                        // e.g. feed 15.0 of type "major" notifies true, while feed 15.0 of type
                        // "Initial Release" notifies false, because this check is case-sensitive.
                        if (currentVersion > appVersion && !TextUtils.equals("initial release", type)) {
                            checker.notifyListeners(true);
                            return;
                        }
                        checker.notifyListeners(false);
                        return;
                    }
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        checker.notifyListeners(false);
    }

    public final void notifyListeners(boolean newVersion) {
        // size() is read on each pass, so a listener added during a callback is also called before
        // the clear.
        for (int i = 0; i < listeners.size(); i++) {
            UpdateCheckListener listener = listeners.get(i);
            listener.onUpdateChecked(newVersion);
        }
        listeners.clear();
    }
}
