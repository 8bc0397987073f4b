/*
 * Holds per-item display flags that the row type resolvers read, such as withDetails, and the
 * Section whose items style decides isPlayable.
 */
package app.content.rows;

import app.config.Section;

public class ItemOptions {

    public Section content;
    public boolean selectable;
    public Float progress ;
    public boolean compact;
    public boolean dimmed ;
    public boolean highlighted;
    public boolean featured;
    public boolean withDetails ;

    /**
     * Callers pass no builder and set the fields after construction.
     */
    public ItemOptions(ItemOptions.Builder builder) {

    }

    public static class Builder {
    }

    /**
     * Chains content through getSectionInfo, getItemsStyle and ShowcaseFilter.INSTANCE;
     * ShowcaseLayoutSelector uses the result to pick SHOWCASE.
     */
    public boolean isPlayable() {
        return (Boolean) h.a.t.h(content).b(Section::getSectionInfo).f
                (Section.SectionInfo::getItemsStyle).f(ShowcaseFilter.INSTANCE)
                .j(false);
    }

}
