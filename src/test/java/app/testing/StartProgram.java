package app.testing;

import android.app.Activity;
import android.view.Gravity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.rcs.socialclub.tv.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (README, "Start the program"), not one of the tests: starts the API server
 * stand-in, launches the app from its launcher intent in Robolectric and prints the screen it
 * reaches. Run with: mvn -B -q test -Dtest=StartProgram
 */
@RunWith(AppTestRunner.class)
public class StartProgram {
    @Rule public AppRule app = new AppRule();

    @Test
    public void start() {
        System.out.println("API server stand-in on http://" + app.server.host());
        Activity screen = app.launch();
        // Pumps with an always-true condition and no wait, so the launch's pending work runs
        // before the screen is read.
        AppRule.pumpUntil(() -> true, 0);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppRule.visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Some screens have no drawer_layout, and then no menu is printed.
        if (drawer != null) {
            // Opening without animation lets a single pump show the menu.
            drawer.openDrawer(Gravity.START, false);
            AppRule.pumpUntil(() -> true, 0);
            System.out.println("Menu (drawer opened):");
            for (String text : AppRule.visibleTexts(screen.findViewById(R.id.llMainDrawer))) {
                System.out.println("  " + text);
            }
        }
    }
}
