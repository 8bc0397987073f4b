/*
 * Builds a one-row search bar entirely in code: a search icon pinned to the start edge, a
 * single-line text field stretched between the icon and a close button pinned to the end edge, and
 * the close button starts hidden. The text field's action, text-change and focus listeners and the
 * close button's click listener are each given this layout. A released Enter key passes the
 * current non-empty text to the registered OnSearchListener. The soft keyboard is hidden whenever
 * the layout is detached from its window.
 */
package com.prinorix.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.rcs.socialclub.tv.R;

import androidx.appcompat.widget.AppCompatEditText;

import app.ui.rows2.ClearTextClickListener;
import app.ui.rows2.EditableToString;
import app.ui.rows2.SearchFocusListener;
import app.ui.rows2.SearchTextWatcher;
import app.ui.rows2.SearchActionListener;
import app.share.DimensionUtils;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

import h.a.t;

public class SearchViewLayout extends RelativeLayout {

    /**
     * Receives queries from onSearchKey; while it is null, queries are dropped.
     */
    public OnSearchListener listener;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read when the instance is created; the constructor checks it for null before deriving the
     * background color from it.
     */
    public t<ThemeConfig> settings = ConfigurationManager.getPlayerSettings();
    public AppCompatEditText searchEditText;
    public ImageView closeButton;
    public ImageView searchIcon;


    public interface OnSearchListener {
        void onSearch(String query);
    }


    public SearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        searchIcon = new AppCompatImageView(getContext(), null);
        // Both neighbours get their ids before the text field's LEFT_OF and RIGHT_OF rules read
        // them, so the field can be positioned relative to them.
        searchIcon.setId(R.id.searchIcon);

        searchEditText = new AppCompatEditText(getContext(), null);
        closeButton = new ImageView(getContext());
        closeButton.setId(R.id.searchCloseButton);

        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        LayoutParams params1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params1.addRule(ALIGN_PARENT_START);
        params1.addRule(CENTER_VERTICAL);
        params1.setMarginEnd(10);
        params1.setMarginStart(10);
        searchIcon.setLayoutParams(params1);
        addView(searchIcon);

        LayoutParams params3searchEdit = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The field takes the width left between the close button and the icon; RelativeLayout
        // resolves these id references at layout time, so the close button may be added after the
        // field.
        params3searchEdit.addRule(LEFT_OF, closeButton.getId());
        params3searchEdit.addRule(RIGHT_OF, searchIcon.getId());
        params3searchEdit.addRule(CENTER_VERTICAL);
        searchEditText.setLayoutParams(params3searchEdit);
        searchEditText.setSingleLine();
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.setBackgroundColor(Color.TRANSPARENT);
        searchEditText.setHint(R.string.search);
        searchEditText.setOnEditorActionListener(new SearchActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
        addView(searchEditText);

        LayoutParams params2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params2.addRule(ALIGN_PARENT_END);
        params2.addRule(CENTER_VERTICAL);
        params2.setMarginEnd(10);
        params2.setMarginStart(10);
        closeButton.setLayoutParams(params2);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new ClearTextClickListener(this));
        addView(closeButton);

        // When settings is null the background is plain white.
        if (settings != null) {
            setBackgroundColor((Integer) settings
                    .f(ThemeConfig::getSearchBarBackgroundColor)
                    .j(Color.WHITE));
        } else {
            setBackgroundColor(Color.WHITE);
        }

        // The value returned by DimensionUtils.dp(3.0F) is used as padding on all four sides.
        int padding = DimensionUtils.dp(3.0F);
        setPadding(padding, padding, padding, padding);
    }

    private String getText() {
        // Current input as a string, empty when there is none
        Object text = t.h(searchEditText)
                .f(AppCompatEditText::getText)
                .f(EditableToString.INSTANCE)
                .a;
        // A null result becomes an empty string, so onSearchKey always gets a non-null query.
        return (String) (text == null ? "" : text);
    }

    public void hideKeyboard() {

        if (searchEditText != null) {
            InputMethodManager imm = (InputMethodManager) getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token ties the hide request to the window that holds the text field; 0
            // passes no extra flags.
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }

    }

    /**
     * Exposes onSearchKey as a View.OnKeyListener, so any view whose Enter key should start a
     * search can use it.
     */
    public final View.OnKeyListener keyListener = this::onSearchKey;

    /**
     * Only Enter is handled, and only on release: the press returns false and is not consumed,
     * while the release returns true even when the query is empty or no listener is set. For
     * example, pressing and releasing Enter with the text "cats" calls onSearch("cats") once, on
     * the release.
     */
    public boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                String query = getText();
                if (listener != null && !TextUtils.isEmpty(query)) {
                    listener.onSearch(query);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the soft keyboard from staying on screen once the bar leaves its window.
        hideKeyboard();
    }

    public void setCloseImageResource(int resourceId) {
        closeButton.setImageResource(resourceId);
    }

    public void setEditText(String text) {
        // setText is skipped when the field is null.
        if (searchEditText != null) {
            searchEditText.setText(text);
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public void setSearchImageResource(int searchImageResourceId) {
        searchIcon.setImageResource(searchImageResourceId);
    }
}
