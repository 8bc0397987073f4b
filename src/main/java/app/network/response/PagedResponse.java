package app.network.response;

import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.Video;
import com.prinorix.app.network.gson.JsonUtils;
import com.prinorix.app.network.gson.ResponseTypeAdapterFactory;
import app.network2.ApiError;
import app.network2.Reindexable;

import e.j.e.a0.c_2;
import e.j.e.s;

import h.a.t;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A page of content with paging data; item positions follow list order after reindex.
 */
public class PagedResponse<T extends Content> extends BaseResponse implements Reindexable {

    private static final e.j.e.k_2 LOG_GSON;

    static {
        // Gson used only by toString: underscore field names, custom adapters, and the j flag
        // enabled.
        e.j.e.l_2 builder = new e.j.e.l_2();
        builder.e_3.add(new ResponseTypeAdapterFactory());
        builder.c = e.j.e.d_2.LOWER_CASE_WITH_UNDERSCORES;
        builder.j = true;
        LOG_GSON = builder.a();
    }

    private String emptyIcon;
    private String emptyText;
    private ApiError error;
    @c_2("msg")
    private String message;
    private s next;
    private List<? extends Content> objects;
    private Content parent;
    private s previous;
    private int startIndex;
    @c_2("num_results")
    private int objectCount; // the number of items in this Page
    private int totalResults; // the total item count across all pages

    public PagedResponse() {

    }

    /**
     * Builds a single page from a local collection, so page size and total are equal.
     */
    public PagedResponse(Collection<T> source) {
        objects = new ArrayList<>(source);
        // Positions are assigned before the counts are set; only ContentItem entries receive an
        // index.
        reindex();

        objectCount = source.size();
        totalResults = objectCount;
    }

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
        List<T> objects = (List<T>) this.objects;
        T obj = null;
        // An absent or empty list yields an empty optional.
        if (objects != null && !objects.isEmpty()) {
            obj = objects.get(0);
        }
        return t.h(obj);
    }

    public String getMessage() {
        return message;
    }

    public Video getNext() {
        // next and previous hold raw JSON that is converted to a Video on each call.
        return JsonUtils.toVideo(next);
    }

    @SuppressWarnings("unchecked")
    public List<T> getObjects() {
        // Never returns null; a missing list becomes an empty one.
        return (List<T>) t.h(objects).j( Collections.emptyList() );
    }

    public t<Content> getParent() {
        return t.h(parent);
    }

    public Video getPrevious() {
        return JsonUtils.toVideo(previous);
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public boolean hasError() {
        return error != null;
    }

    @Override
    public String toString() {
        return LOG_GSON.i(this);
    }
}
