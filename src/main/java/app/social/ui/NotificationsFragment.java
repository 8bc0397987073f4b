/*
 * Group screen for notifications. onCreate looks up the notifications section in the configuration
 * and, if found, stores it as the section and takes its title; onViewCreated clears the toolbar
 * and reloads the current group, making no network request of its own.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rcs.socialclub.tv.R;

import app.config.Section2;
import app.content.config.ConfigurationManager;
import app.feed.showcase.GroupFragment;

public class NotificationsFragment
        extends GroupFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no notifications entry the section keeps whatever value it already had and the
        // title is not set here.
        Object value = ConfigurationManager.findSection("notifications").a;
        if (value != null)
        {
            title = (section = (Section2)value).getTitle();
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
        clearToolBar();
        reloadCurrentGroup();
    }
}
