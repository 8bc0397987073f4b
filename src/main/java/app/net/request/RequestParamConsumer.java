/*
 * Copies each key-value entry it receives into the given request through putParam, one call per
 * entry.
 */
package app.net.request;

import java.util.Map;

public final class RequestParamConsumer implements h.a.j0.d_2<Map.Entry<String, String>> {
    public final ApiRequest request;

    public RequestParamConsumer(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void accept(Map.Entry<String, String> pair) {
        request.putParam(pair.getKey(), pair.getValue());
    }
}
