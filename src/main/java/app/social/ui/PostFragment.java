/*
 * Group screen for a single post. onCreate takes the post id from a PostItem argument, or from a
 * postId string when no item is given. onViewCreated applies the theme background, clears the
 * toolbar, and either reloads the current group when a section is present or shows progress and
 * requests the section of type post by that id, passing the reply to TabProfileCallback.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.access.AccessChecker;
import app.config.ThemeConfig;
import app.feed.PostItem;
import app.feed.showcase.GroupFragment;
import app.network2.ApiRequests;
import app.share.DimensionUtils;

public class PostFragment extends GroupFragment
{
    public PostItem post;
    public String postId;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            post = (PostItem)arguments.getSerializable("key_post");
            // A PostItem argument takes priority; with neither argument postId stays null and goes
            // into the request unchanged.
            if (post != null)
            {
                postId = post.getId();
            }
            else
            {
                postId = arguments.getString("postId");
            }

            if (post == null)
            {
                Integer accessLevel = AccessChecker.accessLevel;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater
                .inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Object theme = themeStream.a;
        if (theme != null)
        {
            ThemeConfig themeConfig = (ThemeConfig)theme;
            if (getContext() != null)
            {
                String themeUrl = themeConfig.resolveAppBackground(getContext());
                if (themeUrl != null)
                {
                    DimensionUtils
                            .applyBackground(getContext(), view, themeUrl);
                }
            }
        }
        clearToolBar();
        // The network is used only when no section is set; an existing section is reloaded at
        // once.
        if (section == null)
        {
            // Progress is shown before the request is sent, so the screen shows it is loading
            // while the reply is pending.
            showProgress();
            ((ApiRequests)App
                    .instance
                    .appComponent
                    .eventCallbacks)
                    .getSectionById(postId, "post", new TabProfileCallback(this));
        }
        else
        {
            reloadCurrentGroup();
        }
    }
}
