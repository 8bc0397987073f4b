/*
 * Keeps one process-wide record of an app update: its type, version, link, downloaded APK file,
 * and install and error flags, all mirrored in the update preferences. getInstance creates the
 * single instance on first use and fills it from preferences. saveToPrefs writes the fields back,
 * and installUpdate persists state before handing the APK to the system installer.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.prinorix.app.App;

import app.config.AppUtils;
import app.content.config.ConfigurationManager;
import app.share.Prefs;

import java.io.File;

/**
 * Holder for update-related information.
 */
public class UpdateState {
    public static UpdateState instance;

    public boolean downloading = false;
    public boolean installed;
    public boolean uploadError;
    public File apkFile;
    public String type;
    public float version;
    public String link;

    /**
     * The instance is created under a class lock and loaded from preferences once, so later
     * callers see the stored values.
     */
    public static UpdateState getInstance() {
        if (instance == null) {
            synchronized (UpdateState.class) {
                if (instance == null) {
                    instance = new UpdateState();
                    instance.loadFromPrefs();
                }
            }
        }
        return instance;
    }

    public void installUpdate(Context context) {
        // When no APK is recorded or the file is gone, the call does nothing.
        if (apkFile != null && apkFile.exists()) {
            // The flag is set and persisted before the installer opens, so it is already stored
            // when control leaves the app.
            uploadError = true;
            saveToPrefs();
            Uri packageURI = Uri.parse("package:" + App.instance.getPackageName());
            Intent install = new Intent(Intent.ACTION_VIEW, packageURI);
            // The installer reads the package through a content URI that it is granted.
            Uri fileUri = FileProvider.getUriForFile(context, App.instance.getPackageName() + ".fileprovider", apkFile);
            install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-activity context start the installer, and the grant gives the
            // installer read access to the content URI.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        }
    }

    public void loadFromPrefs() {
        type = Prefs.getUpdatePrefs().getString("update_type", "");
        version = Prefs.getUpdatePrefs().getFloat("update_version", 0);
        link = Prefs.getUpdatePrefs().getString("update_link", "");
        uploadError = Prefs.getUpdatePrefs().getBoolean("was_error_uploading_install", false);
        installed = Prefs.getUpdatePrefs().getBoolean("isInstalled", false);

        // An id "My App" gives "My_App_Android.apk". The stored "update_file" path is not read;
        // the file is found by this name and kept only if it exists.
        String fileName = ConfigurationManager.getAnalyticsId().replace(" ", "_") + "_Android.apk";
        File file = new File(AppUtils.getStorageDir(App.instance, "apk"), fileName);
        if (file.exists()) {
            apkFile = file;
        }
    }

    public void saveToPrefs() {
        // An absent file is stored as an empty string.
        String file = apkFile != null ? apkFile.getAbsolutePath() : "";
        Prefs.getUpdatePrefs()
                .edit()
                .putString("update_type", type)
                .putFloat("update_version", version)
                .putString("update_link", link)
                .putBoolean("was_error_uploading_install", uploadError)
                .putBoolean("isInstalled", installed)
                .putString("update_file", file)
                .apply();
    }
}
