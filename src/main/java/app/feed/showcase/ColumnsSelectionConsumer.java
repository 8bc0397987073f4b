/*
 * Gives each Section it receives a new SectionInfo built from the pager fragment's current
 * section, items style and showcase start index, read at the moment of the call.
 */
package app.feed.showcase;

import h.a.j0.d_2;

import app.config.Section;

public final class ColumnsSelectionConsumer implements d_2 {
    public final PagerFragment pagerFragment;

    @Override
    public final void accept(Object obj) {
        PagerFragment pagerFragment = this.pagerFragment;
        ((Section) obj).setSectionInfo(new Section.SectionInfo(pagerFragment.section.getSection(), pagerFragment.section.getItemsStyle(), pagerFragment.section.getShowcaseStartIndex()));
    }

    public ColumnsSelectionConsumer(PagerFragment pagerFragment) {
        this.pagerFragment = pagerFragment;
    }
}
