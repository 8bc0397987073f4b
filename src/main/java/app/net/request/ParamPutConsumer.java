package app.net.request;

import java.util.Map;

/**
 * Copies each entry's key and value into paramSink as one call.
 */
public final class ParamPutConsumer implements h.a.j0.d_2<Map.Entry<String, String>> {
    public final l.v.a paramSink;

    public ParamPutConsumer(l.v.a paramSink) {
        this.paramSink = paramSink;
    }

    @Override
    public void accept(Map.Entry<String, String> param) {
        paramSink.a(param.getKey(), param.getValue());
    }
}
