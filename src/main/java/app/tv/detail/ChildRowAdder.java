/*
 * Adds one row fragment for a child section into the parent section fragment's rows container.
 * Each row is tagged with the section's parameters string, so a section already present is not
 * added again. Each new row takes the next value from the shared counter as its index. Sections
 * with an empty style get a plain empty Fragment instead of a RowContainerFragment.
 */
package app.tv.detail;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.config.Section;
import app.ui.rows.RowContainerFragment;

import com.rcs.socialclub.tv.R;

import h.a.j0.d_2;

import java.util.concurrent.atomic.AtomicInteger;

public final class ChildRowAdder implements d_2 {
    public final TVSectionFragment fragment;
    public final AtomicInteger rowCounter;

    public ChildRowAdder(TVSectionFragment tVSectionFragment, AtomicInteger atomicInteger) {
        this.fragment = tVSectionFragment;
        this.rowCounter = atomicInteger;
    }

    @Override
    public final void accept(Object obj) {
        TVSectionFragment tVSectionFragment = this.fragment;
        AtomicInteger atomicInteger = this.rowCounter;
        Section section = (Section) obj;
        // The tag check makes a repeated delivery of the same section a no-op, and the counter is
        // advanced only when a fragment is actually added.
        if (tVSectionFragment.getChildFragmentManager().findFragmentByTag(section.getParameters().toString()) == null) {
            // Copies the parent section's name, item style and showcase start index into the
            // child before its fragment is built.
            section.setSectionInfo(new Section.SectionInfo(tVSectionFragment.section.getSection(), tVSectionFragment.section.getItemsStyle(), tVSectionFragment.section.getShowcaseStartIndex()));
            androidx.fragment.app.FragmentManager childFragmentManager = tVSectionFragment.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // getAndIncrement returns the current value: a counter at 2 gives this row index 2 and
            // leaves 3 for the next. The value is consumed even when the style is empty.
            int andIncrement = atomicInteger.getAndIncrement();
            Fragment instance = TextUtils.isEmpty(section.getStyle()) ? new Fragment() : RowContainerFragment.create(section, tVSectionFragment.section.isEnableTitle(), Integer.valueOf(andIncrement));
            transaction.add(R.id.rows, instance, section.getParameters().toString());
            // commit is asynchronous, so findFragmentByTag may not see this fragment until the
            // transaction has run.
            transaction.commit();
        }
    }
}
