package app.feed.showcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rcs.socialclub.tv.R;

import app.tv.detail.ToolBarListener;

/**
 * Group fragment that also receives toolbar callbacks.
 */
public class ExtendedPageFragment extends GroupFragment implements ToolBarListener {

    // The main screen shows a "columns" section here: its tool bar over the pager of its columns.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column_section, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle();
        reloadCurrentGroup();
    }
}
