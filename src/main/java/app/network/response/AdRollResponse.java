/*
 * Carries ad cue sets from a response, and getFirstRolls picks the first one. Within AdRolls, the
 * pre-, mid- and post-roll getters and hasMidRolls all go through filterAds, which runs the array
 * through the i_2 chain with an AdFilter permission check. groupMidRollsByTime does its own
 * permission check and also buckets mid-rolls by seek time.
 */
package app.network.response;

import com.prinorix.app.App;
import app.content.model.ContentItem;
import app.cue.model.Cue;

import e.p.a.a.i_2;

import h.a.k0.d0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRollResponse extends BaseResponse {

    private AdRolls[] objects;

    /**
     * @return the first item in the list of {@link AdRolls}s, if a list is
     * present, or {@code null} otherwise.
     */
    public AdRolls getFirstRolls() {
        return (objects == null || objects.length == 0) ? null : objects[0];
    }

    /**
     * @return {@code true} if {@code objects} is {@code null} or empty,
     * {@code false} otherwise.
     */
    public boolean isEmpty2() {
        return objects == null || objects.length == 0;
    }

    public static class AdRolls implements Serializable {
        private Cue[] midRoll;
        private Cue[] postRoll;

        private Cue[] preRoll;

        /**
         * A null array gives an immutable empty list and never reaches the i_2 chain.
         */
        public List<Cue> filterAds(Cue[] rolls) {
            if (rolls == null) {
                return Collections.emptyList();
            }
            return (List<Cue>) i_2.j0(rolls)
                    .b(new AdFilter(this))
                    .f(d0.c());
        }

        public List<Cue> getMidRolls() {
            return filterAds(midRoll);
        }

        /**
         * Builds a new map on every call, and a null midRoll gives an empty map. Keys are
         * seekMillis divided by 10 with integer division, so cues at 12340 and 12349 ms share key
         * 1234 while 12350 goes to key 1235.
         */
        public Map<Long, List<Cue>> groupMidRollsByTime() {
            Map<Long, List<Cue>> groupedTimes = new HashMap<>();
            if (midRoll == null) {
                return groupedTimes;
            }
            for (Cue cue : midRoll) {

                // A product_offering cue is skipped when it has no packages, when its first
                // package is null, or when that package, cast to ContentItem, has no packages of
                // its own. The order of the || checks keeps get(0) from running on an empty list.
                boolean skipAd = "product_offering".equals(cue.getCueType())
                        && (cue.getPackages().isEmpty()
                        || cue.getPackages().get(0) == null
                        || ((ContentItem) cue.getPackages().get(0)).getPackages().isEmpty()
                );


                if (!skipAd && !App.instance.appComponent.getUserManager().hasAnyPermission(cue.getBypassPermissions())) {

                    long seekSlot = cue.getSeekMillis() / 10;
                    List<Cue> cues = groupedTimes.get(seekSlot);

                    if (cues == null) {
                        cues = new ArrayList<>();
                    }
                    cues.add(cue);

                    groupedTimes.put(seekSlot, cues);
                }
            }
            return groupedTimes;
        }

        public List<Cue> getPostRolls() {
            return filterAds(postRoll);
        }

        public List<Cue> getPreRolls() {
            return filterAds(preRoll);
        }

        /**
         * @return {@code true} if {@code midRoll} contains Cues that can be inserted as midrolls.
         */
        public boolean hasMidRolls() {
            // Runs the whole array through filterAds again on each call.
            return !filterAds(midRoll).isEmpty();
        }
    }
}
