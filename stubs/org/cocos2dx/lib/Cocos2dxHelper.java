// Stand-in for the Java side of the Cocos2d-x engine's helper: keeps the application context and the listener the engine calls back.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper {

    /**
     * What the engine asks of its host: a dialog, and work run on its GL thread.
     */
    public interface Cocos2dxHelperListener {
        void showDialog(String title, String message);

        void runOnGLThread(Runnable runnable);
    }

    private static Context context;
    private static Cocos2dxHelperListener listener;

    private Cocos2dxHelper() {
    }

    /**
     * Sets the engine up for the given context; a context that is a listener becomes the
     * engine's listener.
     */
    public static void init(Context context) {
        Cocos2dxHelper.context = context;
        if (context instanceof Cocos2dxHelperListener) {
            listener = (Cocos2dxHelperListener) context;
        }
    }
}
