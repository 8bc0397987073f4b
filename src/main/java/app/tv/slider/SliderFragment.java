/*
 * One slider page: it shows a content item's image inside a rounded, fixed-ratio layout, with an
 * optional title overlay and delete and rendition icons. Theme values are copied into fields in
 * onCreate from the player-settings source set in the constructor, and onCreateView reads those
 * fields. The item comes from the "param_object" argument. Clicks on the page root go to the
 * parent fragment when that fragment is a click listener, while the two icons are handled here by
 * view id.
 */
package app.tv.slider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.bookengine.BookManager;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Video;
import app.share.DimensionUtils;
import app.share.FontManager;

import h.a.t;

public class SliderFragment extends Fragment implements View.OnClickListener {
  /**
   * NONE is both the fallback given for unset theme values and the value the checks compare
   * against, so a configured value of 0 counts as unset.
   */
  public static final int NONE = 0;

  public boolean overlayEnabled;
  public int overlayTextColor;
  public int overlayBackgroundColor;

  /**
   * Set in the constructor; AspectSliderFragment reads it directly when laying out its border.
   */
  public t<ThemeConfig> stateSource;

  public ImageView deleteButton;
  public ImageView renditionButton;

  public ContentItem item =  null;
  public View.OnClickListener parentClickListener;

  public int tintColor;
  public float tintAlpha;
  public int bottomMargin;

  public SliderFragment() {
    stateSource = ConfigurationManager.getPlayerSettings();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only a parent fragment that implements View.OnClickListener is kept; otherwise the field
    // stays null.
    if (getParentFragment() != null && getParentFragment() instanceof View.OnClickListener) {
      parentClickListener = (View.OnClickListener) getParentFragment();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    overlayEnabled = stateSource.f(ThemeConfig::isSliderTitleOverlayEnabled).j(false);
    overlayTextColor = stateSource.f(ThemeConfig::getTextColorValue).j(NONE);
    overlayBackgroundColor = stateSource.f(ThemeConfig::getSliderTitleOverlayColor).j(NONE);
    tintColor = stateSource.f(ThemeConfig::getShadowColor).j(NONE);
    tintAlpha = stateSource.f(ThemeConfig::getShadowOpacity).j(0f);
    // bottomMargin is filled from the shadow radius and later passed as the last shadow-padding
    // argument.
    bottomMargin = stateSource.f(ThemeConfig::getShadowRadius).j(NONE);
    if (getArguments() != null) {
      // The item may stay null when no arguments are given. The click handlers still assume an
      // item exists.
      item = (ContentItem) getArguments().getSerializable("param_object");
    }
  }

  public void setupAspectLayout(View root) {
    RoundRectLayout aspectLayout = (RoundRectLayout)root.findViewById(R.id.aspect_layout);
    aspectLayout.setAspectRatio(1.7777777910232544);
    // Shadow padding is applied only when color, alpha and radius are all non-zero; for example,
    // alpha 0.5 with radius 0 leaves no shadow.
    if (tintColor != NONE && tintAlpha != NONE && bottomMargin != NONE) {
      int effectiveColor = DimensionUtils.withAlpha(tintColor, tintAlpha);
      aspectLayout.setShadowPadding(effectiveColor, NONE, NONE, NONE, bottomMargin);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.fragment_slide, container, false);

    // Runs before the other view lookups. AspectSliderFragment overrides it to draw a border
    // instead of the shadow.
    setupAspectLayout(rootView);

    ImageView src = (ImageView)rootView.findViewById(R.id.src);
    deleteButton = (ImageView)rootView.findViewById(R.id.btn_delete);
    // Both icons send clicks to this fragment's onClick, which tells them apart by view id.
    deleteButton.setOnClickListener(this);
    renditionButton = (ImageView)rootView.findViewById(R.id.icon_rendition);
    renditionButton.setOnClickListener(this);

    if (item != null) {
      String thumbnailUrl = item.getThumbnailUrl();
      // A non-empty featured image URL takes precedence over the thumbnail URL.
      if (!TextUtils.isEmpty(item.getFeaturedImageUrl())) {
        thumbnailUrl = item.getFeaturedImageUrl();
      }

      App.instance.appComponent.imageManager().loadImage(thumbnailUrl, src, R.drawable.featured_placeholder);
      // Set only when there is an item. onAttach has already run by now, but parentClickListener
      // may still be null, which leaves the root with no listener.
      rootView.setOnClickListener(this.parentClickListener);
    }

    TextView sliderOverlay = (TextView) rootView.findViewById(R.id.sliderOverlay);

    FontManager manager = App.instance.appComponent.fontManager();
    FontManager.StyleSpec spec = manager.getPrimaryStyle();

    // With the overlay disabled, the overlay view is removed from the layout. Otherwise it takes
    // the primary font, and each color stays at the layout default when it is NONE.
    if (overlayEnabled) {
      sliderOverlay.setTypeface(spec.typeface);
      // spec.size is applied in sp, the unit setTextSize(float) uses.
      sliderOverlay.setTextSize(spec.size);

      if (overlayTextColor != NONE) {
        sliderOverlay.setTextColor(overlayTextColor);
      }

      if (overlayBackgroundColor != NONE) {
        sliderOverlay.setBackgroundColor(overlayBackgroundColor);
      }

      if (item != null) {
        sliderOverlay.setText(item.getName());
      }
    } else {
      sliderOverlay.setVisibility(View.GONE);
    }

    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The item is matched against the video type before the cast, so the rendition icon changes
    // only for video items.
    Video video = t.h(item).a(ContentType.VIDEO::matches).f(PostCaster.INSTANCE).j(null);
    if (video != null) {
      // ZeroCountMapper always yields 0, which equals View.VISIBLE, while View.GONE is the value
      // passed to j.
      int visibility = video.getRenditions().d().f(ZeroCountMapper.INSTANCE).j(View.GONE);
      renditionButton.setVisibility(visibility);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the detached fragment keeps no reference to its parent; onAttach sets it again on
    // the next attach.
    this.parentClickListener = null;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_delete:
        // Only books are deleted and logged, but the delete icon is hidden for any item.
        if (ContentType.BOOK.matches(item)) {
          Analytics analytics = (Analytics) App.instance.appComponent.analytics();
          analytics.logEvent(R.string.event_delete_book);
          BookManager.getInstance().deleteBook(item.getId());
        }
        deleteButton.setVisibility(View.GONE);
        break;
      case R.id.icon_rendition:
        // The same type check as in onResume, so a rendition opens only for video items.
        Video video = t.h(item).a(ContentType.VIDEO::matches).f(RenditionCaster.INSTANCE).j(null);
        if (video != null) {
          new RenditionOpener(this).accept(video);
        }
    }
  }
}
