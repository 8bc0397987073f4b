package app.content.common.params;

import org.json.JSONArray;

import java.util.List;

import app.content.model.ContentItem;

/**
 * The ads of an event parameter, as a JSON array of their ids.
 */
public class AdsParam extends JSONArray {

    public AdsParam(List ads) {
        for (Object ad : ads) {
            // Items go in by id; anything else goes in as its String.valueOf text, so null becomes
            // "null".
            put(ad instanceof ContentItem ? ((ContentItem) ad).getId() : String.valueOf(ad));
        }
    }
}
