/*
 * Base for content that holds children, whose count arrives as a string under the JSON key
 * child_count.
 */
package app.content.model;

import com.google.gson.annotations.SerializedName;

public abstract class ContentGroup extends ContentItem {

    @SerializedName("child_count")
    private String children;

    public int getChildCount() {
        // The count is parsed on every call; a missing value reads as 0, while non-numeric text
        // makes parseInt throw NumberFormatException.
        int childCount = 0;
        if (children != null) {
            childCount = Integer.parseInt(children);
        }

        return childCount;
    }

    public int getItemCount() {
        return getChildCount();
    }
}
