/*
 * Supplies a ViewPager with one ColumnFragment page per Section in the given list. It also keeps a
 * cache of fragments keyed by page position: instantiateItem adds to it and destroyItem removes
 * from it.
 */
package app.feed.showcase;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.Section;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ColumnPagerAdapter extends FragmentStatePagerAdapter {
    public final List<Section> columns;
    /**
     * Holds a fragment only between instantiateItem and destroyItem for its position, so looking
     * up any other position returns null.
     */
    public final SparseArray<ColumnFragment> fragmentCache = new SparseArray<>();

    public ColumnPagerAdapter(FragmentManager fm, final List<Section> columns) {
        super(fm, 0);
        this.columns = columns;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drop the cache entry before the superclass destroys the fragment, so a removed page is
        // not kept here.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can return an existing or restored fragment without calling getItem, and
        // the cast expects every page to be a ColumnFragment.
        final ColumnFragment fragment = (ColumnFragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        final Section column = columns.get(position);
        // Builds a showcase fragment from the section's items style.
        final h.a.t showcaseFragment = column.getSectionInfo()
                .f(Section.SectionInfo::getItemsStyle)
                .a(ShowcaseTypeFilter.INSTANCE)
                .f(new ColumnFragmentFactory(column));
        final ColumnFragment f = new ColumnFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("key_column", column);
        f.setArguments(arguments);
        // Fall back to a plain column fragment when no showcase fragment was produced
        final Object value = showcaseFragment.a;
        return (ColumnFragment) (value != null ? value : f);
    }
}
