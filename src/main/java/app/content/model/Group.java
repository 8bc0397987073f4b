/*
 * Serializable grouping rule made of a group-by key, a title and a filter, all strings;
 * Collection2 and Playlist hold lists of these.
 */
package app.content.model;

import java.io.Serializable;

public class Group implements Serializable {
    private String groupBy;
    private String groupTitle;
    private String groupFilter;

    public String getGroupBy() {
        return groupBy;
    }

    public String getGroupFilter() {
        return groupFilter;
    }

    public String getGroupTitle() {
        return groupTitle;
    }
}
