package com.prinorix.bookengine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * This class implements functionality for Ebook management, for example checking and deletion
 *
 */
public class BookManager {

    /**
     * Eager singleton. Its methods are native, so init must have loaded the library before any of
     * them is called.
     */
    static private BookManager sBookManager = new BookManager();

    public static BookManager getInstance() {
        return sBookManager;
    }
    /**
     * Reads the library name from the "android.app.lib_name" meta-data and loads it. Any failure,
     * including missing meta-data, is printed and then ignored. Cocos2dxHelper.init runs either
     * way.
     */
    public static void init(Context context, String packageName) {

        //Load the native library named in the application's meta-data
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA );

            Bundle aBundle = ai.metaData;
            String libName = aBundle.getString("android.app.lib_name");

            System.loadLibrary(libName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Initialize cocos2d-x helper
        Cocos2dxHelper.init(context);
    }

    private BookManager() {
    }

    /**
     * Implemented in native code.
     */
    public native boolean isBookDownloaded(String bookId);

    public native void deleteBook(String bookId);

    /**
     * Implemented in native code. BookEngineActivity calls it to free storage when space is low.
     */
    public native void deleteAllBooks();
}
