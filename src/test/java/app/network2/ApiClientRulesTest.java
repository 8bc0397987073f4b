/*
 * Tests how the content client signs requests, caches pages on disk and reads typed objects from a
 * page, all against a local test server. Setup registers a handler for the "page" endpoint that
 * serves whatever the shared objects array holds at the moment of each call, so a test can change
 * that array between fetches. Both request helpers wait on a callback and pump the app until it
 * fires or until five seconds pass. Each test then inspects either the returned response or the
 * calls the server recorded.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;
import app.config.NetworkConfig;
import app.config.Request;
import app.cue.model.Cue;
import app.cue.model.TimedCue;
import app.feed.CommentItem;
import app.network.response.PagedResponse;
import app.testing.AppRule;
import app.testing.AppTestRunner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinorix.app.App;
import com.prinorix.network.exception.BadDataException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.ApiServer;

/**
 * The rules every content request rests on: the parameters each request carries and its
 * signature, the disk cache's five-minute life, and the reading of typed objects from a page.
 */
@RunWith(AppTestRunner.class)
public class ApiClientRulesTest {
    /**
     * Supplies the app instance and the test server that each test reads its recorded calls from.
     */
    @Rule public AppRule app = new AppRule();

    private ApiClient api;
    /**
     * Holds the page's contents; tests add to it between fetches to tell a server response from a
     * cached one.
     */
    private JsonArray objects;

    @Before
    public void setUp() {
        // The network client must be set up before its client instance is read on the next line.
        App.instance.initNetworkClient();
        api = App.instance.appComponent.analyticsSink;
        objects = new JsonArray();
        app.server.register("GET", "page", call -> {
            JsonObject page = new JsonObject();
            // A deep copy is served, so objects added later never change a page already returned;
            // num_results counts the objects at call time.
            page.add("objects", objects.deepCopy());
            page.addProperty("num_results", objects.size());
            return page;
        });
    }

    /** A GET carries the common parameters and a signature over them in key order. */
    @Test
    public void requestCarriesCommonParametersAndSignature() throws Exception {
        NetworkConfig network = api.params;
        // The secret is private, so it is set by reflection; the test then needs it to compute the
        // expected signature.
        java.lang.reflect.Field secret = NetworkConfig.class.getDeclaredField("hmacSecret");
        secret.setAccessible(true);
        secret.set(network, "s3cret");

        fetch(page(Map.of("parent_id", "7")));

        ApiServer.Call call = app.server.callsTo("page").get(0);
        // A TreeMap sorts the keys, matching the key order the signature is built in.
        Map<String, String> sent = new TreeMap<>(call.params);
        assertEquals("7", sent.get("parent_id"));
        assertEquals("0", sent.get("start"));
        assertEquals("android", sent.get("platform"));
        assertEquals("the device's mobile network", "cellular", sent.get("connection"));
        assertNotNull(sent.get("device_id"));
        assertNotNull(sent.get("timestamp"));
        assertFalse("a guest sends no token", sent.containsKey("auth_token"));

        // The signature is removed first because it does not cover itself.
        String sign = sent.remove("sign");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> entry : sent.entrySet()) {
            // Each key is joined directly to its URI-encoded value with no separators; for
            // example, parent_id 7 contributes "parent_id7".
            signed.append(entry.getKey()).append(Uri.encode(entry.getValue()));
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("s3cret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The HMAC bytes are Base64-encoded without line breaks, and each "+" is escaped as "%2B".
        String expected = Base64.encodeToString(mac.doFinal(signed.toString().getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP).replace("+", "%2B");
        assertEquals(expected, sign);
    }

    /** A page is served from the disk cache for five minutes, then asked of the server again. */
    @Test
    public void cachedPageServesUntilItExpires() {
        objects.add(cue("1", "single"));
        // The request is built once, so every cache lookup below uses the same URL and therefore
        // the same cache file.
        okhttp3.Request request = api.createRequest(page(Map.of())).buildRequest();

        // The first read finds no entry, so it asks the server and stores the page with one
        // object.
        assertEquals(1, fromCache(request).data.getObjects().size());
        objects.add(cue("2", "single"));
        assertEquals("the cached page is served", 1, fromCache(request).data.getObjects().size());
        assertEquals(1, app.server.callsTo("page").size());

        File entry = api.diskCache.fileFor(request.url().toString());
        // Moving the file's time back 301 seconds puts it just past the 300-second life, so the
        // next read goes to the server again.
        assertTrue(entry.setLastModified(System.currentTimeMillis() - 301_000));
        assertEquals(2, fromCache(request).data.getObjects().size());
        assertEquals(2, app.server.callsTo("page").size());
    }

    /**
     * Objects are read by their type: a loop cue as a timed cue, a post's permissions from a
     * comma list; an object of an unknown type makes the page bad data.
     */
    @Test
    public void pageObjectsAreReadByTheirType() {
        objects.add(cue("1", "loop"));
        objects.add(cue("2", "single"));
        objects.add(JsonParser.parseString("{\"type\":\"post\",\"id\":\"5\",\"permissions\":\"SPD,SPE\"}"));

        PagedResponse<?> page = fetch(page(Map.of())).data;
        assertEquals(TimedCue.class, page.getObjects().get(0).getClass());
        assertEquals(Cue.class, page.getObjects().get(1).getClass());
        assertEquals(java.util.Set.of("SPD", "SPE"), ((CommentItem) page.getObjects().get(2)).getPermissions());

        // This object has no type field, so the reader cannot tell what it is.
        objects.add(JsonParser.parseString("{\"id\":\"6\"}"));
        // The extra parameter gives this request a different URL from the first fetch.
        DataResponse2<?> bad = fetch(page(Map.of("start_over", "1")));
        assertNull(bad.data);
        assertTrue(bad.error.getCause() instanceof BadDataException);
    }

    private DataResponse2<?> fetch(Request request) {
        AtomicReference<DataResponse2<?>> result = new AtomicReference<>();
        // The callback stores the response; default options are used.
        api.fetch(request, new ApiClient.RequestOptions(), result::set);
        AppRule.pumpUntil(() -> result.get() != null, 5000);
        return result.get();
    }

    private DataResponse2<?> fromCache(okhttp3.Request request) {
        AtomicReference<DataResponse2<?>> result = new AtomicReference<>();
        // The task is run on the calling thread, and its result is delivered through the callback.
        new CacheFallbackTask(api, request, result::set).run();
        AppRule.pumpUntil(() -> result.get() != null, 5000);
        return result.get();
    }

    private static JsonObject cue(String id, String cueType) {
        JsonObject cue = new JsonObject();
        cue.addProperty("type", "cue");
        cue.addProperty("id", id);
        cue.addProperty("cue_type", cueType);
        return cue;
    }

    /**
     * Builds a GET to the page endpoint that is always ready and carries no extra parameters.
     */
    private static Request page(Map<String, String> parameters) {
        return new Request() {
            public String getMethod() { return "GET"; }
            public String getEndpoint() { return "page"; }
            public Map<String, String> getParameters() { return parameters; }
            public Map<String, String> getExtraParameters() { return Map.of(); }
            public boolean isReady() { return true; }
        };
    }
}
