/*
 * Lists the downloaded episodes in a vertical RecyclerView and keeps the list current while the
 * fragment is resumed. onViewCreated builds the adapter and the list. onResume reloads the list
 * and registers this fragment as a downloads listener, and onPause unregisters it. Each reload
 * clears the adapter's items and refills them from getDownloadedEpisodes, whether the store's
 * callback or the adapter's own callback starts it.
 */
package app.main.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.storage.DownloadsListener;
import com.prinorix.storage.StoredContent;
import com.rcs.socialclub.tv.R;

import app.network.NetworkUtils;
import app.content.rows.DownloadsAdapter;
import app.downloads.gesture.SpacingDecoration;
import app.ui.rows.ScrollRowFragment;
import app.share.DimensionUtils;
import app.share.UiHelper;

import java.util.List;

/**
 *
 * Handles adapter creation for downloads
 *
 */
public class DownloadsFragment extends ScrollRowFragment implements DownloadsListener {

    /**
     * Null until onViewCreated. onDownloadsUpdated checks it, so a store callback that arrives
     * before the view exists does nothing.
     */
    public DownloadsAdapter adapter;

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_downloads, container, false);
        title = getString(R.string.downloads);
        bindToolBar(root);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Guards against a view destroyed before onViewCreated set the field. Clearing the adapter
        // detaches it from the list being destroyed.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDownloadsUpdated() {
        if (adapter != null) {
            refreshDownloads();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        App.instance.appComponent.downloads.unregisterStatusListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The left toolbar icon shows only when a network is available, and this is re-checked on
        // every resume.
        UiHelper.setChildVisibility(getView(), R.id.ivLeft, NetworkUtils.isNetworkAvailable() ? View.VISIBLE : View.GONE);

        // The reload comes before registering, so changes made while paused are picked up even
        // though no callback reached this fragment then.
        refreshDownloads();
        //listening to changes of store if any
        App.instance.appComponent.downloads.registerStatusListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This callback reloads without a null check because the adapter that calls it is assigned
        // right below.
        DownloadsAdapter.DownloadClickListener listener = new DownloadsAdapter.DownloadClickListener() {
            @Override
            public void onDownloadsUpdated() {
                refreshDownloads();
            }
        };
        adapter = new DownloadsAdapter(listener);

        recyclerView = view.findViewById(R.id.itemsRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingDecoration(DimensionUtils.dpToPixels(1.0F)));

        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(0, stripHeight, 0, 0);
    }

    /**
     * Rebuilds the list fully, so three stored episodes give exactly three items even if the list
     * held five before. The adapter must already exist.
     */
    public final void refreshDownloads() {
        adapter.items.clear();
        List<StoredContent> videos = App.instance.appComponent.downloads.getDownloadedEpisodes();

        adapter.items.addAll(videos);
        adapter.notifyDataSetChanged();
    }
}
