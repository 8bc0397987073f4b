/*
 * Function that places its String input into the R.string.option_title format using the fragment's
 * resources.
 */
package app.ui.detail;

import com.rcs.socialclub.tv.R;

import h.a.j0.g_2;

public final class OptionTitleFormatter implements g_2 {
    public final VideoDetailFragment fragment;

    public OptionTitleFormatter(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final Object apply(Object obj) {
        VideoDetailFragment videoDetailFragment = this.fragment;
        return videoDetailFragment.getString(R.string.option_title, (String) obj);
    }
}
