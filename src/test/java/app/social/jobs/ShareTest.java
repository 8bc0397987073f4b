package app.social.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import app.social.ui.PostFragment;
import app.social.ui.ShareFragment;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.prinorix.ui.SplashActivity;
import com.rcs.socialclub.tv.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: sharing the app or an item hands its link to the share target. */
@RunWith(AppTestRunner.class)
public class ShareTest {
    @Rule public AppRule app = new AppRule();

    /**
     * Reads the first item of the primary clip, so it must only be called after something was
     * copied; with no clip it fails with an exception rather than returning null.
     */
    private static String clipboard() {
        ClipboardManager clipboard = AppRule.app().getSystemService(ClipboardManager.class);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void sharingTheAppHandsItsLinkToCopyFacebookAndWhatsApp() {
        Activity main = app.launch();
        Screen.menu(main, "Share the app");
        View share = Screen.fragment(main, ShareFragment.class);
        Screen.waitFor(share, "Share", "Email", "Message", "Copy link", "Facebook", "WhatsApp");

        Screen.tap(share, "Copy link");
        assertEquals("https://www.example.com/app", clipboard());
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        // The recorded dialogs may already hold entries, so the count before the tap both proves
        // exactly one was added and gives the index of the new one.
        int shown = ShareDialog.getShown().size();
        Screen.tap(share, "Facebook");
        List<ShareDialog.Shown> dialogs = ShareDialog.getShown();
        assertEquals(shown + 1, dialogs.size());
        assertEquals(Uri.parse("https://www.example.com/app"),
                ((ShareLinkContent) dialogs.get(shown).content).getContentUrl());

        Screen.tap(share, "WhatsApp");
        // Takes the oldest started activity not yet read; the checks below expect it to be the
        // WhatsApp send intent.
        Intent sent = Shadows.shadowOf(AppRule.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The shared text is the title, a blank line, the invitation and the link, joined with
        // newlines.
        assertEquals("Share Social Club\n\nCome and join me.\nhttps://www.example.com/app",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharingAPostCopiesItsLink() {
        // Logs in on the test server and stores the returned token, so the launch below starts
        // signed in.
        Screen.signedIn(app.server, "mia", "secret1");
        Activity main = app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("post://701"))
                .setClassName(AppRule.app(), SplashActivity.class.getName()));
        View post = Screen.fragment(main, PostFragment.class);
        Screen.waitFor(post, "Dancing all day #dance");

        // The share control may show only after the post has loaded, so both its presence and its
        // visibility are awaited before the click.
        AppRule.pumpUntil(() -> post.findViewById(R.id.shareView) != null && post.findViewById(R.id.shareView).isShown(), 10000);
        post.findViewById(R.id.shareView).performClick();
        assertTrue(Screen.dialog().contains("Copy link"));
        // The search root is the dialog's own window, since the share options are not under the
        // activity's view tree.
        Screen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Copy link");

        assertEquals("https://www.example.com/posts/701", clipboard());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignedOutUserIsAskedToSignInToShareAPost() {
        Activity main = app.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("post://701"))
                .setClassName(AppRule.app(), SplashActivity.class.getName()));
        View post = Screen.fragment(main, PostFragment.class);
        AppRule.pumpUntil(() -> post.findViewById(R.id.shareView) != null && post.findViewById(R.id.shareView).isShown(), 10000);
        post.findViewById(R.id.shareView).performClick();
        AppRule.pumpUntil(() -> true, 0);

        assertEquals("Sign in to share.", ShadowToast.getTextOfLatestToast());
        // Passes when no dialog was ever created or when the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
