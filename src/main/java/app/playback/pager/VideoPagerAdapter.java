/*
 * Supplies the fragments of a video pager: the page at primaryPosition plays the given Video, and
 * every other page is a PlayerPageFragment told its position. Page count and primary index are
 * fixed once, from FreeTrialState, when the class loads. The sparse array mirrors the fragments
 * currently alive.
 */
package app.playback.pager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.content.model.Video;
import app.playback.ui.VideoPlaybackFragment;
import app.state.FreeTrialState;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {


    public final Video mediaItem;
    public static final int pageCount;
    static {
        // With an offer there is one page, with its primary at 0. Without one there are three
        // pages, with the primary at 1, so pages 0 and 2 are PlayerPageFragment.
        boolean isTV = FreeTrialState.instance.hasOffer();
        IS_TABLET = isTV;
        primaryPosition = isTV ? 0 : 1;
        pageCount = isTV ? 1 : 3;
    }
    public static final boolean IS_TABLET;

    public SparseArray<Fragment> fragments = new SparseArray<> ();
    public static final int primaryPosition;

    public VideoPagerAdapter(FragmentManager fragmentManager, Video video) {
        // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is
        // resumed.
        super(fragmentManager, 1);
        this.mediaItem = video;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super so the array never keeps a fragment the adapter is tearing down.
        fragments.remove(position);
        super.destroyItem(container, position ,object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a restored fragment without calling getItem, so caching here covers
        // both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int i) {
        if (i == primaryPosition) {
            return VideoPlaybackFragment.newInstance(mediaItem, 0);
        } else {
            Fragment fragment = new PlayerPageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("position", i);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
