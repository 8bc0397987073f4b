/*
 * Installs a fetched section on a stats fragment: stores it, takes its title, clears the toolbar
 * and reloads the current group when the section has entries. A null section or a request error
 * leaves the fragment unchanged apart from the hidden progress.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section2;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import java.util.Objects;

public final class ProfileLoadCallback
        implements BaseResponseCallback
{
    public final StatsFragment fragment;

    @Override
    public final void onResponse(DataResponse response)
    {
        StatsFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        try
        {
            Section2 section = (Section2)response.getOrThrow();
            if (section != null) {
                fragment.section = section;
                fragment.title = section.getTitle();
                fragment.clearToolBar();
                // An empty section is stored and titled but not reloaded, leaving the group that
                // was already shown.
                if (!section.getEntries().isEmpty()) {
                    fragment.reloadCurrentGroup();
                }
            }
        }
        catch (DataRequestException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Hidden after success, a request error or a null section alike.
            fragment.hideProgress();
        }
    }

    public ProfileLoadCallback(StatsFragment fragment) {
        this.fragment = fragment;
    }
}
