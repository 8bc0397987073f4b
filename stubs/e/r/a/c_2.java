// Stand-in for ScrollGalleryView's pager adapter under its obfuscated name: one image page per media item.
package e.r.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class c_2 extends FragmentStatePagerAdapter {
    private final List<b> media;
    private final View.OnClickListener clickListener;

    /**
     * The zoomEnabled argument is ignored in this stub, and each page is a plain ImageView; the
     * library's pages let the image be zoomed when that flag is set.
     */
    public c_2(FragmentManager fm, List<b> media, boolean zoomEnabled, View.OnClickListener clickListener) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.media = media;
        this.clickListener = clickListener;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        fragment.item = media.get(position);
        fragment.clickListener = clickListener;
        return fragment;
    }

    @Override
    public int getCount() {
        return media.size();
    }

    /**
     * A page showing one item's image.
     */
    public static class ImageFragment extends Fragment {
        b item;
        View.OnClickListener clickListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(clickListener);
            if (item != null && item.a != null) {
                item.a.loadMedia(imageView);
            }
            return imageView;
        }
    }
}
