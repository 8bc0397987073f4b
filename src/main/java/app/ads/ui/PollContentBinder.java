/*
 * Binds a loaded product offering into the fragment's views in one pass: logo, featured row,
 * product cards, prompt button, option buttons, notice, skip button and terms, then links D-pad
 * focus across the views that are left. The offering is stored on the fragment first, and each
 * later section reads it back from there. The featured, product and option containers are emptied
 * before being refilled. Focus linking has to come after every section, because it filters the
 * candidate views with VisibleViewPredicate and so depends on the visibility the earlier sections
 * set. The countdown starts at the very end, and only when the fragment has a session.
 */
package app.ads.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.ProductsLayout;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.billing2.AllowedProductFilter;
import app.billing2.ProductCaster;
import app.config.AppUtils;
import app.content.model.ContentItem;
import app.cue.model.BaseCue;
import app.cue.model.CueProduct;
import app.cue.model.CueProductOffering;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.ui.widgets.FocusLinkConsumer;
import app.ui.widgets.ProductsClickListener;

import h.a.j0.d_2;
import h.a.j0.g_2;
import h.a.j0.i_2;
import h.a.j0.n_2;
import h.a.k0.d0;
import h.a.k0.d2;
import h.a.k0.e2;
import h.a.k0.p0;
import h.a.k0.q0;
import h.a.k0.q2;
import h.a.k0.s2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PollContentBinder implements d_2 {
    public final ProductOfferingFragment fragment;

    @Override
    public final void accept(Object obj) {
        ProductOfferingFragment productOfferingFragment = fragment;
        // The incoming item must be a CueProductOffering; any other ContentItem fails the cast
        // with a ClassCastException before any view is touched.
        ContentItem contentItem = (ContentItem) obj;
        CueProductOffering cueProductOffering = (CueProductOffering) contentItem;
        // Stored on the fragment before any view work, because every later section of this method
        // reads offering back from the fragment rather than from the local variable.
        productOfferingFragment.offering = cueProductOffering;
        String logoUrl = cueProductOffering.getLogoUrl();
        // Without a logo URL, the bundled title drawable stands in only when there is also no
        // featured content; with featured content the logo slot is hidden instead.
        if (TextUtils.isEmpty(logoUrl)) {
            if (cueProductOffering.getFeatured().isEmpty()) { // no featured merchandise
                productOfferingFragment.logoView.setVisibility(View.VISIBLE);
                // set the "logo" to show
                productOfferingFragment.imageLoader.loadResource(R.drawable.title, productOfferingFragment.logoView);
            } else {
                productOfferingFragment.logoView.setVisibility(View.GONE);
            }
        } else {
            productOfferingFragment.logoView.setVisibility(View.VISIBLE);
            productOfferingFragment.imageLoader.loadUrl(logoUrl, productOfferingFragment.logoView);
        }

        List featured_stuff = productOfferingFragment.offering.getFeatured();
        if (!featured_stuff.isEmpty()) {
            productOfferingFragment.featuredContainer.setVisibility(View.VISIBLE);
            // Width splits the narrow screen width evenly over the whole featured list and
            // subtracts one margin; for example a narrow width of 1200 with two items and a margin
            // of 20 gives 600 - 20 = 580 pixels for each item.
            int lp_width = UiHelper.getNarrowWidth() / featured_stuff.size() - productOfferingFragment.margin;
            // Height follows the first featured item's thumbnail aspect ratio for every item, so
            // 580 / 1.5 gives 386; a lone item ignores this and uses 9/16 of its width, e.g. (1200
            // - 20) * 9 / 16 = 663.
            int aspect_height = (int) (lp_width
                    / ((ContentItem) featured_stuff.get(0)).getThumbnailFormatInfo().getAspectRatio());
            // a single featured item is always shown at 16:9
            int lp_height = featured_stuff.size() == 1 ? (int) (lp_width * 9.0 / 16.0) : aspect_height;
            // One LayoutParams with weight 1 is shared by all featured views: half a margin on the
            // left and right so two neighbours add up to one full margin, and a full margin above
            // and below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp_width, lp_height);
            params.weight = 1.0F;
            int margin = productOfferingFragment.margin;
            int half_margin = margin / 2;
            params.setMargins(half_margin, margin, half_margin, margin);
            // Old featured views are removed before SuggestionRowBinder adds the new ones, so
            // binding a second time does not stack rows.
            productOfferingFragment.featuredContainer.removeAllViews();
            q2 s_featured = e.p.a.a.i_2.z0(featured_stuff);
            q2 s_limit = ((e2) s_featured).c(3L); // at most three featured items

            SuggestionRowBinder vb_binder = new SuggestionRowBinder(productOfferingFragment, params,
                    featured_stuff);
            ((e2) s_limit).a(vb_binder);
        } else {
            productOfferingFragment.featuredContainer.setVisibility(View.GONE);
        }
        // Called with -1 right after the featured section, on every bind, including when there are
        // no featured items.
        productOfferingFragment.updateFeaturedCountdown(-1L);
        // product promo view stuff
        List<ContentItem> key_merch = productOfferingFragment.offering.getItems();
        String key_prompt = productOfferingFragment.offering.getPrompt();
        // only offer products whose SKU the purchase store knows
        q2 first_map = e.p.a.a.i_2.z0(productOfferingFragment.purchaseStore.pendingRecords);
        // The store's pending records are mapped to their SKUs and collected into a set; the
        // offering's items are then cast through ProductCaster and kept or dropped by
        // AllowedProductFilter against that set, and the result is collected into filtered_merch.
        g_2 sku_mapper = (g_2<CueProduct, String>) CueProduct::getSku;
        q2 filter = ((e2) first_map).D(sku_mapper);
        Set enabled_merch = (Set) ((e2) filter).f(d0.d());

        q2 second_map = e.p.a.a.i_2.z0(key_merch);
        q2 map_iterable = ((e2) second_map).D(ProductCaster.INSTANCE);

        q2 third_map = ((e2) map_iterable).b(new AllowedProductFilter(enabled_merch));
        third_map = ((e2) third_map).c(3L);

        List filtered_merch = (List) ((e2) third_map).f(d0.c());

        ProductsLayout layout = productOfferingFragment.productsLayout;
        // This listener only serves the single-product card; multi-product cards get a
        // ProductsClickListener instead.
        View.OnClickListener listener = view -> productOfferingFragment.onPromptClick(view);
        // The layout's product list is replaced and its old child views removed before any new
        // card is built.
        layout.products = filtered_merch;
        layout.removeAllViews();
        if (!filtered_merch.isEmpty()) {
            // The loaded event is tracked only when at least one product survives the filter.
            layout.setVisibility(View.VISIBLE);
            ((Analytics) App.instance.appComponent.analytics()).trackEvent(R.string.event_product_offering_loaded);
            // Column count is 1 for a single product and otherwise fixed at 3, so two products are
            // still sized as if three shared the row.
            int size;
            if (filtered_merch.size() == 1) {
                size = filtered_merch.size();
            } else {
                size = 3;
            }
            double screen_width = UiHelper.getNarrowWidth();
            int spacing = layout.spacing;
            // Item width removes four spacings of outer gutter plus one spacing between each pair
            // of columns; with a width of 1200 and spacing 20, three columns give (1200 - 80 - 40)
            // / 3 = 360, and the 4:3 height below becomes 360 * 1.3333334 = 480.
            int item_width = (int) ((screen_width - spacing * 4.0 - (size - 1) * spacing) / size);
            DimensionUtils.dpToPx(180.0F);
            int item_height = (int) (item_width * 1.3333334F);
            // A single product keeps the full computed width, but its height is replaced by a
            // fixed 180dp.
            if (filtered_merch.size() == 1) {
                DimensionUtils.dpToPx(130.0F);
                item_height = DimensionUtils.dpToPx(180.0F);
            }
            // These params are shared by every multi-product card: half spacing at the sides, full
            // spacing above and below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item_width, item_height);
            int item_spacing = layout.spacing;
            int half_spacing = item_spacing / 2;
            params.setMargins(half_spacing, item_spacing, half_spacing, item_spacing);
            if (filtered_merch.size() == 1) {
                // a single product gets a full-width card with the prompt on top
                CueProduct product = (CueProduct) filtered_merch.get(0);
                // innerMargin is read here as a colour: it tints the card background at 10% alpha
                // and colours the prompt text.
                int primary = layout.innerMargin;
                LinearLayout.LayoutParams single_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int single_spacing = layout.spacing;
                int single_half = single_spacing / 2;
                single_params.setMargins(single_half, single_spacing, single_half, single_spacing);
                LinearLayout container = new LinearLayout(layout.getContext());
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER);
                // A generated id is needed because the focus chain at the end of this method links
                // views by id through setNextFocus*Id.
                container.setId(LinearLayout.generateViewId());
                container.setBackgroundColor(DimensionUtils.withAlpha(layout.innerMargin, 0.1F));
                // Index 0 marks the only product as selected; this card's click goes to
                // onPromptClick rather than to a per-item listener.
                layout.selectedIndex = 0;
                container.setOnClickListener(listener);
                int prompt_height = layout.getResources().getDimensionPixelSize(R.dimen.poll_choice_prompt_height);
                TextView prompt_view = new TextView(layout.getContext());
                prompt_view.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, prompt_height));
                prompt_view.setBackgroundColor(layout.highlightColor);
                prompt_view.setGravity(Gravity.CENTER);
                int padding = layout.spacing;
                prompt_view.setPadding(padding, padding, padding, padding);
                prompt_view.setTextColor(primary);
                DimensionUtils.applyFont(prompt_view, layout.metrics, layout.innerMargin);
                prompt_view.setText(key_prompt);
                prompt_view.setLines(1);
                UiHelper.setUniformMargin(prompt_view, layout.spacing);
                container.addView(prompt_view);
                container.setLayoutParams(single_params);
                // A non-empty highlight badge goes between the prompt and the product view, so the
                // card's child order is prompt, badge, product.
                String badge = product.getHighlightText();
                if (!TextUtils.isEmpty(badge)) {
                    container.addView(layout.createHighlightView(badge, container));
                }
                // The single card passes true to createProductView, where multi-product cards pass
                // false.
                container.addView(layout.createProductView(product, true));
                container.setTag("single_product_view");
                container.setFocusable(true);
                container.setFocusableInTouchMode(true);
                layout.addView(container);
            } else {
                // Each card is built in the same order: background, click listener, title and
                // price block, optional badge, product view, then it is added to the layout.
                for (CueProduct product : (List<CueProduct>) filtered_merch) {
                    int text_color = layout.textColor;
                    RelativeLayout item = new RelativeLayout(layout.getContext());
                    // Like the single card, each item needs a generated id for the id-based focus
                    // links set later.
                    item.setId(LinearLayout.generateViewId());
                    int primary = layout.innerMargin;
                    int faded = DimensionUtils.withAlpha(primary, 0.1F);
                    int highlight = layout.highlightColor;
                    int stroke_width = DimensionUtils.dpToPx(5.0F);
                    // Selected cards show a solid primary fill with a 5dp highlight stroke, other
                    // cards a 10% alpha fill of the same colour, cross-fading over 300ms in both
                    // directions.
                    StateListDrawable background = new StateListDrawable();
                    background.setExitFadeDuration(300);
                    background.setEnterFadeDuration(300);
                    int[] selected_state = {android.R.attr.state_selected};
                    GradientDrawable selected_drawable = new GradientDrawable();
                    selected_drawable.setColor(primary);
                    selected_drawable.setStroke(stroke_width, highlight);
                    background.addState(selected_state, selected_drawable);
                    // The empty state set matches every state and StateListDrawable uses the first
                    // matching entry, so this default must be added after the selected entry or it
                    // would always win.
                    background.addState(new int[0], new ColorDrawable(faded));
                    item.setBackground(background);
                    // Clicks on multi-product cards go to a ProductsClickListener for the layout
                    // rather than to onPromptClick.
                    item.setOnClickListener(new ProductsClickListener(layout));
                    item.setLayoutParams(params);
                    LinearLayout info = new LinearLayout(layout.getContext());
                    info.setLayoutParams(layout.createLayoutParams(RelativeLayout.CENTER_IN_PARENT));
                    info.setOrientation(LinearLayout.VERTICAL);
                    info.setGravity(Gravity.CENTER);
                    TextView title = new TextView(layout.getContext());
                    title.setLayoutParams(layout.createLayoutParams());
                    title.setTextColor(text_color);
                    title.setTypeface(layout.metrics.typeface);
                    title.setTextSize(layout.largeTextSize);
                    title.setText(product.getName());
                    title.setLines(1);
                    TextView price = new TextView(layout.getContext());
                    price.setLayoutParams(layout.createLayoutParams());
                    price.setText(product.getPrice());
                    price.setTypeface(layout.metrics.typeface);
                    price.setTextSize(layout.smallTextSize);
                    price.setTextColor(text_color);
                    price.setGravity(Gravity.CENTER);
                    info.addView(title);
                    info.addView(price);
                    UiHelper.setUniformMargin(info, layout.spacing);
                    item.addView(info);
                    String badge = product.getHighlightText();
                    if (!TextUtils.isEmpty(badge)) {
                        item.addView(layout.createHighlightView(badge, item));
                    }
                    item.addView(layout.createProductView(product, false));
                    item.setTag("item_product_view");
                    item.setFocusable(true);
                    item.setFocusableInTouchMode(true);
                    layout.addView(item);
                    // Products flagged as default are passed to updateSelection only after their
                    // card has been added to the layout.
                    if (product.isDefault()) {
                        layout.updateSelection(item);
                    }
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        // the single-product card shows the prompt itself
        if (filtered_merch.size() <= 1) {
            // Zero products also reaches this line, so the prompt button is hidden whenever fewer
            // than two products are shown.
            key_prompt = null;
        }

        // now comes the prompt
        if (!TextUtils.isEmpty(key_prompt)) {
            productOfferingFragment.promptButton.setVisibility(View.VISIBLE);
            productOfferingFragment.promptButton.setText(key_prompt);
        } else {
            productOfferingFragment.promptButton.setVisibility(View.GONE);
        }

        // Option views are cleared first; only options for which isLinkable is true reach
        // ChoiceButtonAdder, and what it returns for each option is collected into show_buttons.
        List<BaseCue> key_options = productOfferingFragment.offering.getOptions();
        productOfferingFragment.optionsContainer.removeAllViews();
        q2 map_options = e.p.a.a.i_2.z0(key_options);

        n_2 linkable_filter = (n_2<BaseCue>) BaseCue::isLinkable;
        q2 o_cuequery = ((e2) map_options).b(linkable_filter);

        ChoiceButtonAdder button_adder = new ChoiceButtonAdder(productOfferingFragment);
        e2 linkable_options = (e2) o_cuequery;
        List show_buttons = (List) new d2(linkable_options, linkable_options, s2.REFERENCE, 0, button_adder)
                .f(d0.c());

        // An empty show_buttons leaves optionsContainer's visibility as it was before this bind.
        if (!show_buttons.isEmpty()) {
            productOfferingFragment.optionsContainer.setVisibility(View.VISIBLE);

            q2 cancel_stream = e.p.a.a.i_2.z0(show_buttons);

            cancel_stream = ((e2) cancel_stream).b(CancelPollPredicate.INSTANCE);
            // When the cancel filter yields a positive count, the close button is hidden;
            // otherwise closeButton's visibility is left unchanged.
            boolean big_cancel = ((e2) cancel_stream).A() > 0L;
            if (big_cancel) {
                productOfferingFragment.closeButton.setVisibility(View.GONE);
            }
        }
        final String head = productOfferingFragment.offering.getNotice();

        if (TextUtils.isEmpty(head)) {
            productOfferingFragment.noticeView.setVisibility(View.GONE);
        } else {
            productOfferingFragment.noticeView.setVisibility(View.VISIBLE);
            productOfferingFragment.noticeView.setText(head);
        }

        // The skip value may be absent; the skip button is shown only when it is present,
        // skippable and has a non-empty prompt, and its click is handled by OfferClickListener
        // with that skip.
        Object o_skip = productOfferingFragment.offering.getSkip().a;
        if (o_skip != null) {
            CueProductOffering.OfferingSkip skip = (CueProductOffering.OfferingSkip) o_skip;
            if (skip.isSkippable() && !TextUtils.isEmpty(skip.getPrompt())) {
                productOfferingFragment.skipButton.setVisibility(View.VISIBLE);
                productOfferingFragment.skipButton.setText(skip.getPrompt());
                productOfferingFragment.skipButton.setOnClickListener(new OfferClickListener(productOfferingFragment, skip));
            } else {
                productOfferingFragment.skipButton.setVisibility(View.GONE);
            }
        } else {
            productOfferingFragment.skipButton.setVisibility(View.GONE);
        }

        final String terms = productOfferingFragment.offering.getTerms();
        if (TextUtils.isEmpty(terms)) {
            productOfferingFragment.termsView.setVisibility(View.GONE);
        } else {
            productOfferingFragment.termsView.setVisibility(View.VISIBLE);
            // Terms containing a literal <body> tag also cause the fragment's backgroundColor to
            // be applied.
            final boolean does_contain = terms.contains("<body>");
            if (does_contain) {
                productOfferingFragment.applyBackgroundColor(productOfferingFragment.backgroundColor);
            }
            int color = productOfferingFragment.linkColor;
            // A dark link colour is replaced by -1, which as an Android colour int is opaque
            // white; lighter colours are passed to formatHtml unchanged, together with the 0.7
            // scale.
            int color_override = DimensionUtils.isDarkColor(color) ? -1 : color;
            productOfferingFragment.termsView.setText(AppUtils.formatHtml(terms, 0.7F,
                    color_override, false, productOfferingFragment));
            // LinkMovementMethod makes the links in the formatted terms respond to taps and key
            // presses.
            productOfferingFragment.termsView.setMovementMethod(LinkMovementMethod.getInstance());

        }

        // dynamic element focus handling

        q0 index_range = e.p.a.a.i_2.m0(0, productOfferingFragment.productsLayout.getChildCount());
        // Each productsLayout child index is mapped to its view by ChildViewProvider and passed
        // through FocusAttacher; the collected list is used below only to test whether there are
        // any products.
        q2 length_limit = ((p0) index_range).B(new ChildViewProvider(productOfferingFragment));
        length_limit = ((e2) length_limit).D(
                new FocusAttacher(productOfferingFragment));

        List focus_products = (List) ((e2) length_limit).f(d0.c());

        // Option buttons follow the same pattern with ChildViewSupplier and FocusListenerAttacher,
        // and their collected results join the focus chain after the prompt.
        index_range = e.p.a.a.i_2.m0(0, productOfferingFragment.optionsContainer.getChildCount());
        q2 view_child = ((p0) index_range).B(new ChildViewSupplier(productOfferingFragment));
        q2 attach_focus = ((e2) view_child).D(
                new FocusListenerAttacher(productOfferingFragment));

        List focus_buttons = (List) ((e2) attach_focus).f(d0.c());


        ArrayList focus_elements = new ArrayList<>();
        // Only the first product card enters the vertical chain, so the product row counts as a
        // single stop at the top of it.
        if (!focus_products.isEmpty()) {
            focus_elements.add(productOfferingFragment.productsLayout.getChildAt(0));
        }

        ProductsLayout products_layout = productOfferingFragment.productsLayout;
        TextView prompt = productOfferingFragment.promptButton;
        // This runs only when the products layout itself carries the item_product_view tag; each
        // child is then passed to a FocusLinkConsumer built with null and the prompt button.
        if ("item_product_view".equals(products_layout.getTag())) {
            q0 length_double = e.p.a.a.i_2.m0(0, products_layout.getChildCount());
            i_2 mapper = index -> products_layout.getChildAt(index);

            q2 view_iterable = ((p0) length_double).B(mapper);

            ((e2) view_iterable).a(new FocusLinkConsumer(null, prompt));
        }

        // followed by the prompt
        focus_elements.add(productOfferingFragment.promptButton);
        // The prompt, skip and terms views are made focusable in touch mode as well; the prompt
        // and the skip button report focus changes to onChildFocusChanged.
        productOfferingFragment.promptButton.setFocusable(true);
        productOfferingFragment.promptButton.setFocusableInTouchMode(true);

        productOfferingFragment.promptButton.setOnFocusChangeListener(
                (view, hasFocus) -> productOfferingFragment.onChildFocusChanged(view, hasFocus));
        // Before filtering, the chain order is first product card, prompt, option buttons, skip,
        // terms.
        focus_elements.addAll(focus_buttons);

        focus_elements.add(productOfferingFragment.skipButton);
        productOfferingFragment.skipButton.setFocusable(true);
        productOfferingFragment.skipButton.setFocusableInTouchMode(true);
        productOfferingFragment.skipButton.setOnFocusChangeListener(
                (view, hasFocus) -> productOfferingFragment.onChildFocusChanged(view, hasFocus));

        productOfferingFragment.termsView.setFocusable(true);
        productOfferingFragment.termsView.setFocusableInTouchMode(true);

        focus_elements.add(productOfferingFragment.termsView);

        q2 focus_array = e.p.a.a.i_2.z0(focus_elements);
        q2 focus_sequence = ((e2) focus_array).b(VisibleViewPredicate.INSTANCE); // visible
        // Views rejected by VisibleViewPredicate drop out here, so the links below only join views
        // that passed the filter.
        List freaking_focus_elements = (List) ((e2) focus_sequence).f(d0.c());

        // chain the visible views vertically, each end pointing at itself
        for (int i = 0; i < freaking_focus_elements.size(); i++) {
            // For a three-view list [a, b, c], a points up to itself and down to b, b points up to
            // a and down to c, and c points up to b and down to itself.
            View view = (View) freaking_focus_elements.get(i);
            View up, down;
            if (i > 0) {
                up = (View) freaking_focus_elements.get(i - 1);
            } else {
                up = view;
            }
            if (i < freaking_focus_elements.size() - 1) {
                down = (View) freaking_focus_elements.get(i + 1);
            } else {
                down = view;
            }
            // Views for which isProductView is false get left and right pinned to themselves, so
            // sideways presses stay put; product views are not changed here.
            if (!ProductsLayout.isProductView(view)) {
                view.setNextFocusLeftId(view.getId());
                view.setNextFocusRightId(view.getId());
            }
            // When a neighbour is null the view points to itself instead.
            if (up != null) {
                view.setNextFocusUpId(up.getId());
            } else {
                view.setNextFocusUpId(view.getId());
            }
            if (down != null) {
                view.setNextFocusDownId(down.getId());
            } else {
                view.setNextFocusDownId(view.getId());
            }
        }

        // focus the first clickable view
        q2 final_array = e.p.a.a.i_2.z0(freaking_focus_elements);
        n_2 clickable_filter = (n_2<View>) View::isClickable;
        final_array = ((e2) final_array).b(clickable_filter);

        // The first view the filtered chain yields, if any, takes focus; when no view in the chain
        // is clickable, focus is not moved.
        Object first_clickable = ((e2) final_array).d().a;
        if (first_clickable != null) {
            ((View) first_clickable).requestFocus();
        }


        // CountdownStarter runs with the session only when one is present; without a session no
        // countdown starts.
        h.a.t offering = productOfferingFragment.getSessionOptional();
        CountdownStarter countdown_starter = new CountdownStarter(productOfferingFragment);
        Object session = offering.a;
        if (session != null) {
            countdown_starter.accept(session);
        }
    }

    public PollContentBinder(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }
}
