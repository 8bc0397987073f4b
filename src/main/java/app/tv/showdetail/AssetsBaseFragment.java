/*
 * Shared base for the TV show-detail screens. It reads the shown item from the arguments in
 * onCreate. In onViewCreated it binds the title and poster, runs select to fill the summary and
 * description, and adds child grid fragments for the item's groups into the section layout.
 * Subclasses supply the layout and bindAssets, which runs after posterView is found. select builds
 * its texts through a visitor chosen by the item's concrete type, and EventBus subscriptions are
 * active only between onResume and onPause.
 */
package app.tv.showdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.tv.TVFooter;
import com.prinorix.ui.view.custom.tv.TVSectionLinearLayout;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.access.AccessChecker;
import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.model.Collection2;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Country;
import app.content.model.Credits;
import app.content.model.Group;
import app.content.model.Grouped;
import app.content.model.Playlist;
import app.content.model.ShowItem;
import app.content.model.Video;
import app.credentials.Credentials;
import app.credentials.CredentialsStub;
import app.share.DimensionUtils;
import app.share.ItemVisitor;
import norbetor.BaseAssetsFragment;
import norbetor.SelectionCallback;
import app.ui.browse.FooterGridFragment;
import app.ui.browse.ShowGridFragment;
import e.e.g0.image.ImageLoader;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

/**
 * Also serves as the section layout's navigation listener and the selection callback; each
 * subclass here supplies onCreateView and overrides bindAssets.
 */
public abstract class AssetsBaseFragment extends BaseAssetsFragment implements SelectionCallback, TVSectionLinearLayout.NavigationListener {
    public static final int PLACEHOLDER_INDEX = 0;

    /**
     * Taken from the app component at construction, so App.instance and its component must exist
     * before any of these fragments is created.
     */
    public ImageLoader imageLoader;

    /**
     * The item being shown; set by readArguments and dereferenced without a check from
     * onViewCreated on.
     */
    public ContentItem show;
    public ImageView posterView;

    public TVFooter footerView;
    public TVSectionLinearLayout sectionLayout;

    public AssetsBaseFragment() {
        imageLoader = App.instance.appComponent.getImageLoader();
    }

    /**
     * Updates the poster, the summary line and the description for an item; a null item leaves the
     * views as they are.
     */
    @Override
    public void select(ContentItem item) {
        if (item == null) {
            return;
        }

        String thumbnail = item.getThumbnailUrl();
        // Prefers the widescreen thumbnail and falls back to the plain thumbnail when the
        // widescreen URL is null or empty.
        String placeHolder = !TextUtils.isEmpty(item.getWidescreenThumbnailUrl()) ? item.getWidescreenThumbnailUrl() : thumbnail;
        imageLoader.loadPlaceholder(placeHolder, posterView, R.drawable.featured_placeholder);

        // The visitor's string fields hold the summary suffixes; each starts empty, so item types
        // that never set them add nothing to the count line.
        item.accept(new ItemVisitor() {
            String label = "";
            String itemsText = "";
            String titleText = "";
            String typeText = "";
            String languageText = "";

            @Override
            public void handleNode(Video node) {
                // Videos get their summary from AppUtils.buildMediaSummary and skip the count
                // label entirely.
                totalResultView.setText(AppUtils.buildMediaSummary(node, selected));
                setDescription(node.getDescription());
            }

            @Override
            public void handleSnapshot(ShowItem showItem) {

                List<Country> items = showItem.getItems();
                if (items != null && !items.isEmpty()) {
                    // Each suffix starts with " / " and is passed through AccessChecker.truncate
                    // with a limit of 30, so the summary reads count, label, then items, title,
                    // type and language in that order.
                    itemsText = " / " + AccessChecker.truncate(AppUtils.joinNames(items), 30);
                }

                if (showItem.getTitle() != null && showItem.getTitle().length() > 0) {
                    titleText = " / " + AccessChecker.truncate(showItem.getTitle(), 30);
                }

                // Type2 wins over the URL; the URL is used only when type2 is null or empty.
                if (showItem.getType2() != null && showItem.getType2().length() > 0) {
                    typeText = " / " + AccessChecker.truncate(showItem.getType2(), 30);
                }
                else if (showItem.getUrl() != null && showItem.getUrl().length() > 0) {
                    typeText = " / " + AccessChecker.truncate(showItem.getUrl(), 30);
                }

                // The language suffix is added only when the selected flag is set and the credits
                // carry a non-empty language name.
                if (selected) {
                    Credits element = showItem.getMeta();
                    if (element != null && element.getLanguageName() != null && element.getLanguageName().length() > 0) {
                        languageText = " / " + element.getLanguageName();
                    }
                }

                // Must run after the suffixes above are set, because setCountText reads them when
                // it builds the summary.
                setCountText(showItem.getItemCount(), R.string.episode, R.string.episodes);
                setDescription(showItem.getDescription());
            }

            @Override
            public void handleRecord(Collection2 record) {
                // Collections set no suffixes, so their summary is just the count and the label.
                setCountText(record.getItemCount(), R.string.item, R.string.items);
                setDescription(record.getDescription());
            }

            @Override
            public void handleStructure(Playlist structure) {
                setCountText(structure.getItemCount(), R.string.item, R.string.items);

                // A positive total duration becomes the description after a cast to int; zero or a
                // negative value clears it.
                if(structure.getTotalDuration()>0) {
                    setDescription(DimensionUtils.formatDuration( (int) structure.getTotalDuration() ));
                } else {
                    setDescription("");
                }

            }

            // Limits the description with AccessChecker.truncate at 255 and, when credits display
            // is on and the item matches SHOW, appends the credits line built from the show's
            // meta.
            private void setDescription(String description) {
                String text = AccessChecker.truncate(description, 255);

                boolean showCredits = App.instance.appComponent.getDisplaySettings().showCredits() && ContentType.SHOW.matches(item);
                if (showCredits) {
                    String createsLine = AppUtils.buildCreditsLine(getContext(), ((ShowItem) item).getMeta());
                    // A blank line separates the description from the credits; with an empty
                    // description only the credits line is shown.
                    if (text.length() > 0) {
                        descriptionView.setText(text + "\n\n" + createsLine);
                    } else {
                        descriptionView.setText(createsLine);
                    }
                } else {
                    descriptionView.setText(text);
                }
            }

            // Picks the singular resource only when count is exactly 1; the label is resolved only
            // while the fragment is attached, otherwise it keeps its earlier value.
            private void setCountText(int count, int singularRes, int pluralRes) {
                if (getActivity() != null && isAdded()) {
                    if (count == 1) {
                        label = getString(singularRes);
                    } else {
                        label = getString(pluralRes);
                    }
                }

                // The order of count and label is chosen by the remote isReverseItemCountEnabled
                // setting.
                boolean isReverseItemCountEnabled = ConfigurationManager.getSettingsObservable()
                        .f(RemoteConfig::isReverseItemCountEnabled)
                        .j(false);

                // The reversed form always uses the plural label plus a colon, so count 1 gives
                // "<plural>: 1" followed by the suffixes, while the normal form gives "1
                // <singular>".
                if (isReverseItemCountEnabled) {
                    label = getString(pluralRes) + ":";
                    totalResultView.setText(
                            String.format(Locale.getDefault(), "%s %s%s%s%s%s",
                                    label,
                                    count,
                                    itemsText, titleText, typeText, languageText));
                } else {
                    totalResultView.setText(
                            String.format(Locale.getDefault(), "%s %s%s%s%s%s",
                                    count,
                                    label,
                                    itemsText, titleText, typeText, languageText));
                }
            }
        });
    }

    /**
     * Creates a ShowGridFragment when showGrid is true and a FooterGridFragment otherwise, passing
     * the group under "param_group" only when it is non-null; sectionLayout must already be bound
     * because it is the container.
     */
    public final void showGroupFragment(boolean showGrid, @Nullable Group group) {
        Fragment fragment;

        if (showGrid) {
            fragment = new ShowGridFragment();
            Bundle bundle = new Bundle();
            if (group != null) {
                bundle.putSerializable("param_group", group);
            }
            fragment.setArguments(bundle);
        } else {
            fragment = new FooterGridFragment();
            Bundle bundle = new Bundle();
            if (group != null) {
                bundle.putSerializable("param_group", group);
            }
            fragment.setArguments(bundle);
        }

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transactionManager = manager.beginTransaction();

        // Each group's list is added after the others in the section layout.
        transactionManager.add(sectionLayout.getId(), fragment);
        // commit schedules the transaction instead of running it at once, so the child appears
        // after this call returns.
        transactionManager.commit();
    }

    /**
     * Reads the shown item from "param_object"; without arguments show stays null.
     */
    public final void readArguments() {
        if (getArguments() != null) {
            show = (ContentItem) getArguments().getSerializable("param_object");
            getArguments().getBoolean("param_form_route");
            getArguments().getBoolean("param_is_for_user");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super so that show is set before any view callback uses it.
        readArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Dereferences show directly, so the fragment must have been given a "param_object"
        // argument.
        bindTitle(view, show.getName());

        posterView = view.findViewById(R.id.imViewShow);
        // posterView is looked up before bindAssets because the detail and overlay versions of
        // bindAssets resize it.
        bindAssets(view);

        view.findViewById(R.id.close_button).setVisibility(View.GONE);
        view.requestFocus();

        footerView = view.findViewById(R.id.footerView);
        sectionLayout = view.findViewById(R.id.listGroups);
        sectionLayout.setNavigationListener(this);
        sectionLayout.setHeaderItemHeight(getResources().getDimensionPixelSize(R.dimen.assets_tv_suggested_header_height));
        sectionLayout.firstItem = 1;
        sectionLayout.setSelectedItem(1);

        // The footer stays unless the theme asks for minimal details and episode detail view is
        // off; for example, minimal set to true and allowed set to false hides it.
        boolean showFooter = !themeConfig.f(ThemeConfig::isGeneralShowMinimalDetails).j(false) ||
                remoteConfig.f(RemoteConfig::isEpisodeDetailViewAllowed).j(false);

        if (!showFooter && footerView != null) {
            footerView.setVisibility(View.GONE);
        }

        // Fills the summary and description for the shown item itself before any group fragments
        // are added.
        select(show);

        // Only a Grouped show yields a list, through IsGroupPredicate and CastToGroupFunction;
        // otherwise groups is null.
        @Nullable List<Group> groups = h.a.t.h(show)
                .a(IsGroupPredicate.INSTANCE)
                .f(CastToGroupFunction.INSTANCE)
                .f(Grouped::getGroups)
                .j(null);
        Timber.d("Groups: %s", groups);

        // Mapped through FalseFunction, which returns false for any non-null config.
        boolean allowPlaylistFragment = remoteConfig.f(FalseFunction.INSTANCE).j(false);

        // Groups are split into separate fragments only when there are at least two; null, zero or
        // one group gives a single fragment with no group argument.
        if (groups != null && groups.size() > 1) {
            // Caps the number of fragments added, using AccessChecker.maxGroupCount for tablet or
            // non-tablet devices; for example, a cap of 3 with 5 groups adds only the first three.
            int maxGroupCount = AccessChecker.maxGroupCount(App.instance.appComponent.getDeviceInfo().isTablet(), false);

            for (int i = 0; i < maxGroupCount && i < groups.size(); i++) {
                try {
                    Group group = groups.get(i);
                    // Only the last group of the whole list can get the grid type, so when the cap
                    // ends the loop early no grid fragment is added.
                    showGroupFragment(allowPlaylistFragment && i == groups.size() - 1, group);
                } catch (ClassCastException ignored) {
                    // entries that are not groups are skipped
                }
            }

        } else {
            showGroupFragment(allowPlaylistFragment, null);
        }

        // If episode detail view is allowed, update click to play label
        boolean episodeDetailViewEnabled = remoteConfig
                .f(RemoteConfig::isEpisodeDetailViewAllowed)
                .j(false);

        // Chooses the play hint text from the same remote flag that helps decide the footer's
        // visibility.
        int playLabelResource = episodeDetailViewEnabled ? R.string.click_for_playback_options : R.string.click_to_play;
        TextView play = view.findViewById(R.id.view_click_label);

        // Both labels are optional in the layouts, so each is styled and bound only if it exists.
        if (play != null) {
            DimensionUtils.applyTextStyle(play, descriptionStyle, descriptionTextSize);
            play.setText(playLabelResource);
            ConfigurationManager.bindView(play);
        }

        TextView favorite = view.findViewById(R.id.view_favorites_label);

        if (favorite != null) {
            DimensionUtils.applyTextStyle(favorite, descriptionStyle, descriptionTextSize);
            favorite.setText(R.string.tvos_addremovefavorites);
            ConfigurationManager.bindView(favorite);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed and removed in onPause, which keeps registration balanced
        // so EventBus never sees a second register for this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread when a CredentialsStub event is posted, and asks the section layout
     * to refresh its selected item position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRowsLayout(CredentialsStub credentials) {
        Timber.d("Updated focus in ShowAssets Fragment : %s", sectionLayout.hasFocus());
        Object layout = h.a.t.h(sectionLayout).a;
        if (layout != null) {
            ((TVSectionLinearLayout) layout).updateSelectedItemPosition();
        }
    }

    /**
     * Writes the event's username and password into the footer's start and end texts and hides the
     * long-press indicator; it is skipped when the layout has no footer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFooterUpdate(Credentials credentials) {

        if (footerView != null) {
            String userText = credentials.username;
            String upText = credentials.password;
            footerView.startText.setText(userText);
            footerView.endText.setText(upText);
            footerView.longPressIndicator.setVisibility(View.GONE);
        }
    }
    /**
     * Navigating up from the first section item does nothing here.
     */
    @Override
    public void onFirstItemUp() {

    }
}
