/*
 * Row-click handler for the suggestion list: it routes to the clicked content item and then
 * finishes the activity, so the chosen item opens after the activity closes.
 */
package video.listeners;

import app.deeplink.RouteController;
import app.content.model.ContentItem;
import app.content.rows.SimpleRowAdapter;
import com.prinorix.ui.video.VideoSuggestionActivity;

public final class SuggestionFinishCallback implements SimpleRowAdapter.RowClickListener {
    public final VideoSuggestionActivity activity;

    public SuggestionFinishCallback(VideoSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRowClick(ContentItem contentItem) {
        RouteController.pushContentItem(contentItem);
        this.activity.finish();
    }
}
