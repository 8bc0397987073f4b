/*
 * Hosts the rows of one section as child fragments and tracks when all of them have loaded.
 * onResume resets the counters, then adds one child per entry, up to the row limit from
 * AccessChecker. It picks a grid, table, featured carousel, featured or empty placeholder fragment
 * by the entry's style and tags each with its parameters string, so later resumes skip rows
 * already added. Rows report back through onRowLoaded, and the empty view set up in onViewCreated
 * appears only when none of them had items.
 */
package app.ui.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.access.AccessChecker;
import app.config.Section;
import app.config.Section2;
import app.share.FontManager;
import app.tv.detail.BaseDetailFragment;
import app.ui.rows.FeaturedCarouselFragment;
import app.ui.rows.FeaturedFragment;
import app.ui.rows.GridRowFragment;
import app.ui.rows.RowContainerFragment;
import timber.log.Timber;

/**
 * Host section main screen showing all related category data.
 */
public class SectionFragment extends BaseDetailFragment {

   public Section2 section;
   public View emptyView;
   /**
    * Counts rows that reported items; never larger than loadedRowCount.
    */
   public int visibleRowCount = 0;
   public int loadedRowCount = 0;
   /**
    * Set in onResume to the number of section entries; onRowLoaded compares the loaded count
    * against it.
    */
   public int totalRowCount = 0;
   public boolean hasFavoriteRows;

   /**
    * After each row load, this should to be called to notify the Section of when it can be completely displayed.
    *
    * @param hasItems if the row has items.
    */
   public void onRowLoaded(boolean hasItems) {
      loadedRowCount ++;
      if (hasItems) {
         visibleRowCount ++;
      }

      // With 3 rows reporting true, false, false, the third call sees loaded 3 and visible 1, so
      // the empty view is hidden; if all report false, visible stays 0 and the empty view is
      // shown.
      if (totalRowCount == loadedRowCount) {
         boolean showEmpty = visibleRowCount == 0;
         emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      hasFavoriteRows = trackStream.f(AlwaysFalseMapper.INSTANCE).j(false);
      Bundle args = getArguments();
      if (args != null) {
         section = (Section2)args.getSerializable("section");
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_page_section, container, false);
   }

   @Override
   public void onResume() {
      super.onResume();

      Timber.d("updateRows");
      if (getView() == null || section == null || section.getEntries() == null) {
         return;
      }
      // The counters restart on every resume, so earlier reports do not count toward the new
      // total.
      totalRowCount = section.getEntries().size();
      visibleRowCount = 0;
      loadedRowCount = 0;
      // The empty view stays hidden until every row has reported.
      emptyView.setVisibility(View.GONE);


      // add all the items based on sections defined.
      final int numRows = AccessChecker.getRowLimit(hasFavoriteRows, true);
      // The loop stops at whichever is smaller, the row limit or the number of entries.
      for (int i = 0; i < numRows && i < section.getEntries().size(); i++) {
         Section s = section.getEntries().get(i);

         // populate the SectionInfo.
         s.setSectionInfo(new Section.SectionInfo(section.getSection(), section.getItemsStyle(), section.getShowcaseStartIndex()));

         // The tag is the parameters string, so a second entry with the same string is skipped as
         // well.
         if (getChildFragmentManager().findFragmentByTag(s.getParameters().toString()) != null) {
            continue;
         }

         // show row.
         String style = s.getStyle();

         final FragmentManager fm = getChildFragmentManager();
         FragmentTransaction ft = fm.beginTransaction();

         // In a Java switch the order of labels does not matter, so "table" and "" still reach
         // their own cases even though default is written before them.
         switch (style) {
         case "grid":
            if (i == 0) {
               Integer defaultIndex = AccessChecker.defaultRowIndex;
            }
            boolean enableTitle = section.isEnableTitle();
            GridRowFragment gridFragment = new GridRowFragment();
            Bundle gridArgs = new Bundle();
            gridArgs.putSerializable("param_row", s);
            gridArgs.putBoolean("param_isEnableTitle", enableTitle);
            gridFragment.setArguments(gridArgs);
            ft.add(R.id.rows, gridFragment,
                  s.getParameters().toString());
            ft.commit();
            break;
         default:
            // The layout config decides between the carousel and the plain featured fragment; both
            // get only the row as arguments.
            if (App.instance.appComponent.getLayoutConfig().isCarouselEnabled()) {
               FeaturedCarouselFragment carouselFragment = new FeaturedCarouselFragment();
               Bundle carouselArgs = new Bundle();
               carouselArgs.putSerializable("param_row", s);
               carouselFragment.setArguments(carouselArgs);
               ft.add(R.id.rows, carouselFragment,
                     s.getParameters().toString());
            } else {
               FeaturedFragment featuredFragment = new FeaturedFragment();
               Bundle featuredArgs = new Bundle();
               featuredArgs.putSerializable("param_row", s);
               featuredFragment.setArguments(featuredArgs);
               ft.add(R.id.rows, featuredFragment,
                     s.getParameters().toString());
            }
            ft.commit();
            break;
         case "table":
            if (i == 0) {
               Integer defaultIndex = AccessChecker.defaultRowIndex;
            }
            // create returns a RowItemFragment and passes i as its row index.
            RowContainerFragment tableFragment = RowContainerFragment.create(s, section.isEnableTitle(), i);
            ft.add(R.id.rows, tableFragment, s.getParameters().toString());
            ft.commit();
            break;
         case "":
            // An empty style still adds a placeholder fragment under the tag, so later resumes
            // skip this entry.
            ft.add(R.id.rows, new Fragment(), s.getParameters().toString());
            ft.commit();
            break;
         }
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      emptyView = view.findViewById(R.id.no_content_layout);
      TextView noContentText = view.findViewById(R.id.no_content_text);
      FontManager fontManager = App.instance.appComponent.getFontManager();
      noContentText.setTypeface(fontManager.getBodyFont().typeface);
      // The no-content text uses 80% of the body font size, so 20 gives 16.
      noContentText.setTextSize(fontManager.getBodyFont().size * 0.8F);
      noContentText.setTextColor(fontManager.getPalette().textColor);
   }
}
