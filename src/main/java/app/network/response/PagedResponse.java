/*
 * One page of Content items with paging counts, an optional ApiError, and raw next and previous
 * links that are parsed into Video objects on each call. reindex writes list positions onto
 * ContentItem entries, both for parsed responses and for pages built locally from a collection.
 * toString serialises the whole object with its own Gson instance for logging.
 */
package app.network.response;

import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.Video;
import app.json.adapters.CodesObjectAdapterFactory;
import app.json.adapters.CodesObjectParser;
import app.network2.ApiError;
import app.network2.Reindexable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import h.a.t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PagedResponse<T extends Content> extends BaseResponse implements Reindexable {

    private static final com.google.gson.Gson LOG_GSON;

    static {
        // Gson used only by toString: underscore field names, custom adapters, pretty printed.
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.registerTypeAdapterFactory(new CodesObjectAdapterFactory());
        builder.setFieldNamingPolicy(com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        builder.setPrettyPrinting();
        LOG_GSON = builder.create();
    }

    private String emptyIcon;
    private String emptyText;
    private ApiError error;
    /**
     * The JSON key msg fills message, and num_results fills objectCount below.
     */
    @SerializedName("msg")
    private String message;
    private JsonObject next;
    private List<? extends Content> objects;
    private Content parent;
    private JsonObject previous;
    private int startIndex;
    @SerializedName("num_results")
    private int objectCount; // the number of items in this Page
    private int totalResults; // the total item count across all pages

    public PagedResponse() {

    }

    /**
     * Builds a single complete page from local data. The items are copied and numbered, and both
     * counts are set to the collection size, so five items give objectCount 5 and totalResults 5.
     */
    public PagedResponse(Collection<T> source) {
        objects = new ArrayList<>(source);
        reindex();

        objectCount = source.size();
        totalResults = objectCount;
    }

    /**
     * Indexes follow list positions, not a count of ContentItems. If position 0 holds some other
     * Content type, the ContentItem at position 1 still gets index 1.
     */
    @Override
    public void reindex() {
        if (objects != null) {
            for (int i = 0; i < objects.size(); i++) {
                Content content = objects.get(i);
                if (content instanceof ContentItem) {
                    ((ContentItem) content).setContentIndex(i);
                }
            }
        }
    }

    public String getEmptyIcon() {
        return emptyIcon;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public ApiError getError() {
        return error;
    }

    /**
     * @return the first object in the list of objects
     */
    @SuppressWarnings("unchecked")
    public t<T> getFirstObject() {
        // objects is stored with a wildcard type, which is why the unchecked cast to List<T> is
        // needed.
        List<T> objects = (List<T>) this.objects;
        T obj = null;
        if (objects != null && !objects.isEmpty()) {
            obj = objects.get(0);
        }
        return t.h(obj);
    }

    public String getMessage() {
        return message;
    }

    public Video getNext() {
        return CodesObjectParser.parseCodesObject(next);
    }

    @SuppressWarnings("unchecked")
    public List<T> getObjects() {
        return (List<T>) t.h(objects).j( Collections.emptyList() );
    }

    public List<T> getItems() {
        return getObjects();
    }

    public t<Content> getParent() {
        return t.h(parent);
    }

    public Video getPrevious() {
        return CodesObjectParser.parseCodesObject(previous);
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTotalResults() {
        return totalResults;
    }

    /**
     * Returns the same value as getTotalResults.
     */
    public int getTotalCount() {
        return totalResults;
    }

    /**
     * True whenever the response carried an error object, whatever the other fields hold.
     */
    public boolean hasError() {
        return error != null;
    }

    @Override
    public String toString() {
        return LOG_GSON.toJson(this);
    }
}
