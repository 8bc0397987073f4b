/*
 * Turns a string into footer label text by inserting it into the tv_footer_label_action format
 * resource. The held fragment must be attached for getString to work.
 */
package app.tv.detail;

import com.rcs.socialclub.tv.R;

import h.a.j0.g_2;

public final class FooterLabelMapper implements g_2 {
    public final TVSectionFragment fragment;

    public FooterLabelMapper(TVSectionFragment tVSectionFragment) {
        this.fragment = tVSectionFragment;
    }

    @Override
    public final Object apply(Object obj) {
        TVSectionFragment tVSectionFragment = this.fragment;
        String str = (String) obj;
        return tVSectionFragment.getString(R.string.tv_footer_label_action, str);
    }
}
