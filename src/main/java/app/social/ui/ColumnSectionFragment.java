/*
 * Shows the categories section taken from the local configuration instead of the network. onCreate
 * copies it into section and title, and onViewCreated shows the title and reloads the group.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.Section;
import app.config.Section2;
import app.feed.showcase.GroupFragment;

public class ColumnSectionFragment extends GroupFragment {
    public ColumnSectionFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The found value is used only when non-null; otherwise section and title are left as they
        // were.
        Object value = ConfigurationManager.findSection("categories").a;
        if (value != null) {
            Section2 section = (Section2) value;
            this.section = section;
            if (section.getEntries() != null) {
                // Each entry is tagged with its parent's section name, item style and showcase
                // start index, so every entry carries the parent's layout settings; a null entry
                // list skips the tagging.
                for (Section entry : this.section.getEntries()) {
                    entry.setSectionInfo(new Section.SectionInfo(
                        section.getSection(),
                        section.getItemsStyle(),
                        section.getShowcaseStartIndex()
                    ));
                }
            }
            this.title = section.getTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(
            R.layout.fragment_column_section,
            viewGroup,
            false
        );
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        updateTitle();
        reloadCurrentGroup();
    }
}
