/*
 * Group screen for a single hashtag. onCreate takes the hashtag id from a HashtagItem argument or,
 * when that is absent, from a plain HashTagId string argument. onViewCreated applies the theme
 * background, clears the toolbar, and either reloads the current group when a section is already
 * set or shows progress and requests the section of type hashtag by that id, with
 * ProfileResultCallback receiving the reply.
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
import app.feed.HashtagItem;
import app.feed.showcase.GroupFragment;
import app.network2.ApiRequests;
import app.share.DimensionUtils;

public class HashTagFragment extends GroupFragment
{
    public String hashTagId;
    public HashtagItem hashTag;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            hashTag = (HashtagItem)arguments.getSerializable("key_hash_tag");
            if (hashTag != null)
            {
                hashTagId = hashTag.getId();
            }
            else
            {
                hashTagId = arguments.getString("HashTagId");
            }
            if (hashTag == null)
            {
                Integer accessLevel = AccessChecker.accessLevel;
            }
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
        clearToolBar();
        // Without a section there is nothing to show, so the hashtag section is fetched; with one,
        // its current group is reloaded straight away and no request is made.
        if (section == null)
        {
            showProgress();
            ((ApiRequests)App
                    .instance
                    .appComponent
                    .eventCallbacks)
                    .getSectionById(hashTagId, "hashtag", new ProfileResultCallback(this));
        }
        else
        {
            reloadCurrentGroup();
        }
    }
}
