package app.content.rows;

import androidx.recyclerview.widget.RecyclerView;

import app.content.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of [ContentItem] objects, with an optional footer row.
 */
public abstract class ItemListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public boolean hasFooter = false;
    public int footerCount = 0;
    public List<ContentItem> items = new ArrayList<>();
    public ItemClickListener listener;

    @Override
    public int getItemCount() {
        // The footer adds exactly one row after the items, whatever footerCount holds.
        return hasFooter
                ? items.size() + 1
                : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // the position right after the last item is the footer
        if (position == items.size()) {
            // Footer view type. Position items.size() maps here even when hasFooter is false,
            // though getItemCount never reaches it then.
            return 2;
        } else {
            return 1;
        }
    }

    public ContentItem getItem(int position) {
        // Out-of-range positions, including the footer slot and negatives, return null instead of
        // throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Counts data items only; unlike getItemCount it never includes the footer.
     */
    public int getDataCount() {
        return items.size();
    }

    public interface ItemClickListener {
    }
}
