/*
 * Adds each key-value entry it receives to an OkHttp form body builder as one form field, in the
 * order received.
 */
package app.net.request;

import java.util.Map;

public final class ParamPutConsumer implements java8.util.function.Consumer<Map.Entry<String, String>> {
    public final okhttp3.FormBody.Builder paramSink;

    public ParamPutConsumer(okhttp3.FormBody.Builder paramSink) {
        this.paramSink = paramSink;
    }

    @Override
    public void accept(Map.Entry<String, String> param) {
        paramSink.add(param.getKey(), param.getValue());
    }
}
