/*
 * Full-screen image gallery: openGallery checks a list of URLs and starts this activity with them
 * as an extra, and onCreate wraps each URL in a GalleryImageItem and hands the items to a
 * ScrollGalleryView. Each item's loadMedia passes its URL and the target ImageView to the app's
 * image loader.
 */
package com.prinorix.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;
import com.veinhorn.scrollgalleryview.HackyViewPager;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import app.main.handlers.BaseActivity;
import e.e.g0.image.ImageLoader;
import e.r.a.c_2;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class GalleryActivity extends BaseActivity {
    public static final String KEY_LIST_URLS = "gallery.activity.key_list_urls";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ArrayList<String> listUrls = getIntent().getStringArrayListExtra(KEY_LIST_URLS);
        // A missing or empty extra ends the activity at once, so the gallery is never shown
        // without images.
        if (listUrls == null || listUrls.isEmpty()) {
            Timber.e("Can't open images because list urls is empty");
            finish();
            return;
        }
        // Sized to the URL count; items keep the order of the URLs.
        ArrayList<e.r.a.b> itemsList = new ArrayList<>(listUrls.size());
        for(String url : listUrls){
            GalleryImageItem imageItem = new GalleryImageItem(url);
            e.r.a.b item = new e.r.a.b();
            item.a = imageItem;
            itemsList.add(item);
        }
        ScrollGalleryView scrollGalleryView = (ScrollGalleryView) findViewById(R.id.scroll_gallery_view);
        // These fields are assigned before the pager adapter is constructed, because the adapter
        // is built from a and g of the view; j must also be set before setAdapter and
        // addOnPageChangeListener are called on it.
        scrollGalleryView.f = 100;
        scrollGalleryView.g = true;
        scrollGalleryView.a = getSupportFragmentManager();
        scrollGalleryView.j = (HackyViewPager) scrollGalleryView.findViewById(R.id.viewPager);
        c_2 pagerAdapter = new c_2(scrollGalleryView.a, scrollGalleryView.e, scrollGalleryView.g, scrollGalleryView.p);
        scrollGalleryView.d = pagerAdapter;
        scrollGalleryView.j.setAdapter(pagerAdapter);
        scrollGalleryView.j.addOnPageChangeListener(scrollGalleryView.k);
        scrollGalleryView.b(itemsList);
    }

    public static boolean openGallery(Context context, List<String> listUrls) {
        // Both checks log and return false without starting anything, so a true result means
        // startActivity was called.
        if (context == null) {
            Timber.e("Can't open image because context is null");
            return false;
        }
        if (listUrls == null || listUrls.isEmpty()) {
            Timber.e("Can't open images because list urls is empty");
            return false;
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra accepts only that type.
        intent.putStringArrayListExtra(KEY_LIST_URLS, new ArrayList<>(listUrls));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public static class GalleryImageItem implements e.r.a.d.a {

        /**
         * Taken from the application graph when each item is constructed.
         */
        public ImageLoader imageLoader = App.instance.graph.imageLoader();
        public String url;

        public GalleryImageItem(String url) {
            this.url = url;
        }

        @Override
        public void loadMedia(android.widget.ImageView imageView) {
            imageLoader.load(url, imageView);
        }

    }
}
