/*
 * Contract for a section navigation menu: binding to an activity and a listener, tracking and
 * clearing the selected entry, reacting to selection and clicks, and handling attach, detach and
 * redraw calls.
 */
package app.ui.avatar;

import androidx.appcompat.app.AppCompatActivity;

import app.config.Section2;

public interface SectionMenu {

    interface Listener {

    }

    void bind(AppCompatActivity activity, Listener navigationListener);

    boolean isSelected();

    void clearSelection();

    void onItemSelected(Section2 section);

    void onItemClick(Section2 section, int position);

    int getPosition();

    void onAttach();

    void onDetach();

    void invalidate();

    void refresh();
}
