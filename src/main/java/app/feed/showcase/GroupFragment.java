/*
 * Hosts a PagerFragment in columns_content and chooses the group page it shows, either by moving
 * an existing pager or by replacing it with a new one built from this fragment's section. The
 * starting group comes from the group_index argument in onCreate, and the field is reset to 0
 * after each show.
 */
package app.feed.showcase;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentTransaction;

import app.config.Section2;
import app.config.ThemeConfig;
import app.tv.detail.ToolBarButtonsFragment;

public class GroupFragment extends ToolBarButtonsFragment {
    public int defaultGroup;
    public int pagerIndex;
    public int groupIndex = 0;

    public void reloadCurrentGroup() {
        showGroupFragment(groupIndex, null, false);
    }

    public final void showGroupFragment(int index, String name, boolean forceLoad) {
        if (isAdded()) {
            Fragment tab = getChildFragmentManager().findFragmentById(R.id.columns_content);
            // Without forceLoad an existing pager is reused: its ViewPager moves to the groupIndex
            // field, not to index, and a pager whose ViewPager is still null is left unchanged.
            if ((!forceLoad) && (tab instanceof PagerFragment)) {
                PagerFragment pagerFragment = (PagerFragment) tab;
                int groupIndex = this.groupIndex;
                ViewPager viewPager = pagerFragment.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(groupIndex);
                }
            } else {
                // In all other cases a new pager replaces the contents of columns_content and
                // receives the section and index as arguments; name becomes its fragment tag.
                androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Section2 pagerSection = this.section;
                Fragment pager = new PagerFragment();
                Bundle args = new Bundle();
                args.putSerializable("param_pager_section", pagerSection);
                args.putInt("param_default_pager_index", index);
                pager.setArguments(args);

                transaction.replace(R.id.columns_content, pager, name);
                transaction.commit();
            }

            groupIndex = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        defaultGroup = Optionals.f(ThemeConfig::getAppColor).j(0);
        pagerIndex = Optionals.f(ThemeConfig::getPostStatusAttributeColor).j(0);


        Bundle args = getArguments();
        if (args != null) {
            groupIndex = args.getInt("group_index");
        }
    }
}
