/*
 * Checks how the app shows the in-app messages from the server's configuration. Saved states sit
 * in the config preferences under "config", as a JSON object mapping each message id to its
 * frequency and lastExecuted time. At launch each message the app finds due is shown as a
 * MessageDialog under MessageManager.TAG, and closing one shows the next. After the dialogs close,
 * the test checks which states moved to the current time. Two further cases check that a message
 * with empty media and cues shows no dialog while still getting a state, and that a message
 * without a short description shows its long one.
 */
package messages.frequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import app.share.Prefs;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.tracking2.MessageManager;
import app.ui.dialog.message.MessageDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rcs.socialclub.tv.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J8: the configuration's in-app messages show at start as dialogs, one after another, each only
 * when its frequency allows it since it last showed.
 */
@RunWith(AppTestRunner.class)
public class MessagesTest {
    /**
     * Gives the server's configuration data and launches the app.
     */
    @Rule public AppRule app = new AppRule();

    @Test
    public void configuredMessagesShowAtStartOnlyOutsideTheirWindow() {
        // Taken before launch, so any message shown during the test ends with lastExecuted at or
        // after it.
        long now = System.currentTimeMillis();
        JsonArray messages = new JsonArray();
        // m1 has no saved state and shows first. m2 (daily, one hour ago) and m3 (once) stay
        // hidden, and m4 (weekly, eight days ago) shows second.
        messages.add(message("m1", "Welcome back", "daily"));
        messages.add(message("m2", "Daily tip", "daily"));
        messages.add(message("m3", "First visit", "once"));
        messages.add(message("m4", "Weekly news", "weekly"));
        // Added to the configuration the fake server hands out at launch.
        app.server.store.configurationData().add("messages", messages);
        // m2 showed an hour ago, m3 showed once, m4 showed eight days ago; m1 never showed.
        Prefs.getConfigPrefs().edit().putString("config", "{"
                + "\"m2\": {\"frequency\": \"daily\", \"lastExecuted\": " + (now - TimeUnit.HOURS.toMillis(1)) + "},"
                + "\"m3\": {\"frequency\": \"once\", \"lastExecuted\": " + (now - TimeUnit.DAYS.toMillis(30)) + "},"
                + "\"m4\": {\"frequency\": \"weekly\", \"lastExecuted\": " + (now - TimeUnit.DAYS.toMillis(8)) + "}}").commit();

        FragmentActivity main = (FragmentActivity) app.launch();
        // With null as the previous dialog, any shown message dialog is accepted.
        MessageDialog first = shownMessage(main, null);
        assertEquals("Welcome back", first.titleTextView.getText().toString());
        assertTrue(first.descriptionView.isShown());
        // The long description is expected here although message() also gives a short one, "News".
        assertEquals("What is new this week.", first.descriptionView.getText().toString());

        first.getView().findViewById(R.id.close).performClick();
        // The closed dialog may still be in the fragment manager, so the next one is told apart by
        // identity.
        MessageDialog second = shownMessage(main, first);
        assertEquals("Weekly news", second.titleTextView.getText().toString());
        second.getView().findViewById(R.id.close).performClick();
        AppRule.pumpUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MessageManager.TAG) == null, 5000);
        AppRule.pumpUntil(() -> true, 1000);
        // m2 and m3 were inside their windows, so no third dialog may appear.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MessageManager.TAG));

        // The two that showed now count from now; the ones inside their window kept their time.
        List<String> shown = List.of("m1", "m4");
        JsonObject states = JsonParser.parseString(Prefs.getConfigPrefs().getString("config", "")).getAsJsonObject();
        for (String id : List.of("m1", "m2", "m3", "m4")) {
            // Every id must have a saved state afterwards, m1 included, which had none before
            // launch.
            long last = states.getAsJsonObject(id).get("lastExecuted").getAsLong();
            // The id is the failure message. Shown ids must count from now, while the others keep
            // their earlier time: for example m2 stays at one hour before now, below now.
            assertEquals(id, shown.contains(id), last >= now);
        }
        // Nothing may remain queued to show.
        assertFalse(MessageManager.getInstance().queue.size() > 0);
    }

    /** A message with nothing to show and an empty cue list is passed over at start, without a crash. */
    @Test
    public void messageWithNoMediaAndAnEmptyCueListIsPassedOver() {
        JsonObject text = message("m5", "Quiet day", "daily");
        // An empty media object replaces the image media that message() sets.
        text.add("media", new JsonObject());
        text.add("cues", new JsonArray());
        JsonArray messages = new JsonArray();
        messages.add(text);
        app.server.store.configurationData().add("messages", messages);

        FragmentActivity main = (FragmentActivity) app.launch();
        // The m5 state is saved when the app has handled the message, so after that no dialog may
        // be up.
        AppRule.pumpUntil(() -> Prefs.getConfigPrefs().getString("config", "").contains("m5"), 10000);
        AppRule.pumpUntil(() -> true, 1000);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MessageManager.TAG));
    }

    /** A message that has a long description but no short one shows the long one. */
    @Test
    public void messageWithOnlyALongDescriptionShowsIt() {
        JsonObject news = message("m5", "Only news", "daily");
        // Only the long description is left for the dialog to show.
        news.remove("short_description");
        JsonArray messages = new JsonArray();
        messages.add(news);
        app.server.store.configurationData().add("messages", messages);

        MessageDialog shown = shownMessage((FragmentActivity) app.launch(), null);
        // descriptionView is checked for null first, so a missing view fails the assertion instead
        // of throwing.
        assertTrue(shown.descriptionView != null && shown.descriptionView.isShown());
        assertEquals("What is new this week.", shown.descriptionView.getText().toString());
    }

    private static JsonObject message(String id, String name, String frequency) {
        // Every message built here has both descriptions, can be dismissed and has image media;
        // the id, name and frequency vary.
        return JsonParser.parseString("{\"id\": \"" + id + "\", \"type\": \"message\", \"name\": \"" + name + "\","
                + " \"short_description\": \"News\", \"long_description\": \"What is new this week.\", \"frequency\": \"" + frequency + "\","
                + " \"can_be_dismissed\": true, \"media\": {\"image_url\": \"{server}/message_image\"}}").getAsJsonObject();
    }

    /** The message dialog shown over the screen once it is another than the one before. */
    private static MessageDialog shownMessage(FragmentActivity main, MessageDialog before) {
        AppRule.pumpUntil(() -> {
            MessageDialog dialog = (MessageDialog) main.getSupportFragmentManager().findFragmentByTag(MessageManager.TAG);
            // The view must be created and the dialog window showing, so the caller can read its
            // views. before excludes the dialog just closed.
            return dialog != null && dialog != before && dialog.getView() != null && dialog.getDialog().isShowing();
        }, 10000);
        MessageDialog dialog = (MessageDialog) main.getSupportFragmentManager().findFragmentByTag(MessageManager.TAG);
        assertNotEquals(before, dialog);
        return dialog;
    }
}
