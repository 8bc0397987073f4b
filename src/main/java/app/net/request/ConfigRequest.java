/*
 * Describes a fixed request: a GET to the configuration endpoint with no parameters or extra
 * parameters, reported as ready at any time.
 */
package app.net.request;

import app.config.Request;

import java.util.Collections;
import java.util.Map;

public class ConfigRequest implements Request {
    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getEndpoint() {
        return "getconfiguration";
    }

    @Override
    public Map<String, String> getParameters() {
        // Collections.emptyMap is immutable, so callers cannot add parameters to it.
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getExtraParameters() {
        return Collections.emptyMap();
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
