/*
 * Shows a Section2's entries as pages of a ViewPager, with a horizontal tab header above it, and
 * keeps the two in step: tab taps move the pager, and page changes scroll and highlight the tab.
 * onCreate reads the section, the starting page and the theme sizes and colours. onViewCreated
 * finds the views and then calls bindSection, which builds the pager adapter and the tab list.
 * With more than four entries and header arrows enabled, a scroll listener shows each arrow only
 * while the tab row can scroll that way. onDestroyView removes both listeners.
 */
package app.feed.showcase;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.Section2;
import app.config.ThemeConfig;
import app.tv.detail.BaseDetailFragment;
import app.content.rows.TabAdapter;
import app.share.DimensionUtils;
import app.util.CueProvider;

import com.prinorix.app.App;
import com.prinorix.ui.utils.CenteredLayoutManager;
import com.rcs.socialclub.tv.R;

import h.a.k0.d0;
import h.a.k0.e2;
import h.a.k0.q2;

import java.util.List;
import timber.log.Timber;

public class PagerFragment extends BaseDetailFragment implements TabAdapter.TabListener, ViewPager.OnPageChangeListener {

    public static final int INITIAL_OFFSET;

    public Section2 section;
    /**
     * Index of the selected page. It starts from the "param_default_pager_index" argument, is
     * updated by onPageSelected and is reapplied by bindSection.
     */
    public int currentPage = 0;
    public ViewPager viewPager;

    public RecyclerView headerList;
    public TabAdapter headerAdapter;
    public ImageView leftArrow;
    public ImageView rightArrow;
    /**
     * Holds the theme's edge margin; bindSection adds it twice to the tab title size to get the
     * header row height.
     */
    public int headerHeight;
    public int arrowTint;
    /**
     * Set from the theme's pager header arrow flag; the arrows and the scroll listener are set up
     * only when this is true.
     */
    public boolean hasHeaderColor;
    public int headerBackground;
    public int dividerColor;
    public int dividerHeight;

    public View headerDivider;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The left arrow shows while the tab row is scrolled away from its start. The right
            // arrow shows while offset plus visible extent is short of the full range; for
            // example, offset 100, extent 600 and range 900 leave 200 px to the right.
            if (headerList.computeHorizontalScrollOffset() > 0){
                leftArrow.setVisibility(View.VISIBLE);
            } else {
                leftArrow.setVisibility(View.GONE);
            }
            if (headerList.computeHorizontalScrollOffset()+headerList.computeHorizontalScrollExtent() <
                    headerList.computeHorizontalScrollRange()){
                rightArrow.setVisibility(View.VISIBLE);
            } else {
                rightArrow.setVisibility(View.GONE);
            }
        }
    };

    static {
        INITIAL_OFFSET = 0;
    }

    /**
     * The pager and tabs are built only when both a section with entries and the ViewPager exist;
     * onViewCreated calls this after finding the views.
     */
    public void bindSection(final Section2 section) {
        this.section = section;

        Timber.d("updateColumns");

        // run each entry through the request listener, then build the pages
        if (this.section != null && this.section.getEntries() != null && viewPager != null) {

            ((e2.e_2) CueProvider.stream(this.section.getEntries())).a(new ColumnsSelectionConsumer(this));

            // A new adapter is built on each call, using the child fragment manager, so the pages
            // are fragments nested in this one.
            viewPager.setAdapter(new ColumnPagerAdapter(getChildFragmentManager(), this.section.getEntries()));
            viewPager.getAdapter().notifyDataSetChanged();
            // The offscreen limit equals the entry count, so every page stays alive once it has
            // been created; with 6 entries, 6 pages are kept on each side of the current one.
            viewPager.setOffscreenPageLimit(this.section.getEntries().size());
            // Restores the page from currentPage, which comes from the arguments or from an
            // earlier selection.
            viewPager.setCurrentItem(currentPage);

            // finally, update header
            final q2 mapped = ((e2) CueProvider.stream(this.section.getEntries())).D(ColumnsMapper.INSTANCE);
            final List tabs = (List) ((e2) mapped).f(d0.c());
            // Tabs are the entries mapped through ColumnsMapper; the header row is hidden when
            // there is one tab or none.
            headerList.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
            // The adapter's tab list is refilled in place rather than replaced.
            headerAdapter.tabs.clear();
            headerAdapter.tabs.addAll(tabs);
            headerAdapter.notifyDataSetChanged();
        }

        // Arrow setup needs more than four entries and the arrow flag; otherwise the arrows keep
        // the visibility the layout gives them.
        if (this.section != null && this.section.getEntries() != null
                && this.section.getEntries().size() > 4 && hasHeaderColor) {
            // The row height is the pager title font size converted by dpToPx, plus the edge
            // margin on both sides; if the size converts to 32 px and the margin is 12, that is
            // 56, and each arrow is given half of it, 28.
            final int rowHeight = DimensionUtils.dpToPx(App.instance.appComponent.fontManager().getStyle(app.share.FontManager.TextStyle.PAGER_TITLE).size) + headerHeight * 2;

            leftArrow.getLayoutParams().height = rowHeight/2;
            rightArrow.getLayoutParams().height = rowHeight/2;

            // MULTIPLY tints both arrow images with the theme's text colour.
            leftArrow.setColorFilter(arrowTint, PorterDuff.Mode.MULTIPLY);
            rightArrow.setColorFilter(arrowTint, PorterDuff.Mode.MULTIPLY);

            // Both arrows start out visible, and the scroll listener then hides any side that has
            // nothing more to show.
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);

            headerList.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onTabSelected(final int position) {
        // setCurrentItem fires onPageSelected when the page actually changes, and that callback
        // then highlights the tab.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        if (headerList != null && headerAdapter != null) {
            // Scrolls the tab row to the selected tab using a fresh State, then marks it selected
            // and redraws every tab; currentPage is updated only when the header exists.
            headerList.getLayoutManager().smoothScrollToPosition(headerList, new RecyclerView.State(), position);
            headerAdapter.selectedIndex = position;
            headerAdapter.notifyDataSetChanged();
            currentPage = position;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme values are read here, before any view exists, and are applied later in
        // onViewCreated and bindSection.
        hasHeaderColor = themeConfig.f(ThemeConfig::isPagerHeaderArrowEnabled).j(false);
        headerHeight = themeConfig.f(ThemeConfig::getEdgeMargin).j(0);
        arrowTint = themeConfig.f(ThemeConfig::getTextColorValue).j(0);
        headerBackground = themeConfig.f(ThemeConfig::getPagerHeaderColor).j(0);
        dividerColor = themeConfig.f(ThemeConfig::getPagerHeaderDividerColor).j(0);
        dividerHeight = themeConfig.f(ThemeConfig::getPagerHeaderDividerHeight).j(0);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments, section stays null and bindSection builds nothing.
            this.section = (Section2) bundle.getSerializable("param_pager_section");
            this.currentPage = bundle.getInt("param_default_pager_index");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_pager, null);
    }

    @Override
    public void onDestroyView() {
        // Both listeners are detached before the base teardown, so the pager and the tab row stop
        // calling back into this fragment.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (headerList != null) {
            headerList.removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind view pager
        viewPager = view.findViewById(R.id.columnsPager);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        // setup header
        headerList = view.findViewById(R.id.pageHeader);
        headerList.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new CenteredLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        headerList.setLayoutManager(layoutManager);

        headerAdapter = new TabAdapter(this);
        headerList.setAdapter(headerAdapter);

        final Object config = themeConfig.a;
        if (config != null) {
            final String background = ((ThemeConfig) config).resolveAppBackground(view.getContext());
            if (background != null) {
                DimensionUtils.applyBackground(view.getContext(), view, background);
            }
        }

        headerList.setBackgroundColor(headerBackground);
        headerDivider = view.findViewById(R.id.headerDivider);
        // A divider height of 0 or less hides the divider; otherwise the divider takes that height
        // and the divider colour.
        if (dividerHeight > 0) {
            headerDivider.setVisibility(View.VISIBLE);
            headerDivider.getLayoutParams().height = dividerHeight;
            headerDivider.setBackgroundColor(dividerColor);
        } else {
            headerDivider.setVisibility(View.GONE);
        }

        leftArrow = view.findViewById(R.id.leftArrow);
        rightArrow = view.findViewById(R.id.rightArrow);

        // Binding comes last, so the pager, the tab row and the arrows are already found when
        // bindSection uses them.
        bindSection(section);
    }

    /**
     * Only page selection matters here; scroll progress and scroll state changes are ignored.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(final int position) {

    }
}
