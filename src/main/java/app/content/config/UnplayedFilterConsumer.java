/*
 * Receives a list of Section2 and stores a filtered copy of it on the Config. A section with a
 * service is kept only when the check noted below holds. Sections keep their order, and the
 * incoming list is not modified.
 */
package app.content.config;

import app.config.Config;
import app.config.PlayerSettings;
import app.config.Section2;

import h.a.j0.d_2;

import java.util.ArrayList;
import java.util.List;

public final class UnplayedFilterConsumer implements d_2 {
    public final Config repo;

    public UnplayedFilterConsumer(Config config) {
        this.repo = config;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        ArrayList<Section2> filtered = new ArrayList<>();
        for (Section2 section : (List<Section2>) list) {
            String type = section.getService();
            if (type != null) {
                // Typed sections are kept only when their matching entry is enabled
                if ((Boolean) this.repo.getServices().f(new ProviderLookupFunction(type)).f(PlayerSettings::isEnabled).j(Boolean.FALSE)) {
                    filtered.add(section);
                }
                continue;
            }
            // A section with no service is always kept.
            filtered.add(section);
        }
        this.repo.setSections(filtered);
    }
}
