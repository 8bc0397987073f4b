/*
 * Shows the main menu on the activity. Unless direct back navigation is on, a back-stack entry
 * named TVMenuFragment is popped first, then a new MainMenuFragment is shown under that same tag.
 * Otherwise the navigator shows the menu.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import app.tv.menu.MainMenuFragment;

import h.a.j0.d_2;

/** Opens the TV menu, either as a fragment or through the navigator. */
public final class MenuToggleHandler implements d_2<CODESMainActivity> {
    public static final MenuToggleHandler instance = new MenuToggleHandler();

    @Override
    public void accept(CODESMainActivity activity) {
        if (!activity.useDirectBackNavigation) {
            activity.popBackStackIfFound("TVMenuFragment");
            activity.showFragment(new MainMenuFragment(), true, "TVMenuFragment");
        } else {
            activity.getNavigator().showMenu();
        }
    }
}
