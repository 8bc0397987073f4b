/*
 * Appends each key-value entry it receives as a query parameter on the given request's URL
 * builder, keeping the entry's key and value.
 */
package app.net.request;

import java.util.Map;

public final class QueryParamAppender implements java8.util.function.Consumer<Map.Entry<String, String>> {
    public final ApiRequest request;

    public QueryParamAppender(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void accept(Map.Entry<String, String> pair) {
        request.urlBuilder.appendQueryParameter(pair.getKey(), pair.getValue());
    }
}
