/*
 * Builds a new ShowcaseVideoFragment for any url, which is ignored, with the held Section
 * serialised into its arguments under KEY_COLUMN, the key ColumnFragment.onCreate reads.
 */
package app.feed.showcase;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.config.Section;

import h.a.j0.g_2;

public final class ColumnFragmentFactory implements g_2<String, Fragment> {

    static final String KEY_COLUMN = "key_column";

    public final Section column;

    public ColumnFragmentFactory(final Section column) {
        this.column = column;
    }

    @Override
    public Fragment apply(final String url) {
        final Fragment fragment = new ShowcaseVideoFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_COLUMN, column);
        fragment.setArguments(bundle);
        return fragment;
    }

}
