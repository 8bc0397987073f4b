/*
 * Single-method contract for sharing a ContentItem.
 */
package app.share;

public interface ShareSource {
    void shareWithOther(app.content.model.ContentItem item);
}
