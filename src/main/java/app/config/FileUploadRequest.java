package app.config;

import app.form.binding.Bindable;
import app.form.binding.PlistKey;

import java.util.Collections;
import java.util.Map;

/**
 * One endpoint definition of the "requests" map of the configuration (loaded from the plist or
 * from the getconfiguration JSON).
 */
public class FileUploadRequest implements Request, Bindable {
    @PlistKey(value = "method")
    private String method;
    @PlistKey(value = "endpoint")
    private String endpoint;
    @PlistKey(value = "parameters", mapOf = String.class)
    private Map<String, String> parameters;
    @PlistKey(value = "file_parameters", mapOf = String.class)
    private Map<String, String> fileParameters;

    public FileUploadRequest() {
    }

    @Override
    public String getMethod() {
        // Returned as stored and possibly null: unlike Section, there is no GET default.
        return method;
    }

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public Map<String, String> getParameters() {
        // Never null: an endpoint without parameters gets an empty, unmodifiable map.
        return parameters != null ? parameters : Collections.emptyMap();
    }

    @Override
    public Map<String, String> getExtraParameters() {
        // Absent file part settings give an empty map, not null.
        return fileParameters != null ? fileParameters : Collections.emptyMap();
    }

    @Override
    public boolean isReady() {
        // A loaded definition is always ready; only EmptyRequest is not.
        return true;
    }
}
