package app.feed.jobs;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.feed.showcase.ColumnFragment;
import app.feed.showcase.ColumnPagerAdapter;
import app.feed.showcase.CreateContentFragment;
import app.feed.showcase.PagerFragment;
import app.testing.AppRule;
import com.google.gson.JsonParser;
import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import server.ApiServer;

/** What a user of the feed does on the main screen: sign in, open the feed, find and tap what it shows. */
public final class FeedScreen {
    private FeedScreen() {
    }

    /** The device holds the session of an earlier sign-in of the user (zoe, "3", may post). */
    static void signIn(ApiServer server, String userId) {
        // The same token goes into the server's sessions and the device's preferences, so the
        // token the app sends is one the server knows.
        String token = "token-" + userId;
        server.store.list("sessions").add(JsonParser.parseString(
                "{\"auth_token\":\"" + token + "\",\"user_id\":\"" + userId + "\"}"));
        // Expires is in seconds, a day on: at 1,700,000,000 s it is 1,700,086,400. commit() writes
        // at once, so the app reads the session when it launches.
        App.instance.getSharedPreferences("TG", 0).edit().putString("auth_token", token)
                .putString("expires", String.valueOf(System.currentTimeMillis() / 1000 + 86400)).commit();
    }

    /** Zoe, signed in before, starts the app from the launcher and opens the feed from the menu. */
    static Activity openFeed(AppRule rule) {
        signIn(rule.server, "3");
        Activity main = rule.launch();
        openFromMenu(main, "Feed");
        // Waits for the first column page, so a caller can read it as soon as this returns.
        currentColumn(main);
        return main;
    }

    /** The tool bar's create button opens the composer. */
    static CreateContentFragment openComposer(Activity main) {
        ViewGroup buttons = main.findViewById(R.id.rightToolBarButtons);
        // The create button is taken to be the first child of the right tool bar buttons.
        tap(buttons.getChildAt(0));
        return composer(main);
    }

    static CreateContentFragment composer(Activity main) {
        return (CreateContentFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("CreateContentFragment");
    }

    /** Sends the composed post and confirms it a moment later, as a person does. */
    static void publish(Activity main, CreateContentFragment composer) {
        tap(composer.submitView);
        // The confirming request must fall in a later second than the submit; see takeTime.
        takeTime();
        // find gives null when no "Post" text shows, and tapping null throws.
        tap(find(main.getWindow().getDecorView(), "Post"));
    }

    /** Opens the drawer and taps the menu entry with the title. */
    static void openFromMenu(Activity main, String title) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // The condition holds at once, so this only pumps pending work, letting the open drawer's
        // entries be found.
        AppRule.pumpUntil(() -> true, 0);
        tap(find(main.findViewById(R.id.llMainDrawer), title));
    }

    /**
     * Taps the view: the view itself, else the first shown view inside it that takes taps, else
     * the nearest of its parents that does; then lets the screen settle.
     */
    static void tap(View view) {
        // all() tests a view before its children, so the view itself comes first when it takes
        // taps and is shown.
        List<View> inside = all(view, v -> takesTaps(v) && v.isShown());
        View target = inside.isEmpty() ? view : inside.get(0);
        // There is no stop at the top: some ancestor must take taps, or the walk runs off the
        // hierarchy and throws.
        while (!takesTaps(target)) {
            target = (View) target.getParent();
        }
        target.performClick();
        settle(target.getRootView());
    }

    private static boolean takesTaps(View view) {
        // A CompoundButton toggles itself on performClick, so it counts even without a listener.
        return view.hasOnClickListeners() || view instanceof android.widget.CompoundButton;
    }

    /**
     * Lets scrolls that run frame by frame (a pager turning to a page) come to their end: the
     * host draws no frames, so each view is asked to scroll on as a frame would, a second's worth.
     */
    static void settle(View root) {
        // 60 frames of 16 ms is 960 ms, about a second.
        for (int frame = 0; frame < 60; frame++) {
            for (View view : all(root, v -> true)) {
                view.computeScroll();
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    /**
     * Lets the time pass that a person takes over a post: at least into the next second, since the
     * app stamps its requests to the second and serves a request it made in the same second again
     * from its cache.
     */
    static void takeTime() {
        // At 12.999 s this waits only until 13.000 s; the wait is capped at 3 s.
        long second = System.currentTimeMillis() / 1000;
        AppRule.pumpUntil(() -> System.currentTimeMillis() / 1000 > second, 3000);
    }

    /** The shown text view with the text under the root, or null. */
    static TextView find(View root, String text) {
        // contentEquals compares the characters, so styled text matches plain text.
        List<View> found = all(root, view -> view instanceof TextView && view.isShown()
                && text.contentEquals(((TextView) view).getText()));
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /**
     * Depth first, a parent before its children and children in index order, so the first match is
     * the outermost and earliest.
     */
    static List<View> all(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        if (test.test(root)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), test));
            }
        }
        return found;
    }

    /** The column page the feed's pager shows now, once it is there. */
    static ColumnFragment currentColumn(Activity main) {
        ColumnFragment[] column = new ColumnFragment[1];
        // The array lets the lambda hand out the page it found; it waits up to 20 s.
        AppRule.pumpUntil(() -> (column[0] = currentColumnOrNull(((FragmentActivity) main).getSupportFragmentManager())) != null, 20000);
        return column[0];
    }

    private static ColumnFragment currentColumnOrNull(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof PagerFragment && fragment.isVisible()) {
                PagerFragment pager = (PagerFragment) fragment;
                if (pager.viewPager != null && pager.viewPager.getAdapter() != null) {
                    // The cache holds pages by pager position; a page not yet made, or without a
                    // view, gives null and the wait goes on.
                    ColumnFragment page = ((ColumnPagerAdapter) pager.viewPager.getAdapter()).fragmentCache.get(pager.viewPager.getCurrentItem());
                    // The first visible pager decides: no other fragment is searched, even when
                    // its page is not ready.
                    return page != null && page.getView() != null ? page : null;
                }
            }
            // Only an added fragment is searched further, since asking a detached fragment for its
            // child manager throws.
            ColumnFragment nested = fragment.isAdded() ? currentColumnOrNull(fragment.getChildFragmentManager()) : null;
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** The shown column page, among all the screen's fragments, that passes the test, or null. */
    static ColumnFragment column(Activity main, Predicate<ColumnFragment> test) {
        return column(((FragmentActivity) main).getSupportFragmentManager(), test);
    }

    private static ColumnFragment column(FragmentManager fm, Predicate<ColumnFragment> test) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof ColumnFragment && fragment.isVisible() && fragment.getView() != null
                    && test.test((ColumnFragment) fragment)) {
                return (ColumnFragment) fragment;
            }
            ColumnFragment nested = fragment.isAdded() ? column(fragment.getChildFragmentManager(), test) : null;
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /** The nearest fragment of the type that holds the fragment. */
    static Fragment host(Fragment fragment, Class<? extends Fragment> type) {
        Fragment host = fragment.getParentFragment();
        // isInstance(null) is false, so with no such ancestor host turns null and the next step
        // throws.
        while (!type.isInstance(host)) {
            host = host.getParentFragment();
        }
        return host;
    }

    /** Drags the view down from its top, the way a finger pulls a list to refresh it. */
    public static void pullDown(View view) {
        // Real animations, so the pull's animation is set on the view and endAnimations can finish
        // it.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        AppRule.pumpUntil(() -> true, 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = view.getWidth() / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        // Down 10 px from the top, then 20 moves of 40 px, 10 ms apart, to 810 px; up at 250 ms.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int step = 1; step <= 20; step++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 10, android.view.MotionEvent.ACTION_MOVE, x, 10 + step * 40, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 250, android.view.MotionEvent.ACTION_UP, x, 810, 0));
        AppRule.pumpUntil(() -> true, 0);
        endAnimations(view);
    }

    /**
     * Runs the view animations under the root to their end, as the screen's frames would: the
     * host draws no frames, so a view whose animation ends the gesture is told here.
     */
    static void endAnimations(View root) {
        for (View view : all(root, v -> v.getAnimation() != null)) {
            try {
                // onAnimationEnd is not public on View, hence the reflection.
                java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(view);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            view.clearAnimation();
        }
        AppRule.pumpUntil(() -> true, 0);
    }

    /** The list row of the column that shows the text. */
    static View cell(ColumnFragment column, String text) {
        // Throws when the text does not show in the list, since find then gives null.
        return column.recyclerView.findContainingItemView(find(column.recyclerView, text));
    }

    /** The texts the column's list shows. */
    static List<String> texts(ColumnFragment column) {
        return AppRule.visibleTexts(column.recyclerView);
    }
}
