/*
 * Screen listing a user's followers or followed accounts as a pager. onCreate reads the follow
 * type and user from the arguments and hands the followers_info configuration section to
 * TabLabelConsumer when the lookup has a value. onViewCreated applies the theme background and,
 * once a section is set, titles and clears the toolbar and puts a PagerFragment for that section
 * into the columns container, opened on the tab that matches the follow type.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rcs.socialclub.tv.R;

import app.config.Section2;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.model.UserProfile;
import app.feed.showcase.PagerFragment;
import app.share.DimensionUtils;
import app.tv.detail.ToolBarButtonsFragment;

public class FollowListFragment extends ToolBarButtonsFragment
{
    /**
     * Defaults to FOLLOWERS so the pager opens on its first page when no arguments are given.
     */
    public FollowType followType = FollowType.FOLLOWERS;
    public UserProfile user;

    public enum FollowType
    {
        FOLLOWERS,
        FOLLOWING
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // If the bundle has no key_display_type this sets followType to null, replacing the
            // default; the index choice below then treats it like FOLLOWERS.
            followType = (FollowType)arguments.getSerializable("key_display_type");
            user = (UserProfile)arguments.getSerializable("key_user_info");
        }
        h.a.t followersInfo = ConfigurationManager.findSection("followers_info");
        TabLabelConsumer tabLabelConsumer = new TabLabelConsumer(this);
        // The lookup's value is read from field a and passed to the consumer only when it is
        // non-null.
        Object value = followersInfo.a;
        if (value != null)
        {
            tabLabelConsumer.accept(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The background is applied only when a theme value, a context and a resolved background
        // URL are all present.
        Object theme = themeStream.a;
        if (theme != null)
        {
            ThemeConfig themeConfig = (ThemeConfig)theme;
            if (getContext() != null)
            {
                String themeUrl = themeConfig.resolveAppBackground(getContext());
                if (themeUrl != null)
                {
                    DimensionUtils.applyBackground(getContext(), view, themeUrl);
                }
            }
        }
        // The section is set by the label consumer in onCreate; a missing config entry leaves it
        // unset, so no pager is shown.
        if (this.section == null)
        {
            return;
        }
        title = this.section.getTitle();
        clearToolBar();
        Section2 section = this.section;
        androidx.fragment.app.FragmentManager fM = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fM.beginTransaction();
        // Example: FOLLOWING gives index 1, so the pager opens on its second page; FOLLOWERS or
        // null gives 0.
        int defaultIndex = followType == FollowType.FOLLOWING ? 1 : 0;
        Fragment fragment = new PagerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("param_pager_section", section);
        arguments.putInt("param_default_pager_index", defaultIndex);
        fragment.setArguments(arguments);
        // replace rather than add, so anything already in columns_content is swapped out instead
        // of a second pager being stacked on it.
        fragmentTransaction.replace(R.id.columns_content, fragment, null);
        fragmentTransaction.commit();
    }
}
