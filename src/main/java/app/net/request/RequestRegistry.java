package app.net.request;

import com.prinorix.app.App;

import app.base.util.config.EmptyRequest;
import app.config.FileUploadRequest;
import app.config.Request;

import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Looks up named requests. A null map means the configuration has not loaded yet.
 */
public class RequestRegistry {
    public final Map<String, FileUploadRequest> requests;

    public RequestRegistry(Map<String, FileUploadRequest> requests) {
        this.requests = requests;
    }

    public Request getRequest(String name) {
        if (requests == null) {
            // requests are not loaded yet: set the client up again and answer with an empty request
            App.instance.initNetworkClient();
            return new EmptyRequest();

        } else if (requests.containsKey(name)) {
            return requests.get(name);

        } else {
            // An unknown name throws instead of returning null.
            throw new NoSuchElementException("request not found: " + name);
        }
    }

    // Other names the callers use for getRequest.
    public Request get(String name) {
        return getRequest(name);
    }

    public Request find(String name) {
        return getRequest(name);
    }

    public Request create(String name) {
        return getRequest(name);
    }
}
