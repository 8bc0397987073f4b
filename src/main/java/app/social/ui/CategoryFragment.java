/*
 * Shows one category screen. onCreate works out the category id from the fragment arguments, and
 * onViewCreated puts the theme's background on the root view. Then onViewCreated either fetches
 * the section from the API or, when a section is already set, reloads the current group.
 * getSectionById is sent the id set in onCreate, so onCreate must run before onViewCreated, and
 * the fetched result goes to PostLoadCallback.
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
import app.feed.CategoryItem;
import app.network2.ApiRequests;
import app.share.DimensionUtils;
import app.feed.showcase.GroupFragment;

public class CategoryFragment extends GroupFragment {
    public String categoryId;
    public CategoryItem category;

    public CategoryFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A serialized CategoryItem comes first; only when it is absent is the plain
            // CategoryId string used, and that string may also be null.
            this.category = (CategoryItem) arguments.getSerializable("key_category");
            if (this.category != null) {
                this.categoryId = this.category.getId();
            } else {
                this.categoryId = arguments.getString("CategoryId");
            }
            if (this.category == null) {
                Integer level = AccessChecker.level;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_column_section, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Object value = this.themeHolder.a;
        if (value != null) {
            ThemeConfig themeConfig = (ThemeConfig) value;
            if (getContext() != null) {
                String str = themeConfig.resolveAppBackground(getContext());
                if (str != null) {
                    DimensionUtils.loadBackground(getContext(), view, str);
                }
            }
        }

        updateTitle();

        // With no section yet, a spinner shows while the section is requested by id with the type
        // "category".
        if (this.section == null) {
            showProgress();
            ((ApiRequests) App.instance.component.requests).getSectionById(
                this.categoryId,
                "category",
                new PostLoadCallback(this)
            );
        } else {
            reloadCurrentGroup();
        }
    }
}
