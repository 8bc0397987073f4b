package app.ui.rows;

import android.os.Bundle;

import app.config.Section;
import app.ui.rows.items.RowItemFragment;

/**
 * Fragment which contains the single section data.
 */
public class RowContainerFragment extends RowListFragment {

   /**
    * @param section section content.
    * @param isEnableTitle is Enable title.
    * @param rowIndex row index.
    * @return new fragment instance.
    */
   public static RowContainerFragment create(Section section, boolean isEnableTitle, Integer rowIndex) {
      // Builds a RowItemFragment, so every table row created here gets its long-press and favorite
      // handling.
      RowContainerFragment fragment = new RowItemFragment();
      Bundle args = new Bundle();
      args.putSerializable("param_row", section);
      // Stored as a serializable Integer, so a null row index is kept as null rather than
      // defaulting to zero.
      args.putSerializable("param_index", rowIndex);
      args.putSerializable("param_isEnableTitle", isEnableTitle);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void setFocusState(boolean hasFocus) {
      // Only the focused row shows the adapter footer; the fragment registers itself as the row
      // listener on each focus change.
      adapter.hasFooter = hasFocus;
      adapter.listener = this;
   }

   @Override
   public boolean isNavigable() {
      return false;
   }
}
