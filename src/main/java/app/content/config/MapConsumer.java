/*
 * Hands each Map it receives to the Config's applyMap, with no copying done here.
 */
package app.content.config;

import app.config.Config;

import h.a.j0.d_2;

import java.util.Map;

public final class MapConsumer implements d_2 {
    public final Config repo;

    public MapConsumer(Config config) {
        this.repo = config;
    }

    @Override
    public final void accept(Object obj) {
        this.repo.applyMap((Map) obj);
    }
}
