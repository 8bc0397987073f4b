/*
 * Response holding a suggested content block and a next video block. reindex numbers the suggested
 * items by their position in the array, so the third item gets index 2.
 */
package app.network.response;

import app.content.model.ContentItem;
import app.content.model.Video;
import app.network2.Reindexable;

public class ContentResponse extends BaseResponse implements Reindexable {

    private static final ContentItem[] EMPTY_CONTENT = {};

    private ObjectArray<ContentItem> suggested;
    private ObjectArray<Video> next;

    public Video getNext() {
        // Returns null when the next block is missing, and also through getFirst when the block is
        // empty.
        return next != null ? next.getFirst() : null;
    }

    public ContentItem[] getSuggested() {
        // A missing suggested block or list gives a shared empty array.
        return (suggested != null && suggested.getObjects() != null)
                ? suggested.getObjects()
                : EMPTY_CONTENT;
    }

    @Override
    public void reindex() {

        ContentItem[] items = getSuggested();

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                items[i].setContentIndex(i);
            }
        }
    }
    
}
