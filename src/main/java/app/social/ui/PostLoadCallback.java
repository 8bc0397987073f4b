/*
 * Receives a section for a category fragment and installs it: the section is stored on the
 * fragment, the title and toolbar refresh are applied only while the fragment has a view, and the
 * current group is reloaded only when the section has entries. A null section or a request error
 * leaves the fragment as it was, and progress is hidden in every case.
 */
package app.social.ui;

import com.prinorix.network.exception.DataRequestException;

import app.config.Section2;
import app.network2.BaseResponseCallback;
import app.network2.DataResponse;

import java.util.Objects;

public final class PostLoadCallback
        implements BaseResponseCallback
{
    public final CategoryFragment fragment;

    @Override
    public final void onResponse(DataResponse response)
    {
        Section2 section;
        CategoryFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        try
        {
            section = (Section2)response.getOrThrow();
            if (section != null) {
                fragment.section = section;
                String sectionTitle = section.getTitle();
                // Without a view there is no toolbar to refresh, but the section is still stored
                // above.
                if (fragment.getView() != null) {
                    fragment.title = sectionTitle;
                    fragment.clearToolBar();
                }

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
            fragment.hideProgress();
        }
    }

    public PostLoadCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
