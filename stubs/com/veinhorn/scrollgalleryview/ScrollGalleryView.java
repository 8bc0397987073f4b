// Stand-in for ScrollGalleryView: a paged gallery of media items, one page per item.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import e.r.a.b;
import e.r.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {
    // fragment manager of the pages
    public FragmentManager a;
    // pager adapter
    public c_2 d;
    // the media shown
    public List<b> e = new ArrayList<>();
    // thumbnail size
    public int f;
    // zoom enabled
    public boolean g;
    // the pager
    public HackyViewPager j;
    // page change listener
    public ViewPager.OnPageChangeListener k = new ViewPager.SimpleOnPageChangeListener();
    // click on a page's image
    public View.OnClickListener p;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // addMedia
    public ScrollGalleryView b(List<b> infos) {
        e.addAll(infos);
        if (d != null) {
            d.notifyDataSetChanged();
        }
        return this;
    }
}
