/*
 * Builds section entries for a drawer menu and routes section clicks to the main activity.
 * Inherited helpers inflate, size and bind each entry view, and the selected entry gets a visible
 * indicator styled from ThemeConfig. On each click the section is compared with selectedSection to
 * report either a reselection or a new selection, and then recorded as the current one.
 */
package app.ui.avatar;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import androidx.appcompat.app.AppCompatActivity;

import app.config.MenuItem;
import app.config.Section2;
import app.config.ThemeConfig;

import h.a.t;
import timber.log.Timber;

public class SectionMenuPresenter extends MainDrawerPresenter {

   /**
    * Stays null until onSectionClick handles its first click, so no section counts as selected
    * before then.
    */
   public String selectedSection = null;
   public int sectionIndex;

   public boolean isSelectedSection(String section) {
      return (selectedSection != null && selectedSection.equals(section));
   }

   public View createSectionMenuItem(String name, String icon, String url, boolean selected) {
      Timber.d("createSectionMenuItem: title %s, icon %s, link %s", new Object[]{name, icon, url});

      // Inflated with no parent, which is why the layout params are set explicitly on the next
      // line.
      View sectionView = activity.getLayoutInflater().inflate(getItemLayoutId2(), null);

      sectionView.setLayoutParams(createLayoutParams(getItemHeight()));
      bindItemView(sectionView, new MenuItem(icon, name, url, null));

      View indicator = sectionView.findViewById(R.id.indicator);
      if (selected) {

         t menuIndicatorColor = settingsSource.f(ThemeConfig::getMenuIndicatorColor).a(NonZeroFlagPredicate.INSTANCE);
         Object color = menuIndicatorColor.a;

         // When no color value is available, the indicator keeps the background defined in its
         // layout.
         if (color != null) {
            indicator.setBackgroundColor((Integer) color);
         }

         // The width comes from the theme's indicator width after NonZeroPredicate and
         // DoubleMapper, so a configured 3 gives 6 pixels.
         indicator.getLayoutParams().width = (Integer) settingsSource.f(ThemeConfig::getMenuIndicatorWidth)
               .a(NonZeroPredicate.INSTANCE).f(DoubleMapper.INSTANCE).j(0);
         indicator.getLayoutParams().height = getIndicatorHeight();
         indicator.setVisibility(View.VISIBLE);
      } else {
         // INVISIBLE rather than GONE keeps the space the indicator takes in the entry.
         indicator.setVisibility(View.INVISIBLE);
      }

      sectionView.setSelected(selected);
      return sectionView;
   }

   public final void onSectionClick(Section2 section, int position) {
      Timber.d("onClick section: %s", new Object[]{section});
      // With no listener the click is dropped and selectedSection keeps its old value; any
      // listener that is not a CODESMainActivity fails the casts below.
      if(listener != null) {
         // This check runs before selectedSection is updated below; reversing the order would
         // report every click as a reselection.
         if (isSelectedSection(section.getSection())) {
            ((CODESMainActivity) listener).onSectionReselected(section, position);
         } else {
            ((CODESMainActivity) listener).onSectionSelected(section, position);
         }

         selectedSection = section.getSection();
         isSelected();
         clearSelection();
      }
   }

   @Override
   public void onItemClick(Section2 section, int position) {
      onSectionClick(section, position);
   }

   @Override
   public void onItemSelected(Section2 section) {
      // A selection that comes without a click reports position 0.
      onSectionClick(section, 0);
   }

   @Override
   public void clearSelection() {
      throw null;
   }

   @Override
   public void bind(AppCompatActivity activity, SectionMenu.Listener listener) {
       super.bind(activity, listener);
      sectionIndex = (Integer) settingsSource.f(ThemeConfig::getMenuIndicatorColor).j(0);
   }

   public int getIndicatorHeight() {
      throw null;
   }

   public int getItemLayoutId() {
      throw null;
   }

   /**
    * The layout of a section entry.
    */
   public int getItemLayoutId2() {
      return getItemLayoutId();
   }
}
