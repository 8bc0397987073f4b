/*
 * Consumer that calls populate on each ParamProvider it receives, always with the one ApiRequest
 * given at construction, so every provider works on the same request.
 */
package app.network2;

import app.net.request.ApiRequest;
import app.net.request.ParamProvider;

import h.a.j0.d_2;

public final class RequestConsumer implements d_2 {
    public final ApiRequest request;

    public RequestConsumer(ApiRequest apiRequest) {
        this.request = apiRequest;
    }

    @Override
    public final void accept(Object paramProvider) {
        ((ParamProvider) paramProvider).populate(this.request);
    }
}
