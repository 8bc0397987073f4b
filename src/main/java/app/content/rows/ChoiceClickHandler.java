/*
 * Handles clicks on poll choice rows of a ContentRowAdapter. In "choices" poll mode it moves the
 * adapter's single selection to the clicked choice, redraws the old and new rows, and then
 * forwards the click to the adapter's listener2; moves are ignored.
 */
package app.content.rows;

import android.view.View;

import app.content.model.ContentItem;
import app.cue.model.CuePackagePollChoice;

/**
 * Moves the selection to a clicked poll choice and forwards the click.
 */

public class ChoiceClickHandler implements ContentRowAdapter.RowListener {
    public final ContentRowAdapter owner;

    public ChoiceClickHandler(ContentRowAdapter contentRowAdapter) {
        owner = contentRowAdapter;
    }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            // nothing happens
        }

        @Override
        public void onItemClicked(View view, ContentItem item) {
            ContentRowAdapter adapter = owner;

            // Only poll choices may reach this handler; any other ContentItem makes the cast throw
            // ClassCastException.
            final CuePackagePollChoice pollItem = (CuePackagePollChoice) item;

            if ("choices".equals(pollItem.getPollMode())) {
                // The old position is read before being overwritten so that row can be redrawn
                // without its selection.
                int oldPosition = adapter.getSelectedPosition();
                // When the choice is not in items, indexOf gives -1, which then becomes the
                // selected position.
                adapter.selectedPosition = adapter.items.indexOf(pollItem);
                adapter.hasSelection = true;
                // redraw both the previously and the newly selected item
                adapter.notifyItemChanged(oldPosition);
                adapter.notifyItemChanged(adapter.getSelectedPosition());

                // The click is forwarded only in choices mode; for other poll modes nothing
                // happens.
                owner.listener2.onItemClicked(view, item);
            }

        }
    }
