/*
 * Checks the sections menu in its two forms. On a phone the test opens the drawer, clicks the
 * "Live" row and waits for that section's content; the header video must be hidden at launch and
 * shown afterwards. On a television configuration the test uses keys: MENU opens the side menu,
 * DPAD_DOWN moves the focus to the "Videos" row and DPAD_CENTER selects it. The menu must then be
 * closed, with no header video. The menuRow and press helpers are package-visible and serve both
 * tests.
 */
package com.prinorix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import app.playback.pager.VideoHeaderFragment;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import app.ui.avatar.MainDrawerPresenter;
import app.ui.avatar.TvDrawerPresenter;
import com.rcs.socialclub.tv.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * J3: the sections menu (phone drawer, TV side menu) opens a section; the header video shows where
 * it is due (the radio bar is the radio's test's, RadioAndCastJobsTest).
 */
@RunWith(AppTestRunner.class)
public class MainScreenTest {
    /**
     * Launches the main activity against the fake server.
     */
    @Rule public AppRule app = new AppRule();

    /** The menu row whose title is the text. */
    static View menuRow(Activity main, String title) {
        // Both presenters put their rows in llMainDrawer, so one lookup serves phone and TV.
        ViewGroup menu = main.findViewById(R.id.llMainDrawer);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = menu.getChildAt(i).findViewById(R.id.tvTitle);
            // contentEquals compares with any CharSequence the view holds; rows without a tvTitle
            // view are skipped.
            if (text != null && title.contentEquals(text.getText())) {
                return menu.getChildAt(i);
            }
        }
        // An AssertionError makes the calling test fail with the missing title named.
        throw new AssertionError("no menu row " + title);
    }

    /**
     * A key down followed by a key up makes one whole key press, as hardware would send.
     */
    static void press(Activity main, int keyCode) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void phoneDrawerOpensTheChosenSectionWithItsHeaderVideo() {
        CODESMainActivity main = (CODESMainActivity) app.launch();
        assertTrue(main.sectionMenu instanceof MainDrawerPresenter);
        View header = main.findViewById(R.id.layout_video_header);
        // No section with a header video is shown at launch, so the header stays hidden.
        assertFalse(header.isShown());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false skips the animation, so the drawer is open before the click.
        drawer.openDrawer(Gravity.START, false);
        menuRow(main, "Live").performClick();
        // "Live next" in the section content means the Live section has loaded.
        AppRule.pumpUntil(() -> AppRule.visibleTexts(main.findViewById(R.id.section_content)).contains("Live next"), 5000);

        assertEquals("live", main.currentSection.getSection());
        // The configuration gives the section a linear header video: the header shows it.
        assertTrue(header.isShown());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_video_header) instanceof VideoHeaderFragment);
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-television")
    public void tvSideMenuOpensTheChosenSection() {
        // Both the resource qualifiers and the UI mode report a television, and the app then picks
        // TvDrawerPresenter, as the next assertion checks.
        UiModeManager uiMode = (UiModeManager) AppRule.app().getSystemService(Context.UI_MODE_SERVICE);
        Shadows.shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        CODESMainActivity main = (CODESMainActivity) app.launch();
        assertTrue(main.sectionMenu instanceof TvDrawerPresenter);
        TvDrawerPresenter menu = (TvDrawerPresenter) main.sectionMenu;
        // On TV the side menu is visible even while closed.
        assertTrue(main.findViewById(R.id.mainDrawer).isShown());

        // MENU opens the side menu with the focus on its first row; the user moves down to the
        // section and selects it.
        press(main, KeyEvent.KEYCODE_MENU);
        assertTrue(menu.isDrawerOpen);
        View row = menuRow(main, "Videos");
        // At most 30 presses; the loop stops as soon as the row holds focus, so the center press
        // below selects it.
        for (int i = 0; i < 30 && main.getWindow().getDecorView().findFocus() != row; i++) {
            press(main, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(main, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRule.pumpUntil(() -> AppRule.visibleTexts(main.findViewById(R.id.section_content)).contains("All videos"), 5000);

        assertFalse(menu.isDrawerOpen);
        assertEquals("videos", main.currentSection.getSection());
        // The Videos section has no header video.
        assertFalse(main.findViewById(R.id.layout_video_header).isShown());
    }
}
