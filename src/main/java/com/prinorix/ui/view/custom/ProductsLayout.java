/*
 * Builds a horizontal row of purchase product entries. The constructor reads theme colors, spacing
 * and font sizes once. createProductView and createHighlightView return text views for the caller
 * to place, the highlight one hidden. updateSelection then scales the chosen child, fades in its
 * highlight and records its child index, which getSelectedProduct uses to index products, so
 * products must stay in the same order as the child views.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinorix.app.App;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.share.CustomTypefaceSpan;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.UiHelper;
import app.cue.model.CueProduct;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

import h.a.t;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that handles the layout drawing for the purchase products.
 * <p>
 * Creates a linearLayout of products, and one of them selected.
 */
public class ProductsLayout extends LinearLayout {
    /**
     * Passed to the settings lookups for spacing and product text color.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The spacing between views.
     */
    public int spacing;

    /**
     * The typical text color.
     */
    public int textColor;

    /**
     * The color of the highlight.
     */
    public int highlightColor = -1;

    /**
     * The color of the background of highlighted fields.
     */
    public int backgroundColor = -1;

    /**
     * The color to use as the not-seleted text color.
     */
    public int innerMargin;

    /**
     * Primary font style; its size is the base for the text sizes set in the constructor and for
     * each span size in createProductView.
     */
    public FontManager.StyleSpec metrics;

    /**
     * Only its typeface is read, for the highlight label.
     */
    public FontManager.StyleSpec typefaces;

    public float largeTextSize = 10;
    public float smallTextSize = 10;
    public float highlightTextSize = 10;

    public List<CueProduct> products = new ArrayList<>();

    /**
     * Child index of the selected entry, or -1 before any selection; only updateSelection changes
     * it.
     */
    public int selectedIndex = -1;

    public t<ThemeConfig> settingsSource = ConfigurationManager.getPlayerSettings();

    public ProductsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);


        spacing = settingsSource.f(ThemeConfig::getEdgeMargin).j(DEFAULT_VALUE);
        textColor = settingsSource.f(ThemeConfig::getTextColorValue).j(Color.BLACK);
        backgroundColor = settingsSource.f(ThemeConfig::getAppColor).j(Color.WHITE);
        innerMargin = settingsSource.f(ThemeConfig::getProductTextColor).j(DEFAULT_VALUE);
        this.highlightColor = settingsSource.f(ThemeConfig::getProductOptionBackgroundColor).j(textColor);


        metrics = App.instance.appComponent.getFontManager().getPrimaryStyle();
        typefaces = App.instance.appComponent.getFontManager().getErrorStyle();
        typefaces = App.instance.appComponent.getFontManager().getPrimaryItalicStyle();
        // With a base size of 16 these give 20, 12 and 12.8.
        largeTextSize = metrics.size * 1.25f;
        smallTextSize = metrics.size * .75f;
        highlightTextSize = metrics.size * .8f;
        setGravity(Gravity.CENTER);
        // Children are not clipped, so an entry scaled to 1.1 by updateSelection can draw past the
        // row's bounds.
        setClipChildren(false);
    }

    public static boolean isProductView(View view) {
        // Comparing from the literal keeps a null tag from throwing; the view itself must not be
        // null.
        return "item_product_view".equals(view.getTag());
    }

    /**
     * The parent's layout params must be MarginLayoutParams or the cast throws. With spacing 10
     * the parent gets margins 5, 20, 5, 10 and the label a top margin of -10, lifting it above the
     * parent's top edge, which turning off the parent's clipping lets show. The label starts
     * transparent and is found again by its tag.
     */
    public final View createHighlightView(String text, ViewGroup parent) {
        parent.setClipChildren(false);
        MarginLayoutParams marginParams = (MarginLayoutParams)parent.getLayoutParams();
        int halfSpace = spacing / 2;
        marginParams.setMargins(halfSpace, spacing * 2, halfSpace, spacing);
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(createLayoutParams(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL));
        textView.setBackgroundColor(backgroundColor);
        textView.setPadding(DimensionUtils.dpToPx(5f), 0, DimensionUtils.dpToPx(5f), DimensionUtils.dpToPx(2f));
        textView.setTextColor(highlightColor);
        textView.setTypeface(typefaces.typeface);
        textView.setTextSize(highlightTextSize);
        textView.setText(text);
        textView.setLines(1);
        textView.setTag("highlight_view");
        textView.setAlpha(0f);
        UiHelper.setTopMargin(textView, -spacing);
        return textView;
    }

    public CueProduct getSelectedProduct() {
        // Returns null when nothing is selected or the index is past the list, e.g. index 3 with
        // three products.
        return selectedIndex != -1 && products.size() > selectedIndex ? products.get(selectedIndex) : null;
    }

    /**
     * Highlighted entries show price/term over the note, at 1.25 and 0.75 times the base size;
     * plain entries show only the note at 0.5. With a base of 20 the spans are 25, 15 and 10 dp,
     * since each span's second argument is true.
     */
    public final View createProductView(CueProduct product, boolean highlight) {
        TextView itemView = new TextView(getContext());

        itemView.setLayoutParams(createLayoutParams(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL));
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        FontManager.StyleSpec bold = metrics;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (highlight) {
            builder.append(product.getPrice());
            builder.append("/");
            builder.append(product.getTerm());
            builder.append("\n");
            builder.setSpan(new AbsoluteSizeSpan((int) (metrics.size * 1.25f), true), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int lenght = builder.length();
            builder.append(product.getNote());
            builder.setSpan(new AbsoluteSizeSpan((int) (metrics.size * 0.75f), true), lenght, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(product.getNote());
            builder.setSpan(new AbsoluteSizeSpan((int) (metrics.size * 0.5f), true), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Set after the size spans, over the whole text, so the primary typeface covers both
        // lines.
        builder.setSpan(new CustomTypefaceSpan(bold.typeface), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemView.setText(builder);
        itemView.setTextColor(DimensionUtils.withAlpha(this.innerMargin, 0.7f));
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        UiHelper.setAllMargins(itemView, this.spacing);
        return itemView;
    }

    /**
     * Each verb becomes a rule with -1 (RelativeLayout.TRUE) on wrap-content (-2) params.
     */
    public final RelativeLayout.LayoutParams createLayoutParams(int... verbs) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        for (int verb : verbs) {
            params.addRule(verb, -1);
        }
        return params;
    }

    /**
     * Matches children to selectedView by id. Only children whose selected state changes are
     * animated, so repeating the same selection starts nothing new; selectedIndex keeps its old
     * value when no id matches.
     */
    public final void updateSelection(View selectedView) {
        boolean selected;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                selected = childView.getId() == selectedView.getId();
                if (selected != childView.isSelected()) {
                    childView.setSelected(selected);
                    // The selected entry grows to 1.1 and the others return to 1.0, after a 100 ms
                    // delay over 200 ms.
                    childView.animate().scaleX(selected ? 1.1f : 1.0f).scaleY(selected ? 1.1f : 1.0f).setStartDelay(100).setInterpolator(new FastOutSlowInInterpolator()).setDuration(200).start();
                    View highlightView = childView.findViewWithTag("highlight_view");
                    if (highlightView != null) {
                        highlightView.animate().alpha(selected ? 1.0f : 0.0f).setStartDelay(100).setDuration(200).start();
                    }
                }
                if (selected) {
                    // If several children share the id, the last of them sets the index.
                    selectedIndex = i;
                }
            }
        }
    }
}
