package app.config;

import java.util.Map;

/**
 * A named endpoint of the API server: its HTTP method, its path and the parameters it always
 * carries. The HTTP request itself is built from it by app.net.request.ApiRequest.
 */
public interface Request {

    /**
     * Implementations differ when no method is set: Section gives GET, FileUploadRequest returns
     * null.
     */
    String getMethod();

    /**
     * The path only; the server part comes from the network settings.
     */
    String getEndpoint();

    Map<String, String> getParameters();

    /**
     * The file part settings of an upload endpoint (mime type, part name, file name).
     */
    Map<String, String> getExtraParameters();

    /**
     * False while the endpoint is not known yet; such a request is not sent.
     */
    boolean isReady();
}
