/*
 * Supplies one SliderFragment page per content item and passes the item as a serializable
 * argument. The list is kept by reference, so getCount and getItem follow whatever the list holds
 * when the pager asks for them.
 */
package app.video;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.content.model.ContentItem;
import app.tv.slider.SliderFragment;

import java.util.List;

/**
 * Pager adapter that creates instances of
 * {@link SliderFragment} for each item in the list.
 */
public class ItemsPagerAdapter extends FragmentStatePagerAdapter {
    public List<ContentItem> items;

    public ItemsPagerAdapter(FragmentManager fragmentManager, List<ContentItem> items) {
        // 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fragmentManager, 0);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        ContentItem item = items.get(position);
        Fragment fragment = new SliderFragment();
        Bundle args = new Bundle();
        // ContentItem must be Serializable, or putting it into the Bundle fails.
        args.putSerializable("param_object", item);
        fragment.setArguments(args);
        return fragment;
    }
}
