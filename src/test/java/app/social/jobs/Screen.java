package app.social.jobs;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.drawerlayout.widget.DrawerLayout;
import app.testing.AppRule;
import com.rcs.socialclub.tv.R;
import java.util.List;

/** What a user does on the main screen: opens the drawer, taps what shows a text, types into a field. */
final class Screen {
    private Screen() {
    }

    /** The shown field under the root whose hint is the given one. */
    static EditText field(View root, String hint) {
        // Hidden fields and fields without a hint are skipped; a null hint would make
        // contentEquals throw. The search is depth-first, so the first match in child order wins.
        if (root instanceof EditText && root.isShown() && ((EditText) root).getHint() != null
                && hint.contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = field(((ViewGroup) root).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        // This is null when no shown field under the root has the hint.
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static List<String> texts(Activity activity) {
        return AppRule.visibleTexts(root(activity));
    }

    /** Waits until the view shows all the texts. */
    static void waitFor(View root, String... texts) {
        try {
            AppRule.pumpUntil(() -> AppRule.visibleTexts(root).containsAll(java.util.Arrays.asList(texts)), 10000);
        } catch (AssertionError e) {
            // This replaces the timeout error with the wanted texts and the ones actually shown,
            // so a failure says what the screen held.
            throw new AssertionError("waited for " + java.util.Arrays.asList(texts) + " among " + AppRule.visibleTexts(root));
        }
    }

    /** Waits until the screen shows the text. */
    static void waitFor(Activity activity, String text) {
        AppRule.pumpUntil(() -> AppRule.shownText(root(activity), text) != null, 10000);
    }

    /** Taps the view that shows the text (or the row that holds it). */
    static void tap(Activity activity, String text) {
        waitFor(activity, text);
        AppRule.tapText(root(activity), text);
    }

    /** Taps the view under the root that shows the text (or the row that holds it). */
    static void tap(View root, String text) {
        AppRule.pumpUntil(() -> AppRule.shownText(root, text) != null, 10000);
        AppRule.tapText(root, text);
    }

    /** The texts of the main screen's drawer, opened. */
    static List<String> drawer(Activity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // The condition always holds, so this waits for nothing; it only lets the app process the
        // drawer opening before its texts are read.
        AppRule.pumpUntil(() -> true, 0);
        return AppRule.visibleTexts(main.findViewById(R.id.llMainDrawer));
    }

    /** Waits until the drawer shows the entry. */
    static void waitForDrawer(Activity main, String entry) {
        AppRule.pumpUntil(() -> drawer(main).contains(entry), 10000);
    }

    /** The view of the shown fragment of that type. */
    static View fragment(Activity activity, Class<? extends androidx.fragment.app.Fragment> type) {
        androidx.fragment.app.Fragment[] found = new androidx.fragment.app.Fragment[1];
        // A one-element array holds the result, since a lambda cannot assign a local. The wait
        // also requires the fragment's view to exist, so the final getView is not null.
        AppRule.pumpUntil(() -> (found[0] = find(((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager(), type)) != null && found[0].getView() != null, 10000);
        return found[0].getView();
    }

    private static androidx.fragment.app.Fragment find(androidx.fragment.app.FragmentManager manager,
                                                       Class<? extends androidx.fragment.app.Fragment> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            // Only visible instances match. Child managers are searched depth-first under every
            // fragment, whatever its type.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment;
            }
            androidx.fragment.app.Fragment child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts of the dialog on screen, once one shows. */
    static List<String> dialog() {
        // This waits for a dialog that is showing, not merely the last one created, which may
        // already be dismissed.
        AppRule.pumpUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 10000);
        return AppRule.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The signed-in user's own profile, opened from their header on the leaderboard. */
    static View myProfile(Activity main) {
        menu(main, "Leaderboard");
        waitFor(main, "leo");
        main.findViewById(R.id.headerBackgroundView).performClick();
        return fragment(main, app.social.ui.UserProfileFragment.class);
    }

    /** Opens the main screen's drawer and taps the entry. */
    static void menu(Activity main, String entry) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppRule.pumpUntil(() -> true, 0);
        tap(main, entry);
    }

    /** The user signed in on this device before: the session the server gave is the app's stored one. */
    static void signedIn(server.ApiServer server, String username, String password) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                    new java.net.URL("http://" + server.host() + "/login").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(("username=" + username + "&password=" + password).getBytes("UTF-8"));
            com.google.gson.JsonObject user = com.google.gson.JsonParser.parseReader(
                    new java.io.InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
            // The server's expiry is read as an int and stored with the token, as if this device
            // had signed in itself.
            com.prinorix.app.App.instance.saveAuthToken(user.get("auth_token").getAsString(), user.get("expires").getAsInt());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static void type(Activity activity, String hint, String value) {
        AppRule.pumpUntil(() -> field(root(activity), hint) != null, 10000);
        // The field is looked up again after the wait, because the lambda cannot hand back what it
        // found.
        field(root(activity), hint).setText(value);
    }
}
