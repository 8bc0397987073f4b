/*
 * Search screen. onCreate reads an optional preset query and result-type filter from the arguments
 * and builds a SearchPresenter; onCreateView hands that presenter its views and input listeners.
 * performSearch stores the query and puts a new child row in each result container the filter
 * allows. Every row gets the shared resultsListener, through which LoadingCallback drives
 * resultsReady and emptyViewTimer. onResume passes the drawer presenter to VisibilityHider,
 * registers with EventBus for footer updates and runs a pending argument query once. onPause
 * unregisters, closes the keyboard and passes the drawer presenter to VisibilityShower.
 */
package app.ui.rows2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.credentials.LoginRequest;
import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.config.AppUtils;
import app.di.AppComponents;
import app.content.model.ContentItem;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.ui.avatar.TvDrawerPresenter;
import app.ui.rows.ScrollRowFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public class SearchFragment extends ScrollRowFragment implements SearchPresenter.SearchHost {
    public static final int DEFAULT_INDEX = 0;

    public boolean hideBlurredBackground;   // Hides the pre-blurred background image when the theme asks for it

    public ImageView blurredBackground;

    /**
     * True only between onCreate, when the arguments carried a non-empty query, and the first
     * onResume. That onResume clears it before searching, so the preset query runs once.
     */
    public boolean hasPendingSearch = false;
    /**
     * The preset query from the arguments, then the text of the latest performSearch call.
     */
    public String query;
    /**
     * Raw comma separated result types from the arguments; null leaves the type list empty, which
     * shows every type.
     */
    public String filter;

    // Set once a result row reports back; until then the empty view only appears after a delay
    public boolean resultsReady = false;
    /**
     * Null until onCreateView, so EmptyViewTask and showEmptyView check it before posting work to
     * the UI thread.
     */
    public TextView emptyView;
    /**
     * LoadingCallback cancels any previous timer on each report, so at most one is pending.
     */
    public Timer emptyViewTimer = null;

    /**
     * One listener for every row created in performSearch, so all rows update the same
     * resultsReady flag.
     */
    public ResultsListener resultsListener = new LoadingCallback(this);

    /**
     * LoadingCallback treats true as done loading and false as still waiting.
     */
    public interface ResultsListener {
        void onLoadingChanged(boolean doneLoading);
    }

    /**
     * Creates the app-wide sectionMenu on first use and stores it on the app component, so later
     * calls reuse the same TvDrawerPresenter. App.instance.appComponent must already be set. The
     * value then goes through RowItemFilter.instance and ResultCaster.INSTANCE.
     */
    public final h.a.t<TvDrawerPresenter> getSearchState() {
        AppComponents components = App.instance.appComponent;
        if (components.sectionMenu == null) {
            components.sectionMenu = new TvDrawerPresenter();
        }
        return h.a.t.g(components.sectionMenu)
                .a(RowItemFilter.instance)
                .f(ResultCaster.INSTANCE);
    }

    /**
     * onCreate stores a SearchPresenter here, and onCreateView and onPause cast it back, so it
     * must stay one.
     */
    public SearchContract presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme flag for turning off the static search background, with Boolean.FALSE given as the
        // fallback value.
        this.hideBlurredBackground = Optionals.f(ThemeConfig::isSearchDisableStaticBack).j(Boolean.FALSE);

        if(getArguments() != null) {
            this.query = getArguments().getString("param_key");
            // Only a non-empty query is queued; an empty string leaves hasPendingSearch false.
            if(this.query != null && !this.query.isEmpty()) {
                hasPendingSearch = true;
            }
            this.filter = getArguments().getString("param_filter");
        }

        // focusReady starts false when a query is queued, so the keyboard stays shut until
        // FocusEnableTask sets it on the timer started in onCreateView.
        this.presenter = new SearchPresenter(this, !hasPendingSearch, query);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter's view fields are filled here, so onCreate must have run first; the
        // listeners attached below read these fields later.
        SearchPresenter searchPresenter = (SearchPresenter) presenter;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tv_search, container, false);
        searchPresenter.focusFrame = view.findViewById(R.id.fl_search);
        searchPresenter.searchInput = view.findViewById(R.id.et_search);
        searchPresenter.searchInput.setHint(R.string.search);
        String presetQuery = searchPresenter.query;
        // Only a non-empty preset that AppUtils.isBlank does not reject is copied into the field.
        if (presetQuery != null && presetQuery.length() > 0 && !AppUtils.isBlank(searchPresenter.query)) {
            searchPresenter.searchInput.setText(searchPresenter.query);
        }
        // All three listeners hold the same presenter, so they share its host, focusReady and
        // views.
        searchPresenter.searchInput.setOnEditorActionListener(new PresenterEditorListener(searchPresenter));
        searchPresenter.searchInput.setOnFocusChangeListener(new PresenterFocusListener(searchPresenter));
        searchPresenter.searchInput.setOnKeyListener(new PresenterKeyListener(searchPresenter));

        // Search field background, highlighted while selected
        StateListDrawable background = new StateListDrawable();
        // The selected entry goes first, because StateListDrawable uses the first matching state
        // and the empty state array added next matches every state.
        background.addState(new int[]{android.R.attr.state_selected},
                new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.search_field_focused)));
        background.addState(new int[0], new ColorDrawable(ContextCompat.getColor(view.getContext(), R.color.search_field)));
        // PresenterFocusListener sets focusFrame selected while the input has focus, switching
        // between these two colours.
        searchPresenter.focusFrame.setBackground(background);

        View menuView = view.findViewById(R.id.menuView);
        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();
        // The spacer height is the search margin plus the search bar height, as summed by
        // computeMenuHeight.
        layoutParams.height = searchPresenter.computeMenuHeight(menuView.getContext());
        menuView.setLayoutParams(layoutParams);

        searchPresenter.footerView = view.findViewById(R.id.footerView);
        searchPresenter.rowsLayout = view.findViewById(R.id.rows);
        // As navigation listener, the presenter moves focus to the search frame when up is pressed
        // on the first row.
        searchPresenter.rowsLayout.setNavigationListener(searchPresenter);
        // Item 1 is set both as the selected item and as the first item; the focus check near the
        // end compares those two values.
        searchPresenter.rowsLayout.setSelectedItem(1);
        searchPresenter.rowsLayout.setHeaderItemHeight(searchPresenter.computeMenuHeight(searchPresenter.rowsLayout.getContext()));
        searchPresenter.rowsLayout.setFirstItem(1);
        // footerHidden comes from the theme's show-details flag, read in the presenter's
        // constructor.
        if (searchPresenter.footerHidden) {
            searchPresenter.footerView.setVisibility(View.GONE);
        }

        this.title = getString(R.string.search);

        blurredBackground = view.findViewById(R.id.preBlurredBackground);
        if (hideBlurredBackground) {
            blurredBackground.setVisibility(View.GONE);
        }

        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setText(R.string.no_content_search);
        FontManager.StyleSpec primaryStyle = App.instance.appComponent.getSharedPrefs().getPrimaryStyle();
        emptyView.setTypeface(primaryStyle.typeface);
        emptyView.setTextSize(primaryStyle.size);
        emptyView.setTextColor(titleIconResource);
        ConfigurationManager.bindView(emptyView);

        this.bindToolBar(view);

        // Give the search field focus while the first row is the selected one
        if (searchPresenter.rowsLayout.selectedItem == searchPresenter.rowsLayout.firstItem) {
            // The result of requestFocus is only logged; PresenterFocusListener then shows or
            // hides the keyboard according to focusReady.
            boolean requested = searchPresenter.searchInput.requestFocus();
            Timber.d("search focus: %s", requested);
            if (searchPresenter.focusReady) {
                DimensionUtils.showKeyboard(searchPresenter.searchInput);
            }
        }
        // When focusReady starts false, FocusEnableTask sets it true on a timer thread 100 ms
        // later, so only focus gained after that opens the keyboard.
        if (!searchPresenter.focusReady) {
            new Timer().schedule(new FocusEnableTask(searchPresenter), 100L);
        }

        return view;
    }

    /**
     * Shows the details of the given content item in the footer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(LoginRequest payload) {
        // The footer is filled only when the presenter is a SearchPresenter, the footer view
        // exists and footerHidden is false.
        if (presenter instanceof SearchPresenter) {
            SearchPresenter t = (SearchPresenter) presenter;
            if (t.footerView == null || t.footerHidden) return;
            final ContentItem mediaContent = payload.response;
            final boolean favorite = payload.rememberMe;
            final String title = mediaContent.getName();
            // UHD items format the name into uhd_prefix; other items use the bare name.
            final String header = mediaContent.isUhd() ? t.footerView.getContext().getString(R.string.uhd_prefix, title) : title;
            final String desc = mediaContent.getDescription();
            // When rememberMe is set, the body shows the add/remove favourites text instead of the
            // description.
            final String body = favorite ? t.footerView.getContext().getString(R.string.tvos_addremovefavorites) : desc;
            t.footerView.setLabels(header, body, false);
            t.footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here, paired with register in onResume, stops footer events while the
        // fragment is paused.
        EventBus.getDefault().unregister(this);
        DimensionUtils.hideKeyboard(((SearchPresenter) presenter).searchInput);
        h.a.t<TvDrawerPresenter> searchState = getSearchState();
        VisibilityShower action = VisibilityShower.instance;
        TvDrawerPresenter drawerPresenter = searchState.a;
        if (drawerPresenter != null) {
            action.accept(drawerPresenter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        h.a.t<TvDrawerPresenter> searchState = getSearchState();
        VisibilityHider action = VisibilityHider.instance;
        TvDrawerPresenter drawerPresenter = searchState.a;
        if (drawerPresenter != null) {
            action.accept(drawerPresenter);
        }
        EventBus.getDefault().register(this);
        // The flag is cleared before searching, so a later resume does not repeat the preset
        // query. onResume comes after onCreateView, so performSearch finds its view.
        if(hasPendingSearch && query != null && !query.isEmpty()) {
            hasPendingSearch = false;
            performSearch(query);
        }
    }

    /*
     * Runs a search and fills the result rows allowed by the filter.
     */
    public final void performSearch(String query) {
        // getView must be non-null, so this only works after onCreateView; the stored query is
        // what every new row receives.
        this.query = query;

        // Readiness is reset before the rows are replaced, so the new rows' reports decide the
        // empty view afresh.
        resultsReady = false;
        showEmptyView();

        // Optional comma separated list of result types to show
        List<String> f = new ArrayList<>();
        // The filter is lower-cased and split on commas without trimming. "Show,Game" gives [show,
        // game], but "show, game" gives a second entry with a leading space that matches no type.
        // An empty filter gives [""], a non-empty list, so every type check below fails and all
        // containers are hidden.
        if(null != filter){
            f = Arrays.asList(filter.toLowerCase().split(","));
        }

        // For the "jio" vertical the list becomes [all]. The non-episode container then gets a
        // SearchResultsFragment and every other container is hidden.
        if("jio".equals(App.instance.appComponent.getCacheManager().getConfig().getBuildInfo().getVertical())){
            f =  new ArrayList<>();
            f.add("all");
        }

        View nonEpisodeContainer = this.getView().findViewById(R.id.container_non_episodes);
        // Each container follows one rule: shown with a fresh row when f is empty or names its
        // type, hidden otherwise. With f empty this branch wins, so the "all" branch runs only
        // when "all" is listed without "non_episode".
        if(f.isEmpty() || f.contains("non_episode")) {
            nonEpisodeContainer.setVisibility(View.VISIBLE);
            RowListFragment nef = EpisodeRowFragment.newInstance("Videos", this.query, "non_episode");
            // Each row gets the shared resultsListener before commit, so its load reports reach
            // LoadingCallback.
            nef.callback = resultsListener;
            // replace drops the row a previous search left in this container.
            getChildFragmentManager().beginTransaction().replace(R.id.container_non_episodes, nef, null).commit();
        }
        else if(!f.isEmpty() && f.contains("all")) {
            nonEpisodeContainer.setVisibility(View.VISIBLE);
            SearchResultsFragment nef = new SearchResultsFragment();
            Bundle args = new Bundle();
            // Rows created with new get their title and query through the param_title and
            // param_key arguments.
            args.putString("param_title", "Results");
            args.putString("param_key", this.query);
            nef.setArguments(args);
            nef.callback = resultsListener;
            getChildFragmentManager().beginTransaction().replace(R.id.container_non_episodes, nef, null).commit();
        }else{
            nonEpisodeContainer.setVisibility(View.GONE);
        }

        View showContainer = this.getView().findViewById(R.id.container_shows);
        if(f.isEmpty() || f.contains("show")) {
            showContainer.setVisibility(View.VISIBLE);
            ShowResultsFragment sf = new ShowResultsFragment();
            Bundle args = new Bundle();
            args.putString("param_title", getString(R.string.shows));
            args.putString("param_key", this.query);
            sf.setArguments(args);
            sf.callback = resultsListener;
            getChildFragmentManager().beginTransaction().replace(R.id.container_shows, sf, null).commit();
        }else{
            showContainer.setVisibility(View.GONE);
        }

        View episodeContainer = this.getView().findViewById(R.id.container_episodes);
        if(f.isEmpty() || f.contains("episode")) {
            episodeContainer.setVisibility(View.VISIBLE);
            RowListFragment ef = EpisodeRowFragment.newInstance(getString(R.string.episodes), this.query, "episode");
            ef.callback = resultsListener;
            getChildFragmentManager().beginTransaction().replace(R.id.container_episodes, ef, null).commit();
        }else{
            episodeContainer.setVisibility(View.GONE);
        }

        View gamesContainer = this.getView().findViewById(R.id.container_games);
        if(f.isEmpty() || f.contains("game")) {
            gamesContainer.setVisibility(View.VISIBLE);
            GameResultsFragment ef = new GameResultsFragment();
            Bundle args = new Bundle();
            args.putString("param_title", getString(R.string.games));
            args.putString("param_key", this.query);
            ef.setArguments(args);
            ef.callback = resultsListener;
            getChildFragmentManager().beginTransaction().replace(R.id.container_games, ef, null).commit();
        }else{
            gamesContainer.setVisibility(View.GONE);
        }

        View booksContainer = this.getView().findViewById(R.id.container_books);
        if(f.isEmpty() || f.contains("book")) {
            booksContainer.setVisibility(View.VISIBLE);
            BookRowFragment ef = new BookRowFragment();
            Bundle args = new Bundle();
            args.putString("param_title", getString(R.string.books));
            args.putString("param_key", this.query);
            ef.setArguments(args);
            ef.callback = resultsListener;
            getChildFragmentManager().beginTransaction().replace(R.id.container_books, ef, null).commit();
        }else{
            booksContainer.setVisibility(View.GONE);
        }

        View stationsContainer = this.getView().findViewById(R.id.container_stations);
        if(f.isEmpty() || f.contains("station")) {
            stationsContainer.setVisibility(View.VISIBLE);
            StationResultsFragment ef = new StationResultsFragment();
            Bundle args = new Bundle();
            args.putString("param_title", getString(R.string.stations));
            args.putString("param_key", this.query);
            ef.setArguments(args);
            ef.callback = resultsListener;
            getChildFragmentManager().beginTransaction().replace(R.id.container_stations, ef, null).commit();
        }else{
            stationsContainer.setVisibility(View.GONE);
        }

        View channelsContainer = this.getView().findViewById(R.id.container_channels);
        // The "linear" filter word controls the channels container.
        if(f.isEmpty() || f.contains("linear")) {
            channelsContainer.setVisibility(View.VISIBLE);
            RowListFragment nef = EpisodeRowFragment.newInstance("Channels", this.query, "linear");
            nef.callback = resultsListener;
            getChildFragmentManager().beginTransaction().replace(R.id.container_channels, nef, null).commit();
        }else{
            channelsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Posts HideViewRunnable through runOnUiThread; it does nothing before onCreateView sets
     * emptyView or while no activity is attached.
     */
    public final void showEmptyView() {
        if (emptyView != null && getActivity() != null) {
            getActivity().runOnUiThread(new HideViewRunnable(this));
        }
    }
}
