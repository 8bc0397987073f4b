/*
 * Builds the toolbar's left and right button clusters from the section's nav layout, on top of the
 * title, background and strip bound by ToolBarFragment. onCreate resolves the section, title,
 * logo, button size and margins after the parent has read the theme, and onViewCreated then fills
 * the toolbar through clearToolBar. When the activity reported a non-empty back stack at creation,
 * the left side shows a back button in place of buttons. Pause and resume pass the toolbar host to
 * RowsRefreshConsumer and ButtonInvokeConsumer.
 */
package app.tv.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.rcs.socialclub.tv.R;

import app.config.AvatarStyle;
import app.config.ImageSpec;
import app.config.Placeholder;
import app.config.MaskStyle;
import app.config.NotificationStyle;
import app.config.Section2;
import app.config.SplitLayout;
import app.config.ThemeConfig;
import app.config.Tile;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.state.UserState;
import app.ui.widgets.IconBadgeView;

import java.util.List;

/**
 * Displays a collection of buttons in the toolbar
 */
public class ToolBarButtonsFragment extends ToolBarFragment implements ToolBarListener {
    /**
     * Source of the nav layout and title. It stays null when no "section" argument was given, and
     * clearToolBar then returns without binding anything.
     */
    public Section2 section = null;
    /**
     * -2 is the platform WRAP_CONTENT value, so buttons wrap their content unless onCreate
     * computes a fixed pixel size.
     */
    public int buttonSize = -2;
    /**
     * Half of stripHeight using integer division, so 15 gives 7. It is used around the cluster and
     * before each button.
     */
    public int buttonMargin = 0;
    /**
     * Theme feature button ratio; 0 turns off the fixed button size.
     */
    public float buttonScale;
    public boolean hasLeftSection;
    /**
     * True when the activity's back stack depth was above 0 at creation. It makes the left side
     * show a back button in place of the left buttons.
     */
    public boolean hasPagerSections = false;

    @Override
    public void clearToolBar() {
        // Both the view and the section are needed, so nothing is bound before onViewCreated or
        // when there is no section.
        if (getView() == null || section == null) return;
        final View v = getView();
        final SplitLayout splitLayout = section.getNav();
        // Title, background and strip are bound first; with no nav layout, only these are shown.
        bindToolBar(v);
        if (splitLayout != null) {
            // When this fragment sits on top of the back stack, the left side shows a back button
            // instead of the left buttons.
            final View leftIcon = v.findViewById(R.id.ivLeft);

            // LEFT VIEWS
            if (hasPagerSections) {
                // The host is notified only when the activity implements ToolBarHost, and the back
                // icon is wired only when ivLeft exists in the layout.
                Object host = getToolBarHost().a;
                if (host != null) {
                    ((ToolBarHost) host).onBackButtonShown();
                }
                if (leftIcon != null) {
                    leftIcon.setVisibility(View.VISIBLE);
                    leftIcon.setOnClickListener(new BackButtonClickListener(this));
                }

            } else {
                // A null left or right list leaves that cluster as it was, because populateButtons
                // clears a cluster only when it refills it.
                if (splitLayout.getLeft() != null) {
                    populateButtons((LinearLayout) v.findViewById(R.id.leftToolBarButtons), splitLayout.getLeft());
                }
                if (leftIcon != null) {
                    leftIcon.setVisibility(View.GONE);
                }
            }

            // RIGHT VIEWS
            if (splitLayout.getRight() != null) {
                populateButtons((LinearLayout) v.findViewById(R.id.rightToolBarButtons), splitLayout.getRight());
            }
        }
    }

    public final void populateButtons(LinearLayout parent, List<Tile> buttons) {
        // Clearing first makes each call rebuild the cluster instead of appending to it. Turning
        // clipping off keeps button content drawn outside its bounds visible.
        parent.removeAllViews();
        parent.setClipChildren(false);
        parent.setClipToPadding(false);

        // layout params for LinearLayout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMarginEnd(buttonMargin); // margin on the outside of the cluster
        params.setMarginStart(buttonMargin); // margin on the start of the cluster
        params.gravity = Gravity.CENTER_VERTICAL;

        // These are FrameLayout params with wrapped width and full height, which center the
        // cluster vertically in its container with buttonMargin at both ends.
        parent.setLayoutParams(params);

        for (Tile nav : buttons) {
            // Null tiles are skipped and leave no gap.
            if (nav != null) {
                IconBadgeView view = new IconBadgeView(getContext());
                view.lifecycleOwner = getViewLifecycleOwner();

                // layout params for each button
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                buttonParams.setMarginStart(buttonMargin); // margin on the inside of the cluster
                // Each button is a square with buttonSize per side. With only a start margin,
                // neighbours sit buttonMargin apart, and the first button adds its margin to the
                // cluster's own start margin: with a margin of 7, it starts 14 from the container
                // edge.
                view.setLayoutParams(buttonParams);

                // if it is a text based button - set the style
                if (nav.getTitle() != null) {
                    // A title adds a visible label in the primary font style; the icon and badges
                    // below are still set, so a button can show both.
                    String text = nav.getTitle();
                    final FontManager.StyleSpec settings = App.instance.appComponent.fontManager().getPrimaryStyle();

                    view.label.setText(text);
                    view.label.setTypeface(settings.typeface);
                    view.label.setTextColor(settings.color);
                    view.label.setTextSize(settings.size);
                    view.label.setGravity(Gravity.CENTER_VERTICAL);
                    view.label.setVisibility(View.VISIBLE);
                }

                // The avatar branch runs only for a logged-in user on a tile that has
                // authenticated styling. In every other case the plain icon branch runs, and only
                // that branch sets a color filter and a progress mask.
                final AvatarStyle avatar = nav.getAuthenticated();
                // logged-in users get the avatar properties
                if (UserState.isLoggedIn() && avatar != null) {
                    Integer rounding = avatar.getCornerRadius();
                    String border = avatar.getBorderColor();
                    Float width = avatar.getBorderWidth();
                    if (rounding != null) {
                        view.clipContainer.setCornerRadius(rounding);
                    }
                    // A border needs a color. Without a width it is drawn at 0, and a fractional
                    // width is truncated when passed as an int, so 2.7 becomes 2.
                    if (border != null) {
                        view.borderColor = DimensionUtils.parseColor(border);
                        if (width != null) {
                            view.borderWidth = width;
                        } else {
                            view.borderWidth = 0.0F;
                        }
                        view.clipContainer.setInnerBorder(view.borderColor, (int) view.borderWidth);
                    }


                    // The profile observer is attached only when the context is a LifecycleOwner
                    // and the tile sets isAvatar. It is scoped to the view lifecycle, so it stops
                    // when the view is destroyed.
                    Context ctx = getContext();
                    view.setIcon(avatar.getIcon());

                    // observe the profile to load the avatar image if needed
                    if ((ctx instanceof androidx.lifecycle.LifecycleOwner) && (avatar.getIsAvatar() != null)) {
                        UserState.INSTANCE.observe(getViewLifecycleOwner(), new ProfileImageObserver(this, view, avatar));
                    }

                    // setup logo
                    Object indicator = avatar.getIndicator().a;
                    if (indicator != null) {
                        // The logo is placed using the button size and margin; while buttonSize is
                        // still -2, it receives that wrap-content value.
                        view.positionLogo((ImageSpec) indicator, this.buttonSize, buttonMargin);
                    }

                    // setup a notification
                    Object notification = avatar.getNotification().a;
                    if (notification != null) {
                        view.setNotification((NotificationStyle) notification);
                    }

                    // setup a text field
                    Object iconText = avatar.getText().a;
                    if (iconText != null) {
                        view.setIconText((Placeholder) iconText);
                    }

                } else {

                    // setup icon
                    view.setIcon(nav.getIcon());
                    view.setIconColorFilter(nav.getColorValue());

                    // setup logo
                    Object indicator = nav.getIndicator().a;
                    if (indicator != null) {
                        view.positionLogo((ImageSpec) indicator, this.buttonSize, buttonMargin);
                    }

                    // setup a notification
                    Object notification = nav.getNotification().a;
                    if (notification != null) {
                        view.setNotification((NotificationStyle) notification);
                    }

                    // setup a text field
                    Object iconText = nav.getText().a;
                    if (iconText != null) {
                        view.setIconText((Placeholder) iconText);
                    }

                    // setup a progress mask
                    Object progress = nav.getProgress().a;
                    if (progress != null) {
                        view.setProgressMask((MaskStyle) progress);
                    }
                }

                // add the click handler and add to the section layout
                view.setOnClickListener(new PlayStreamClickListener(nav));
                // Every non-null tile gets a click listener built from that tile and joins the
                // cluster in list order.
                parent.addView(view);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because the size and margin math below reads
        // toolBarHeight and stripHeight, which ToolBarFragment loads from the theme.
        super.onCreate(savedInstanceState);

        hasLeftSection = Optionals.f(ThemeConfig::hasLeftTabs).j(false);
        // 0 is the fallback passed to j when the theme gives no ratio; it keeps buttonSize at wrap
        // content.
        buttonScale = Optionals.f(ThemeConfig::getFeatureButtonRatio).j(0f);

        if (getArguments() != null) {
            // get the data
            if (section == null) {
                // A section that is already set is kept; the "section" argument only fills an
                // empty one.
                section = (Section2) getArguments().getSerializable("section");
            }

            if (section != null) {
                // A nonzero logo drawable id makes bindToolBar show the logo in place of this
                // title text.
                title = DimensionUtils.resolveString(getContext(), section.getTitle());
                iconResource = DimensionUtils.getDrawableId(getContext(), section.getLogo());
            }
        }

        if ((buttonScale != 0f) && (toolBarHeight != 0)) {
            // Buttons take the ratio's share of the toolbar height minus 20dp. With ratio 0.5,
            // height 120px and 20dp equal to 40px, the size is (120 - 40) * 0.5 = 40px.
            buttonSize = (int) (buttonScale * (toolBarHeight - DimensionUtils.dpToPx(20.0F)));
        }

        // spacing accounts for left and right side of an icon plus its internal spacing
        buttonMargin = stripHeight / 2;

        // check whether this fragment was pushed onto the back stack
        if (getActivity() instanceof CODESMainActivity) {
            // With any other activity type, hasPagerSections stays false and the left buttons are
            // shown.
            hasPagerSections = ((CODESMainActivity) getActivity()).getBackStackDepth() > 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // RowsRefreshConsumer runs on the host only when the activity is a ToolBarHost; otherwise
        // pausing does nothing more.
        h.a.t<ToolBarHost> host = getToolBarHost();
        RowsRefreshConsumer consumer = RowsRefreshConsumer.INSTANCE;
        ToolBarHost value = host.a;
        if (value != null) {
            consumer.accept(value);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike onCreate, this checks the support fragment manager's back stack, on every resume,
        // before passing the host to ButtonInvokeConsumer.
        if ((getActivity() != null) && (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)) {
            h.a.t<ToolBarHost> host = getToolBarHost();
            ButtonInvokeConsumer consumer = ButtonInvokeConsumer.INSTANCE;
            ToolBarHost value = host.a;
            if (value != null) {
                consumer.accept(value);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is filled here because clearToolBar returns early while no view exists.
        clearToolBar();
    }

    @Override
    public String toString() {
        // Uses "?" when there is no section; the hashCode keeps instances with the same title
        // apart.
        String title = (section != null) ? section.getTitle() : "?";
        return title + " @" + hashCode();
    }
}
