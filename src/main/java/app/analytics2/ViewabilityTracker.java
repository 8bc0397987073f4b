package app.analytics2;

import android.content.Context;
import android.view.View;

import e.k.a.a.a.d.g_2;
import timber.log.Timber;

public class ViewabilityTracker implements ViewabilityProvider {

    public final Context context;
    public boolean started = false;
    public boolean enabled = false;

    public e.k.a.a.a.d.b adSession = null;
    public e.k.a.a.a.d.a adEvents = null;
    public e.k.a.a.a.d.m.b mediaEvents = null;

    public ViewabilityTracker(Context context) {
        Timber.i("Initialized");
        this.context = context;
    }

    /**
     * A null view is ignored. adSession starts null, so it must be set before a non-null view
     * arrives. A rejected registration is logged and swallowed.
     */
    public final void addObstruction(View view, g_2 friendlyObstructionPurpose, String obstructionReason) {
        if (view != null) {
            try {
                adSession.a(view, friendlyObstructionPurpose, obstructionReason);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
