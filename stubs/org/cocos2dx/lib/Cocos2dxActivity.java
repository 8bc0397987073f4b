// Stand-in for the Java side of the Cocos2d-x engine's activity: a full-screen frame the book draws in, and a thread that stands for the engine's GL thread. No engine renders here.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Context currentContext;

    protected FrameLayout mFrameLayout;
    private HandlerThread glThread;
    private Handler glHandler;

    /**
     * The engine activity shown last.
     */
    public static Context getContext() {
        return currentContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentContext = this;
        glThread = new HandlerThread("Cocos2dxGL");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        init();
    }

    /**
     * Builds the frame the engine's view lives in and shows it.
     */
    public void init() {
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mFrameLayout);
    }

    /**
     * Runs the work on the engine's GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        // Runs on a plain looper thread here, while the engine queues work to its GL surface view.
        glHandler.post(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        glThread.quitSafely();
        if (currentContext == this) {
            currentContext = null;
        }
    }
}
