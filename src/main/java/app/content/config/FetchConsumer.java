/*
 * Holds a ContentRepository and an AdRollResponse. For each ContentRepository.Listener passed to
 * accept, it asks the repository to fetch with that response on the listener's behalf.
 */
package app.content.config;

import app.network.response.AdRollResponse;

import h.a.j0.d_2;

public final class FetchConsumer implements d_2 {
    public final AdRollResponse fetcher;
    public final ContentRepository owner;

    public FetchConsumer(ContentRepository contentRepository, AdRollResponse adRollResponse) {
        this.owner = contentRepository;
        this.fetcher = adRollResponse;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.fetch(this.fetcher, (ContentRepository.Listener) obj);
    }
}
