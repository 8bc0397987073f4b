/*
 * A base detail screen for one video. onCreate reads the Video from the arguments and closes the
 * screen when there is none. onViewCreated then wires the poster, play, favorite, download,
 * playlist and share controls, fills the summary and description through select, and lists the
 * video's associations as options. Subclasses size the poster in bindAssets and choose the options
 * layout in createLayoutManager. select also serves as SelectionCallback, so a child list can push
 * another item to redraw the poster, count line and description. Each onResume refreshes the
 * favorite state and the watch progress bar.
 */
package app.ui.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.share.ItemVisitor;
import app.share.UiHelper;
import app.player.controls2.PlaybackProgressCache;
import app.content.model.Collection2;
import app.content.model.ContentItem;
import app.content.model.Country;
import app.content.model.Credits;
import app.content.model.Playlist;
import app.content.model.ShowItem;
import app.content.model.Video;
import app.content.model.WatchState;
import app.content.config.Player;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.deeplink.RouteController;
import app.access.PermissionManager;
import app.downloads.gesture.DownloadCheckBinder;
import app.access.AccessChecker;
import e.e.g0.image.ImageLoader;
import e.p.a.a.i_2;
import norbetor.BaseAssetsFragment;
import norbetor.SelectionCallback;

import java.util.List;
import java.util.Locale;
import timber.log.Timber;


public abstract class VideoDetailFragment extends BaseAssetsFragment implements SelectionCallback, OptionsAdapter.OptionListener {

    /**
     * The insertion index of the Play option, so Play is always the first entry of the options
     * list.
     */
    public static final int DEFAULT_INDEX = 0x0;

    public ImageView posterView;
    public ImageView playButton;
    public CheckBox favoriteCheck;
    public ImageView favoriteImage;
    public TextView favoriteText;
    public ProgressBar progressBar2;
    public RecyclerView optionsView;
    public final OptionsAdapter optionsAdapter = new OptionsAdapter(this);

    /**
     * The theme's secondary colour, used in the progress bar drawable.
     */
    public int themeColor;
    public ImageLoader imageLoader = App.instance.appComponent.imageLoader();

    /**
     * Comes from the theme's show-language flag. It adds the language to a show's label and is
     * passed to the video summary.
     */
    public boolean compactLabels = false;

    /**
     * A value set before onCreate is kept; otherwise the video is read from the arguments.
     */
    public Video video;


    @Override
    public void select(ContentItem object) {
        final String thumbUrl = object.getThumbnailUrl();
        // The widescreen thumbnail is preferred, with the plain thumbnail as a fallback and a
        // placeholder shown while loading.
        String imageUrl = !TextUtils.isEmpty(object.getWidescreenThumbnailUrl()) ? object.getWidescreenThumbnailUrl() : thumbUrl;
        imageLoader.loadPlaceholder(imageUrl, posterView, R.drawable.featured_placeholder);
        object.accept(new ItemVisitor() {

            // Each part after the unit label starts with " / " when present, so the label is built
            // by simple concatenation, for example "episodes / Drama / Name / Rating".
            String unitLabel = "";
            String genresText = "";
            String castText = "";
            String ratingText = "";
            String extraText = "";

            @Override
            public void handleStructure(Playlist structure) {
                // For a playlist, the subtitle is the total duration, cast to int, then formatted.
                setCountLabel(structure.getItemCount(), R.string.item, R.string.items);
                setSubtitle(DimensionUtils.formatDuration((int) (structure).getTotalDuration()));

            }

            @Override
            public void handleRecord(Collection2 record) {
                setCountLabel(record.getItemCount(), R.string.item, R.string.items);
                setSubtitle(record.getDescription());
            }

            // The genre, title and rating parts are each cut to 30 characters. The rating falls
            // back from type2 to the url when type2 is empty. These fields must be set before
            // setCountLabel, because that method composes them.
            @Override
            public void handleSnapshot(ShowItem snapshot) {
                List<Country> data = snapshot.getItems();
                if (data != null && !data.isEmpty()) {
                    genresText = " / " + AccessChecker.truncate(AppUtils.joinNames(data), 30);
                }

                if (snapshot.getTitle() != null && snapshot.getTitle().length() > 0) {
                    castText = " / " + AccessChecker.truncate(snapshot.getTitle(), 30);
                }

                if (snapshot.getType2() != null && snapshot.getType2().length() > 0) {
                    ratingText = " / " + AccessChecker.truncate(snapshot.getType2(), 30);
                } else if (snapshot.getUrl() != null && snapshot.getUrl().length() > 0) {
                    ratingText = " / " + AccessChecker.truncate(snapshot.getUrl(), 30);
                }

                if (compactLabels) {
                    Credits credits = snapshot.getCredits();
                    if (credits != null && credits.getLanguage() != null && credits.getLanguage().length() > 0) {
                        extraText = " / " + credits.getLanguage();
                    }
                }

                setCountLabel(snapshot.getItemCount(), R.string.episode, R.string.episodes);
                setSubtitle(snapshot.getDescription());
            }

            @Override
            public void handleNode(Video content) {
                // A video uses the media summary instead of a count label.
                totalResultView.setText(AppUtils.buildMediaSummary(content, compactLabels));
                setSubtitle(content.getDescription());
            }

            // The description is cut to 255 characters. When credits are enabled, they come from
            // this fragment's video rather than from the visited item. They are appended after a
            // blank line, or used alone when the description is empty.
            public final void setSubtitle(String text) {

                String descriptionText = AccessChecker.truncate(text, 255);

                if (App.instance.appComponent.settings().isCreditsEnabled()) {
                    String creditsText = AppUtils.buildCreditsLine(getContext(), video.getCredits());
                    if (descriptionText.length() > 0) {
                        descriptionView.setText(descriptionText + "\n\n" + creditsText);
                    } else if (getContext() != null) {
                        descriptionView.setText(creditsText);
                    }
                } else {
                    descriptionView.setText(descriptionText);
                }

            }

            // A count of exactly 1 picks the singular resource, and any other count, 0 included,
            // picks the plural. The number itself is not put into the text.
            public final void setCountLabel(int count, int singleUnit, int pluralUnit) {
                unitLabel = count == 1 ? getString(singleUnit) : getString(pluralUnit);
                totalResultView.setText(String.format(Locale.getDefault(), "%s%s%s%s%s", unitLabel, genresText, castText, ratingText, extraText));
            }
        });

    }

    /**
     * Runs EpisodeExtractFunction and then SerializableToNodeFunction over the arguments and casts
     * the result. The result can be null, which onCreate handles.
     */
    public final Video readVideoArgument() {
        return (Video) h.a.t.h(getArguments())
                .f(EpisodeExtractFunction.INSTANCE)
                .f(SerializableToNodeFunction.INSTANCE)
                .j(null);
    }

    /**
     * The video is added to recently watched before the lock check, so a locked video is still
     * recorded but is routed only when unlocked.
     */
    public void recordRecentlyWatched() {
        App.instance.appComponent.historyManager.addToRecentlyWatched(video);
        if (!PermissionManager.checkAndShowLock(requireContext(), video)) {
            RouteController.routeContentItem(video);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeColor = Optionals.f(ThemeConfig::getAppSecondaryColor).j(0x0);
        compactLabels = Optionals.f(ThemeConfig::isShowLanguage).j(false);

        if (video == null) {
            video = readVideoArgument();
        }

        // A screen with no video closes itself.
        if (video == null) {
            Timber.w("Video object is missing");
            closeScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // progressBar2 is assigned in onViewCreated, which the fragment lifecycle runs before
        // onResume.
        if (favoriteCheck != null) {
            favoriteCheck.setChecked(video.isFavorite());
        }

        PlaybackProgressCache.restoreProgress(video);

        boolean completed = video.getWatchState().f(WatchState::isCompleted).j(false);
        int duration = (int) video.getDuration();
        int timecode = (int) video.getLastWatchedSeconds();

        // A zero duration uses a max of 100, and a completed video fills the bar. For example,
        // with a duration of 1800 and a timecode of 600, the bar is one third full.
        progressBar2.setMax(duration == 0 ? 100 : duration);
        progressBar2.setProgress(completed ? progressBar2.getMax() : timecode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        bindTitle(view, video.getName());

        posterView = view.findViewById(R.id.imViewShow);
        posterView.setOnClickListener(new RetryClickListener(this));

        // Called after posterView is found, so subclasses can size the poster.
        bindAssets(view);

        playButton = view.findViewById(R.id.play);
        playButton.setImageResource(R.drawable.button_play);
        Player.bindPlayButton(video, playButton, true, true);
        playButton.setOnClickListener(new ReloadClickListener(this));
        playButton.setOnLongClickListener(new LongClickPerformer(this));

        favoriteImage = view.findViewById(R.id.addRemoveFavoritesImage);
        favoriteImage.setVisibility(View.VISIBLE);
        favoriteText = view.findViewById(R.id.addRemoveFavoritesText);
        favoriteText.setVisibility(View.VISIBLE);

        final String favorites = getString(R.string.add_remove_favorites);
        favoriteText.setText(getString(R.string.tv_footer_label_action, favorites));

        DimensionUtils.applyStyle(favoriteText, titleStyle, descriptionTextSize);

        favoriteCheck = view.findViewById(R.id.checkFaveBtn);
        if (favoriteCheck != null) {
            // The favorite checkbox is hidden unless the remote config enables favorites;
            // otherwise it mirrors the video's current state.
            boolean favoritesEnabled = remoteConfig.f(RemoteConfig::isFavoritesEnabled).j(false);
            if (!favoritesEnabled) {
                favoriteCheck.setVisibility(View.GONE);
            } else {
                favoriteCheck.setChecked(video.isFavorite());
                favoriteCheck.setOnCheckedChangeListener(new FavoriteCheckListener(this));
            }
        }

        new DownloadCheckBinder().bindCheckBox(getContext(), video, view.findViewById(R.id.toonDownloadBtn));

        ImageView addToPlayListBtn = view.findViewById(R.id.addToPlayListBtn);
        if (addToPlayListBtn != null) {
            // The CleanupFunction result decides whether the playlist button is shown, and its
            // icon reflects whether the video is already in a playlist.
            boolean playlistEnabled = (Boolean) remoteConfig.f(CleanupFunction.INSTANCE).j(false);

            if (!playlistEnabled) {
                addToPlayListBtn.setVisibility(View.GONE);
            } else {
                addToPlayListBtn.setImageResource(video.isAddedToPlaylist() ? R.drawable.button_unlist : R.drawable.button_list);
                addToPlayListBtn.setOnClickListener(new PlaylistToggleListener(this));
            }
        }

        final View shareBtn = view.findViewById(R.id.shareBtn);
        boolean allowSharing = (Boolean) remoteConfig.f(NullCheckFunction.INSTANCE).j(false);

        // Sharing is offered only when the config allows it and the video is playable.
        if (allowSharing && video.isPlayable()) {
            if (shareBtn != null) {
                shareBtn.setVisibility(View.VISIBLE);
                shareBtn.setOnClickListener(new ShareClickListener(this));
            }
        } else if (shareBtn != null) {
            shareBtn.setVisibility(View.GONE);
        }

        view.findViewById(R.id.close_button).setVisibility(View.GONE);

        select(video);

        progressBar2 = view.findViewById(R.id.progressBar);
        // The drawable combines the divider colour and the theme colour.
        progressBar2.setProgressDrawable(AppUtils.createProgressDrawable(dividerColor, themeColor));

        optionsView = view.findViewById(R.id.optionsView);
        optionsView.setLayoutManager(createLayoutManager());
        optionsView.setAdapter(optionsAdapter);
        optionsView.setPadding(padding, padding / 2, padding, 0);

        List<OptionItem> options = (List<OptionItem>) i_2.z0(video.getAssociations())
                .D(new OptionItemMapper(this))
                .f(h.a.k0.d0.c());

        // The local "commitplay" Play entry is added only when at least one association option
        // exists, so the list never holds Play alone.
        if (!options.isEmpty()) {
            options.add(DEFAULT_INDEX, new OptionItem(getString(R.string.option_title, getString(R.string.play)), RouteController.buildLocalUri("commitplay")));
            optionsView.setVisibility(View.VISIBLE);
        } else {
            optionsView.setVisibility(View.GONE);
        }

        boolean foundOptions = !options.isEmpty();
        // With options present, the play button is not focusable, so D-pad focus goes to the list
        // that starts with Play. Without options, the button takes focus and every direction
        // points back to it.
        playButton.setFocusable(!foundOptions);

        if (!foundOptions) {
            playButton.setNextFocusUpId(playButton.getId());
            playButton.setNextFocusDownId(playButton.getId());
            playButton.setNextFocusRightId(playButton.getId());
            playButton.setNextFocusLeftId(playButton.getId());

            playButton.requestFocus();
        }

        // The adapter outlives the view, so it is cleared first; otherwise recreating the view
        // would add the same options twice.
        optionsAdapter.items.clear();
        optionsAdapter.items.addAll(options);
        optionsAdapter.notifyDataSetChanged();

        UiHelper.setAllMargins(view.findViewById(R.id.buttonsLayout), padding);
    }

    public abstract RecyclerView.LayoutManager createLayoutManager();
}
