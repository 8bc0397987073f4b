// Part of the API server stand-in: its data, loaded from data.json beside it and kept in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The server's data: the configuration and named lists of JSON objects (content, users, posts ...).
 * Endpoints read and change it in memory; every server starts from the file again.
 */
public final class Store {
    /** The data file, relative to the project folder (tests and the start command run there). */
    public static final File DATA = new File("stubs/server/data.json");

    private final JsonObject root;

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load() throws IOException {
        JsonObject root = read(DATA);
        // Each part of the app may keep its lists in a file of its own under data/.
        File[] parts = new File(DATA.getParentFile(), "data").listFiles((dir, name) -> name.endsWith(".json"));
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (File part : parts) {
                merge(root, read(part));
            }
        }
        return new Store(root);
    }

    /**
     * Adds a part's members: a list the data already has gets the part's objects appended, an
     * object it already has (the configuration, its services) gets the part's members the same
     * way, anything else is set.
     */
    private static void merge(JsonObject into, JsonObject part) {
        for (java.util.Map.Entry<String, JsonElement> entry : part.entrySet()) {
            JsonElement own = into.get(entry.getKey());
            if (own != null && own.isJsonArray() && entry.getValue().isJsonArray()) {
                own.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
            } else if (own != null && own.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(own.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                into.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A copy of the configuration that getconfiguration answers. */
    public JsonObject configuration() {
        return root.getAsJsonObject("configuration").deepCopy();
    }

    /** The configuration itself, for a caller that changes what getconfiguration answers from now on. */
    public JsonObject configurationData() {
        return root.getAsJsonObject("configuration");
    }

    /** The named list, created empty when the data has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The object of the named list whose "id" is the given one, or null. */
    public JsonObject find(String list, String id) {
        return find(list, "id", id);
    }

    /** The first object of the named list whose field has the given value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** A copy of the object as the app gets it: members named "_..." are the server's own and stay out. */
    public static JsonObject out(JsonObject object) {
        JsonObject copy = new JsonObject();
        for (String key : object.keySet()) {
            if (!key.startsWith("_")) {
                JsonElement value = object.get(key);
                copy.add(key, value.isJsonObject() ? out(value.getAsJsonObject()) : value.deepCopy());
            }
        }
        return copy;
    }

    /** The next free numeric id of the named list. */
    public int nextId(String list) {
        int max = 0;
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("id")) {
                try {
                    max = Math.max(max, Integer.parseInt(object.get("id").getAsString()));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers don't take part
                }
            }
        }
        return max + 1;
    }

    /** A page of the given objects as the app reads it: objects, counts and the start index. */
    public static JsonObject page(JsonArray all, int start, int count) {
        JsonArray objects = new JsonArray();
        int from = Math.max(0, start);
        int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
        for (int i = from; i < to; i++) {
            objects.add(out(all.get(i).getAsJsonObject()));
        }
        JsonObject page = new JsonObject();
        page.add("objects", objects);
        page.addProperty("num_results", objects.size());
        page.addProperty("total_results", all.size());
        page.addProperty("start_index", from);
        return page;
    }
}
