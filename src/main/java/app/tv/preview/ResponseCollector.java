/*
 * Adds each ParamProvider it receives to the pendingRequests list of the ApiRequests given at
 * construction; VideoUpdater uses it for the request modifiers.
 */
package app.tv.preview;

import app.net.request.ParamProvider;
import app.network2.ApiRequests;

import h.a.j0.d_2;

public final class ResponseCollector implements d_2<ParamProvider> {
    public final ApiRequests repository;

    public ResponseCollector( ApiRequests apiRequests ) {
        this.repository = apiRequests;
    }

    @Override
    public void accept( ParamProvider paramProvider ) {
        this.repository.pendingRequests.add(paramProvider);
    }
}
