/*
 * Builds a suggestion screen with three buttons: continue watching, return to menu and rewind.
 * Each button gets the detail fragment's title typeface and size plus theme paddings read at
 * creation. Focus starts on continue watching. Every click first goes to the parent's handler, and
 * return to menu also notifies home.
 */
package app.ads.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.prinorix.ui.view.custom.CodesButton;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;

public class VideoSuggestionFragment2 extends VideoDetailFragment {


    /**
     * Read from settings in onCreate, each falling back to 0. The fragment lifecycle runs onCreate
     * before any view exists, so these are set before the buttons are styled.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;


    @Override
    public void setupSubviews(View view) {
        CodesButton view_continue_watching = view.findViewById(R.id.view_continue_watching);
        styleButton(view_continue_watching);
        // Gives initial focus to continue watching, so remote navigation starts there.
        view_continue_watching.requestFocus();

        CodesButton view_return_to_menu = view.findViewById(R.id.view_return_to_menu);
        styleButton(view_return_to_menu);

        CodesButton view_rewind = view.findViewById(R.id.view_rewind);
        styleButton(view_rewind);
    }

    public final void styleButton(CodesButton button) {
        button.setTypeface(titleStyle.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleStyle.size);
        // The text color comes from the inherited columnCount value.
        button.setTextColor(columnCount);
        // The last argument is 40 dp converted to pixels.
        button.applyStyle(paddingLeft, paddingTop, paddingRight, paddingBottom, DimensionUtils.dpToPx(40.0F));
        // The theme binding runs after the local styling.
        ConfigurationManager.bindView(button);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The parent handles every click first. Only return to menu adds notifyHome; the other two
        // buttons get just the parent's behavior.
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.view_return_to_menu:
                notifyHome();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        paddingLeft = settings.f(ThemeConfig::getPaddingLeft)
                .j(0);
        paddingTop = settings.f(ThemeConfig::getPaddingTop)
                .j(0);
        paddingRight = settings.f(ThemeConfig::getPaddingRight)
                .j(0);
        paddingBottom = settings.f(ThemeConfig::getPaddingBottom)
                .j(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tv_video_suggestion, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the parent's setup, the title and details are forced visible.
        setTitleVisible(true);
        setDetailsVisible(true);
    }
}
