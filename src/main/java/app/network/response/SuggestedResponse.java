/*
 * Page response that also carries a separate suggested list, numbered apart from the page items.
 */
package app.network.response;

import app.content.model.ContentItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SuggestedResponse extends PagedResponse<ContentItem>
{
    private ObjectArray<ContentItem> suggested;

    @Override
    public void reindex() {
        // The page items are numbered first, then the suggestions start again at 0, so the first
        // suggestion and the first page item both get index 0.
        super.reindex();

        List<ContentItem> suggs = getSuggested();
        for (int i = 0; i < suggs.size(); i++) {
            ContentItem suggestion = suggs.get(i);
            suggestion.setContentIndex(i);
        }
    }

    public List<ContentItem> getSuggested()
    {
        return (suggested != null && suggested.getObjects() != null)
                ? Arrays.asList(suggested.getObjects())
                : Collections.<ContentItem>emptyList();
    }
}
