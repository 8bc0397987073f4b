/*
 * Each test launches the app through AppRule, acts on its screens by their visible labels with the
 * Screen helpers, then checks what the screen shows and what the local ApiServer received
 * (callsTo) or keeps in its store. Tests that need a signed-in user call Screen.signedIn on the
 * server before launch. Waits go through AppRule.pumpUntil, which runs the main looper until a
 * condition holds, so the assertions read state only once background work has settled. The
 * Facebook tests log out in a finally block because LoginManager.getInstance hands every test the
 * same login manager.
 */
package app.social.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import app.form.ShelfFragment;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.prinorix.ui.SplashActivity;
import com.rcs.socialclub.tv.R;
import com.google.gson.JsonParser;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ApiServer;

/** J10: sign-in, registration and the forms that submit to the server, from the main screen. */
@RunWith(AppTestRunner.class)
public class SignInAndFormsTest {
    /**
     * The rule starts a fresh server before each test and clears the app's static state after it,
     * so every test begins from the server's seeded store.
     */
    @Rule public AppRule app = new AppRule();

    @Test
    public void loginWithAKnownUserShowsTheUserSignedIn() {
        // launch starts the splash and returns the first activity it opens, which is the main
        // screen here.
        Activity main = app.launch();
        Screen.menu(main, "Log in or register");
        Screen.type(main, "Username", "mia");
        Screen.type(main, "Password", "secret1");
        Screen.tap(main, "Sign in");

        Screen.waitForDrawer(main, "Mia");
        assertFalse(Screen.drawer(main).contains("Log in or register"));
        // callsTo lists the requests an endpoint received, in order, so get(0) is the first login
        // sent.
        ApiServer.Call login = app.server.callsTo("login").get(0);
        assertEquals("mia", login.param("username"));
        assertEquals("secret1", login.param("password"));
        // The app starts over signed in: the splash loads the configuration with the new session.
        Intent restart = Shadows.shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        app.startSplash(restart);
        // Two configuration loads are expected: one from the first launch and one from the
        // restarted splash. Index 1 is the restart's, and it must carry the token the server
        // stored for user 1's session.
        AppRule.pumpUntil(() -> app.server.callsTo("getconfiguration").size() == 2, 10000);
        assertEquals(app.server.store.find("sessions", "user_id", "1").get("auth_token").getAsString(),
                app.server.callsTo("getconfiguration").get(1).param("auth_token"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        Activity main = app.launch();
        Screen.menu(main, "Log in or register");
        Screen.type(main, "Username", "mia");
        Screen.type(main, "Password", "wrong");
        Screen.tap(main, "Sign in");

        // The server answers "Invalid username/password.", which the app tells in its own words.
        assertEquals(Arrays.asList("Whoops", "Wrong username or password", "OK"), Screen.dialog());
        assertEquals(1, app.server.callsTo("login").size());
        assertTrue(Screen.drawer(main).contains("Log in or register"));

        // An error that the server gives without words is still told as one.
        ShadowDialog.getLatestDialog().dismiss();
        // From here the login endpoint answers with an error whose value is JSON null, for the
        // rest of this test only.
        app.server.register("POST", "login", call -> JsonParser.parseString("{\"error\": null}"));
        Screen.tap(main, "Sign in");
        assertEquals(Arrays.asList("Whoops", "The request failed", "OK"), Screen.dialog());
    }

    @Test
    public void registerCreatesTheUser() {
        Activity main = app.launch();
        Screen.menu(main, "Log in or register");
        Screen.tap(main, "Create an account");
        Screen.type(main, "Username", "ivy");
        Screen.type(main, "Password", "pw1");
        Screen.type(main, "Repeat password", "pw1");
        Screen.type(main, "Email", "ivy@example.com");
        Screen.tap(main, "Register");

        // Registering also signs the user in, so the drawer shows the new name without a separate
        // login.
        Screen.waitForDrawer(main, "ivy");
        assertFalse(Screen.drawer(main).contains("Log in or register"));
        JsonObject ivy = app.server.store.find("users", "username", "ivy");
        assertEquals("ivy@example.com", ivy.get("email").getAsString());
        // The store keeps the password exactly as the form sent it, under _password.
        assertEquals("pw1", ivy.get("_password").getAsString());
        // The session's presence shows that the server opened one for the new user's id.
        assertNotNull(app.server.store.find("sessions", "user_id", ivy.get("id").getAsString()));
    }

    @Test
    public void registrationIsRefusedAsTheFormsRulesSay() {
        Activity main = app.launch();
        Screen.menu(main, "Log in or register");
        Screen.tap(main, "Create an account");
        Screen.type(main, "Username", "ivy");
        Screen.type(main, "Password", "pw1");
        Screen.type(main, "Repeat password", "pw2");
        // A required field left empty: the button does nothing.
        Screen.tap(main, "Register");
        // No validation message appears at all, so the form is not checked while a required field
        // is empty.
        assertFalse(Screen.texts(main).contains("The passwords don't match"));
        assertTrue(app.server.callsTo("register").isEmpty());

        // All filled, but the passwords differ and the address is not one: both are told.
        Screen.type(main, "Email", "zoe-at-example");
        Screen.tap(main, "Register");
        List<String> shown = Screen.texts(main);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("The passwords don't match",
                "Please enter a valid email address")));
        // Only the failing fields report: the username is filled, so its message stays away.
        assertFalse(shown.contains("Please choose a username"));
        assertTrue(app.server.callsTo("register").isEmpty());

        // Mended, the errors go and the user is registered.
        Screen.type(main, "Repeat password", "pw1");
        Screen.type(main, "Email", "ivy@example.com");
        // The birthday is picked from the calendar.
        Screen.field(Screen.root(main), "Birthday").performClick();
        // The calendar may open only after queued messages run, so wait until it is the latest
        // dialog.
        AppRule.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog, 10000);
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, and the field shows month/day/year:
        // 05/17/2010.
        calendar.updateDate(2010, 4, 17);
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true with a zero timeout idles the main looper once, which
        // lets the date callback reach the field.
        AppRule.pumpUntil(() -> true, 0);
        assertEquals("05/17/2010", Screen.field(Screen.root(main), "Birthday").getText().toString());
        Screen.tap(main, "Register");
        // The request leaves on background work, so wait until the server has recorded it.
        AppRule.pumpUntil(() -> !app.server.callsTo("register").isEmpty(), 10000);
        assertEquals(1, app.server.callsTo("register").size());
        // The birthday goes to the server in the same text form the field shows.
        assertEquals("05/17/2010", app.server.callsTo("register").get(0).param("birthday"));
        assertNotNull(app.server.store.find("users", "username", "ivy"));
    }

    @Test
    public void facebookLoginGoesThroughTheSignInStandIn() throws Exception {
        Activity main = app.launch();
        Screen.menu(main, "Log in or register");
        Screen.tap(main, "Sign in with Facebook");
        LoginManager facebook = LoginManager.getInstance();
        // The Facebook button asked for exactly these two permissions, in this order.
        assertEquals(Arrays.asList("public_profile", "email"), facebook.getPendingPermissions());

        // The user signs in at Facebook, whose Graph knows their name and address.
        JSONObject me = new JSONObject().put("id", "fb42").put("name", "Ann Lee").put("first_name", "Ann")
                .put("last_name", "Lee").put("email", "ann@example.com");
        // The Graph user fb42 now answers with these fields, so the app's profile lookup for the
        // token's user id reads this name and address.
        GraphRequest.putUser("fb42", me);
        try {
            // finishLogin hands the app the token and profile as a completed Facebook login would.
            facebook.finishLogin(new AccessToken("token42", "fb42", Arrays.asList("public_profile", "email"), null),
                    new Profile("fb42", "Ann", "Lee", "Ann Lee", null));

            Screen.waitForDrawer(main, "Ann Lee");
            assertFalse(Screen.drawer(main).contains("Log in or register"));
            ApiServer.Call register = app.server.callsTo("register").get(0);
            // The expected username is the full name lowercased with the space removed: "Ann Lee"
            // becomes "annlee".
            assertEquals("annlee", register.param("username"));
            assertEquals("ann@example.com", register.param("email"));
            assertEquals("Ann Lee", register.param("screenname"));
            assertNotNull(app.server.store.find("users", "username", "annlee"));
        } finally {
            // Logging out in finally clears the shared login manager's session, so later tests do
            // not start signed in to Facebook.
            facebook.logOut();
        }
    }

    /** Facebook's profile has not loaded yet when its Graph answers: the sign-in says so. */
    @Test
    public void facebookLoginBeforeItsProfileLoadsSaysItCouldNotReadIt() throws Exception {
        Activity main = app.launch();
        Screen.menu(main, "Log in or register");
        Screen.tap(main, "Sign in with Facebook");
        LoginManager facebook = LoginManager.getInstance();
        GraphRequest.putUser("fb42", new JSONObject().put("id", "fb42").put("name", "Ann Lee").put("email", "ann@example.com"));
        try {
            // The profile passed is null, which is the case under test.
            facebook.finishLogin(new AccessToken("token42", "fb42", Arrays.asList("public_profile", "email"), null), null);
            // contains is used because the list also holds the dialog's title and button.
            assertTrue(Screen.dialog().contains("Facebook login failed: The Facebook profile could not be read."));
            // The failed read stops the sign-in before any registration request is sent.
            assertTrue(app.server.callsTo("register").isEmpty());
        } finally {
            facebook.logOut();
        }
    }

    @Test
    public void forgotPasswordShowsWhereToResetIt() {
        Activity main = app.launch();
        Screen.menu(main, "Log in or register");
        Screen.tap(main, "Forgot password?");

        // Waiting stops once either an OK text is shown or the forgot-password fragment is
        // attached under its tag.
        AppRule.pumpUntil(() -> AppRule.shownText(Screen.root(main), "OK") != null
                || ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                        .findFragmentByTag("fragment_forgot_password") != null, 10000);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                        .findFragmentByTag("fragment_forgot_password");
        // A dialog fragment builds its view after it is attached, so wait for the view before
        // reading its texts.
        AppRule.pumpUntil(() -> dialog.getView() != null, 10000);
        assertTrue(AppRule.visibleTexts(dialog.getView()).contains("Reset your password at https://www.example.com"));
    }

    @Test
    public void feedbackIsSentToTheServer() {
        // The session is set on the server before launch, so the app starts as mia.
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        Screen.menu(main, "Feedback");
        Screen.waitFor(main, "Tell us what you think");
        // The server's form comes filled in with what it knows of the user.
        assertTrue(Screen.texts(main).contains("mia@example.com"));
        Screen.type(main, "Message", "Great app");
        Screen.tap(main, "Send");

        AppRule.pumpUntil(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Each submitted form is stored with its form name and a values object keyed by field
        // name.
        JsonObject sent = app.server.store.list("form_submissions").get(0).getAsJsonObject();
        assertEquals("feedback", sent.get("form").getAsString());
        assertEquals("Great app", sent.getAsJsonObject("values").get("message").getAsString());
        assertEquals("mia@example.com", sent.getAsJsonObject("values").get("email").getAsString());
        // After sending, the form leaves the screen, so its heading stops being shown.
        AppRule.pumpUntil(() -> AppRule.shownText(Screen.root(main), "Tell us what you think") == null, 10000);
    }

    @Test
    public void profileEditIsSavedOnTheServer() {
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch();
        View profile = Screen.myProfile(main);
        profile.findViewById(R.id.edit_profile_button).performClick();
        Screen.type(main, "Screen name", "Mia Star");
        Screen.tap(main, "Save");

        Screen.waitForDrawer(main, "Mia Star");
        // A lookup by id alone finds user 1, mia, whose stored screen name is the one the drawer
        // shows.
        assertEquals("Mia Star", app.server.store.find("users", "1").get("screen_name").getAsString());
    }

    @Test
    public void namePickerSavesTheChosenNameAndAvatar() {
        Screen.signedIn(app.server, "sam", "secret3");
        Activity main = app.launch();
        Screen.menu(main, "Happy Green Panda");
        // The picker's own view is used so that taps and lookups stay inside this fragment.
        View picker = Screen.fragment(main, ShelfFragment.class);
        // Waiting for an avatar's text makes sure the choices have loaded before the keys are
        // pressed.
        Screen.waitFor(main, "Tiger");
        // On TV the remote moves down from the random button, where the screen starts, to the
        // avatars, where the first is picked.
        for (int i = 0; i < 4; i++) {
            View focused = main.getCurrentFocus() != null ? main.getCurrentFocus() : picker.findViewById(R.id.btnRandom);
            focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            // Idling once after each key lets the focus move before the next press reads
            // getCurrentFocus.
            AppRule.pumpUntil(() -> true, 0);
        }
        Screen.tap(picker, "Save");

        AppRule.pumpUntil(() -> !app.server.callsTo("profile_update").isEmpty(), 10000);
        ApiServer.Call update = app.server.callsTo("profile_update").get(0);
        // The avatar reached by the keys is sent as 11 and stored on sam, user 4, as avatar_id.
        assertEquals("11", update.param("avatar"));
        // The name shown in the menu, "Happy Green Panda", is sent lowercased.
        assertEquals("happy green panda", update.param("screenname"));
        JsonObject sam = app.server.store.find("users", "4");
        assertEquals("11", sam.get("avatar_id").getAsString());
    }

    @Test
    public void namePickerKeepsThreePartsForATwoWordName() {
        // The store is changed before sign-in and launch, so the app loads the two-word name and
        // shows it in the menu.
        app.server.store.find("users", "4").addProperty("screen_name", "Nora Quill");
        Screen.signedIn(app.server, "sam", "secret3");
        Activity main = app.launch();
        Screen.menu(main, "Nora Quill");
        View picker = Screen.fragment(main, ShelfFragment.class);
        Screen.waitFor(main, "Tiger");
        Screen.tap(picker, "Random");
        Screen.tap(picker, "Save");

        AppRule.pumpUntil(() -> !app.server.callsTo("profile_update").isEmpty(), 10000);
        // Splitting on single spaces counts words: "a b c" gives 3. The new name therefore has
        // three parts, although the old one had two.
        assertEquals(3, app.server.callsTo("profile_update").get(0).param("screenname").split(" ").length);
    }
}
