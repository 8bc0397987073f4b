package app.base.util.config;

import app.config.Request;

import java.util.Collections;
import java.util.Map;

/**
 * Stands for a named request while the request table is not loaded yet: it is never ready, so
 * the client fails it through the callback instead of sending it.
 */
public class EmptyRequest implements Request {
    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getEndpoint() {
        // Never requested, because isReady is false.
        return "";
    }

    @Override
    public Map<String, String> getParameters() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return Collections.emptyMap();
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
