/*
 * Shows a row of live preview surfaces, one per filter, and lets a tap choose the filter. Drawing
 * is left to the SurfaceRenderer: the adapter posts tasks to its handler. It posts MapPutTask on
 * bind with the holder's key and the cell's filter, MiniSurfaceCreateTask when a surface is
 * created, SurfaceRemoveTask when one is destroyed, and FilterSwapTask on a tap. All three surface
 * tasks use the SurfaceHolder's hashCode as the key, which ties them to the same cell. The
 * SelectionListener must be a RecordingActivity, because onClick casts it.
 */
package app.video;

import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.videorecording.ui.RecordingActivity;
import com.rcs.socialclub.tv.R;

import app.device.DeviceScreen;
import app.video.recorder.MapPutTask;
import app.video.recorder.FilterSwapTask;
import app.video.recorder.HalftoneFilter;
import app.video.recorder.MiniSurfaceCreateTask;
import app.video.recorder.PinchFilter;
import app.video.recorder.PixellateFilter;
import app.video.recorder.ScaleFilter;
import app.video.recorder.SurfaceRemoveTask;
import app.video.recorder.SurfaceRenderer;
import app.video.recorder.filter.KaleidoscopeFilter;

import j.a.a.a.a.c_2;
import j.a.a.a.a.i_2;
import j.a.a.a.a.k_2;
import j.a.a.a.a.l_2;
import j.a.a.a.a.m_2;
import j.a.a.a.a.n_2;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter implements
        SurfaceHolder.Callback, View.OnClickListener {
    /**
     * The two arrays come from separate buildFilters calls, so each position holds a different
     * filter object in each, with the same label and order. Previews are bound from filters, while
     * taps pass the selectableFilters object.
     */
    public static final FilterItem[] filters = buildFilters();
    public static final FilterItem[] selectableFilters = buildFilters();
    public final SurfaceRenderer processor;
    public SelectionListener listener;

    public FilterAdapter(SurfaceRenderer processor, SelectionListener listener) {
        this.processor = processor;
        this.listener = listener;
    }

    /**
     * Runs during static initialization and reads the DeviceScreen from App.instance, so the
     * application component must exist before this class is first used.
     */
    public static FilterItem[] buildFilters() {
        List<FilterItem> filters = new ArrayList<>();
        c_2 normalFilter = new c_2();
        m_2 toonFilter = new m_2();
        PinchFilter stretchFilter = new PinchFilter();
        l_2 sketchFilter = new l_2();
        j.a.a.a.a.b invertFilter = new j.a.a.a.a.b();
        i_2 greyScaleFilter = new i_2();
        k_2 sepiaFilter = new k_2();
        PixellateFilter pixellateFilter = new PixellateFilter();
        HalftoneFilter polkadotFilter = new HalftoneFilter();
        ScaleFilter halftoneFilter = new ScaleFilter();
        n_2 sobelEdgeFilter = new n_2();
        KaleidoscopeFilter kaleidoscopeFilter = new KaleidoscopeFilter();
        DeviceScreen deviceInfo = App.instance.appComponent.getDeviceInfo();
        // Each size from the device is both stored in the filter's field and passed to k together
        // with that filter's location field.
        pixellateFilter.k(pixellateFilter.pixelLocation,
                pixellateFilter.pixel = deviceInfo.pixelSize);
        // Both of these filters use three quarters of the device's fractionalWidth; e.g. 0.04
        // becomes 0.03.
        halftoneFilter.k(halftoneFilter.fractionalWidthLocation,
                halftoneFilter.fractionalWidth = deviceInfo.fractionalWidth * 0.75f);
        polkadotFilter.k(polkadotFilter.fractionalWidthLocation,
                polkadotFilter.fractionalWidth = deviceInfo.fractionalWidth * 0.75f);
        // The order of these adds fixes each filter's position, which is also the tag that onClick
        // uses to index selectableFilters.
        filters.add(new FilterItem(normalFilter, R.string.filter_normal));
        filters.add(new FilterItem(toonFilter, R.string.filter_toon));
        filters.add(new FilterItem(stretchFilter, R.string.filter_stretch));
        filters.add(new FilterItem(sketchFilter, R.string.filter_sketch));
        filters.add(new FilterItem(invertFilter, R.string.filter_color_invert));
        filters.add(new FilterItem(greyScaleFilter, R.string.filter_greyscale));
        filters.add(new FilterItem(sepiaFilter, R.string.filter_sepia));
        filters.add(new FilterItem(pixellateFilter, R.string.filter_pixellate));
        filters.add(new FilterItem(polkadotFilter, R.string.filter_polka_dot));
        filters.add(new FilterItem(halftoneFilter, R.string.filter_halftone));
        filters.add(new FilterItem(sobelEdgeFilter, R.string.filter_sobel_edge));
        filters.add(new FilterItem(kaleidoscopeFilter, R.string.filter_kaleidoscope));
        return filters.toArray(new FilterItem[filters.size()]);
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        // The same hashCode is computed in surfaceCreated and surfaceDestroyed, so every task for
        // one cell carries one key.
        Integer key = holder.surfaceView.getHolder().hashCode();
        c_2 filter = filters[position].filter;
        if (key == null) {
            throw new IllegalArgumentException("Wrong key");
        }
        if (filter == null) {
            throw new IllegalArgumentException("Wrong filter");
        }
        processor.handler.post(new MapPutTask(processor, key, filter));
        // The position is stored as the tag so onClick can find the matching entry in
        // selectableFilters.
        holder.surfaceView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FilterViewHolder holder = new FilterViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.filter_cell, parent, false)
        );
        // The adapter registers itself on every holder it creates, so the surface lifecycle of
        // every cell reaches surfaceCreated and surfaceDestroyed.
        holder.surfaceView.getHolder().addCallback(this);
        holder.surfaceView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        c_2 filter = selectableFilters[(Integer) v.getTag()].filter;
        if (filter == null) {
            throw new IllegalArgumentException("Wrong filter");
        }
        processor.handler.post(new FilterSwapTask(processor, filter));
        if (listener != null) {
            // Show the selected filter's name for three seconds
            int nameRes = selectableFilters[(Integer) v.getTag()].nameRes;
            RecordingActivity activity = (RecordingActivity) listener;
            activity.filterNameView.setText(nameRes);
            activity.filterNameView.setVisibility(View.VISIBLE);
            // Removing the pending hide before posting a new one restarts the timer, so after
            // rapid taps the label hides three seconds after the last tap.
            activity.handler.removeCallbacks(activity.hideFilterNameRunnable);
            activity.handler.postDelayed(activity.hideFilterNameRunnable, 3000L);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            Integer key = holder.hashCode();
            Surface surface = holder.getSurface();
            if (key == null) {
                throw new IllegalArgumentException("Wrong key");
            }
            // A null or invalid surface is rejected; the exception is caught and printed here, so
            // no task is posted and nothing is thrown to the caller.
            if (surface == null || !surface.isValid()) {
                throw new IllegalArgumentException("Wrong surface");
            }
            processor.handler.post(new MiniSurfaceCreateTask(processor, surface, key));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Integer key = holder.hashCode();
        if (key == null) {
            throw new IllegalArgumentException("Wrong key");
        }
        // Handler tasks run in posting order, so the removal runs after any earlier tasks posted
        // for this key.
        processor.handler.post(new SurfaceRemoveTask(processor, key));
    }

    public static final class FilterViewHolder extends RecyclerView.ViewHolder {
        public final SurfaceView surfaceView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.surfaceView = (SurfaceView) itemView.findViewById(R.id.surface_view);
            // Places this surface above other surface views in the window, while still behind the
            // window itself.
            this.surfaceView.setZOrderMediaOverlay(true);
        }
    }

    public interface SelectionListener {
    }

    /**
     * Pairs a filter object with the string resource shown as its name.
     */
    public static class FilterItem {
        public int nameRes;
        public c_2 filter;

        public FilterItem(c_2 f, int nameRes) {
            filter = f;
            this.nameRes = nameRes;

        }
    }
}
