/*
 * Method a tells whether the current user holds none of a Cue's bypass permissions; its argument
 * must be a Cue or the cast fails.
 */
package app.network.response;

import com.prinorix.app.App;
import app.cue.model.Cue;

import h.a.j0.n_2;

public final class AdFilter implements n_2 {
    public final AdRollResponse.AdRolls rolls;

    public AdFilter(AdRollResponse.AdRolls rolls) {
        this.rolls = rolls;
    }

    @Override
    public final boolean a(Object obj) {
        Cue cue = (Cue) obj;

        return !App.instance.appComponent.getUserManager().hasAnyPermission(cue.getBypassPermissions());
    }
}
