/*
 * Runs one book inside a cocos2d-x activity through native calls and lays a translucent header bar
 * over the game view. The static startActivity helpers pack book settings into Intent extras,
 * onCreate copies them into public fields, and loadBook, tried from both onResume and
 * onWindowFocusChanged, queues the native launch on the GL thread once the window has focus. The
 * static close, updateHeader, setTitleBarHidden and saveImage methods reach the running instance
 * by casting Cocos2dxActivity.getContext() and then post work to the GL or UI thread. The
 * isBookLoaded flag gates both launching and closing on the back key.
 */
package com.prinorix.bookengine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Implements OnClickListener so taps on the header's "X" view, the only view given this listener,
 * reach onClick and close the book.
 */
public class BookEngineActivity extends Cocos2dxActivity implements View.OnClickListener {

    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes, compared in loadBook against free space on the data
     * partition, not against RAM.
     */
    public static final long MIN_MEMORY_SIZE = 20 * 1024 * 1024; //Minimum required free memory size (20mb)
    /**
     * The volume and narration keys are never set by the startActivity helpers, so onCreate falls
     * back to 1.0f, 1.0f and true unless a caller adds those extras itself.
     */
    public static final String PARAM_ID = "param_id";
    public static final String PARAM_BOOK_NAME = "param_book_name";
    public static final String PARAM_ASSETS_PATH = "param_assets_path";
    public static final String PARAM_ASSETS_VERSION = "param_assets_version";
    public static final String PARAM_SPLASH_PATH = "param_splash_path";
    public static final String PARAM_GLOBAL_EFFECTS_VOLUME = "param_global_effects_volume";
    public static final String PARAM_BACKGROUND_MUSIC_VOLUME = "param_background_music_volume";
    public static final String PARAM_NARRATION_ENABLED = "param_narration_enabled";

    /**
     * Filled from the Intent in onCreate and passed unchanged to launchBookWithID. A string field
     * is null when its extra was not supplied.
     */
    public String bookId;
    public String bookName;
    public String bookAssetsPath;
    public String bookAssetsVersion;
    public String splashPath;
    public float globalEffectsVolume;
    public float backgroundMusicVolume;
    public boolean narrationEnabled;

    private TextView mMiddleText;
    private TextView mRightText;
    private FrameLayout navBar;
    /**
     * Set right after the launch is queued, so each instance launches at most once. The back key
     * only closes the book after this is true.
     */
    private boolean isBookLoaded = false;

    /**
     * Written by onWindowFocusChanged. loadBook does nothing until it is true.
     */
    public boolean hasFocus = false;


    //Implemented in native code
    public native void launchBookWithID(String bookId, String bookName, String bookAssetsPath,  String bookAssetsVersion, String splashPath, float globalEffectsVolume, float backgroundMusicVolume, boolean narrationEnabled, boolean useAccelerometer);
    public native void closeBook();

    /**
     * This overload leaves the book name and splash path unset, so bookName and splashPath are
     * null in onCreate.
     */
    public static void startActivity(final Context context, final String bookId, String assetsPath, String assetsVersion) {
        context.startActivity(new Intent(context, BookEngineActivity.class)
                .putExtra(PARAM_ID, bookId)
                .putExtra(PARAM_ASSETS_PATH, assetsPath)
                .putExtra(PARAM_ASSETS_VERSION, assetsVersion));
    }

    public static void startActivity(final Context context, String bookId, String assetsPath, String assetsVersion, String bookName, String splashPath) {
        context.startActivity(new Intent(context, BookEngineActivity.class)
                .putExtra(PARAM_ID, bookId)
                .putExtra(PARAM_ASSETS_PATH, assetsPath)
                .putExtra(PARAM_ASSETS_VERSION, assetsVersion)
                .putExtra(PARAM_BOOK_NAME, bookName)
                .putExtra(PARAM_SPLASH_PATH, splashPath));
    }

    /**
     * The runnable calls closeBook on the GL thread and then posts the UI work from inside itself.
     * As a result, the header is cleared and finish runs only after the native teardown has
     * returned. A ClassCastException results if the current context is not a BookEngineActivity.
     */
    public static void close() {

        final BookEngineActivity activity = (BookEngineActivity) Cocos2dxActivity.getContext();
        activity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                activity.closeBook();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Clear nav-bar texts
                        activity.mMiddleText.setText(null);
                        activity.mRightText.setText(null);

                        activity.finish();
                    }
                });
            }
        });
    }

    /**
     * May be called from any thread, because the view updates are posted to the UI thread. A null
     * argument throws NullPointerException in the String copy before anything is posted.
     */
    public static void updateHeader(String middleText, String rightText) {

        final String middleTextCopy = new String(middleText);
        final String rightTextCopy = new String(rightText);

        final BookEngineActivity activity = (BookEngineActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.mMiddleText.setText(middleTextCopy);
                activity.mRightText.setText(rightTextCopy);
            }
        });
    }

    public static void setTitleBarHidden(final boolean hidden) {
        final BookEngineActivity activity = (BookEngineActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE rather than GONE, so the bar keeps its 44dp slot in the frame layout.
                activity.navBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * Free bytes = block size × available blocks. For example, 4096-byte blocks × 5,000 =
     * 20,480,000, just below MIN_MEMORY_SIZE. Both values are held as long before multiplying, so
     * the product does not wrap past 2 GB.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long freeSpace = blockSize * availableBlocks;
        Log.d("MMR", "Free space: " + freeSpace);
        return freeSpace;
    }

    public void showNotEnoughMemoryMessage() {

    }

    public void onLaunchBookStarted() {}

    /**
     * createTempFile adds a unique part between the timestamped prefix and the suffix, so two
     * calls in the same second still give distinct files. It throws IOException if the Pictures
     * directory cannot be written.
     */
    private static File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at end of stream, replacing any existing content
     * of dst.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024]; int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Copies the file at filepath into a new public picture file, then asks the media scanner on
     * the UI thread to index it. An IOException from either file step is logged and skips the
     * broadcast.
     */
    public static void saveImage(String filepath) {

        final BookEngineActivity activity = (BookEngineActivity) Cocos2dxActivity.getContext();

        try {
            final File imageFile = createImageFile();
            File file = new File(filepath);
            copy(file, imageFile);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //Update gallery in order to see image immediately
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri contentUri = Uri.fromFile(imageFile);
                    mediaScanIntent.setData(contentUri);
                    activity.sendBroadcast(mediaScanIntent);
                }
            });
        } catch (IOException ex) {
            Log.e("TAG", "Error saving screenshot", ex);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        // Reacting only to ACTION_UP makes one press close once rather than on both down and up.
        // The event still goes to super either way.
        if( (keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && isBookLoaded) {
            BookEngineActivity.close();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void init() {
        super.init();

        //Fit in dp density for proper navigation bar display
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        //Create self-made navigation bar
        this.navBar = new FrameLayout(this);
        // ARGB with alpha 0x7F (127 of 255), which is roughly half-transparent black.
        this.navBar.setBackgroundColor(Color.parseColor("#7F000000"));

        //Close button
        TextView closeButton = new TextView(this);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        closeButton.setTextColor(Color.WHITE);
        closeButton.setText("X");
        closeButton.setOnClickListener(this);

        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // An 18dp margin converted to pixels: at density 2.0 it is 36 px, and the int cast
        // truncates any fraction.
        closeButtonParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, metrics);
        closeButtonParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        this.navBar.addView(closeButton, closeButtonParams);

        //Text view displaying passed string
        this.mMiddleText = new TextView(this);
        this.mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        this.mMiddleText.setTextColor(Color.WHITE);

        FrameLayout.LayoutParams middleTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        middleTextParams.gravity = Gravity.CENTER;
        this.navBar.addView(mMiddleText, middleTextParams);

        //Text view displaying passed string
        this.mRightText = new TextView(this);
        this.mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        this.mRightText.setTextColor(Color.WHITE);

        FrameLayout.LayoutParams rightTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rightTextParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, metrics);
        rightTextParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        this.navBar.addView(mRightText, rightTextParams);

        //Add nav-bar to main frame layout
        FrameLayout.LayoutParams navBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, metrics));
        navBarParams.gravity = Gravity.TOP;
        // Starts hidden. Only setTitleBarHidden(false) shows it.
        this.navBar.setVisibility(View.INVISIBLE);
        mFrameLayout.addView(this.navBar, navBarParams);
    }

    public void loadBook() {
        // onResume alone launches only if focus was already gained, so the first focus gain
        // usually triggers the launch. The isBookLoaded check stops later resumes or focus changes
        // from launching again.
        if(hasFocus && !isBookLoaded) {

            // Space is checked only for a book not yet downloaded. If it is still short after
            // deleting all books, the method returns without setting isBookLoaded, so the next
            // resume or focus gain tries again.
            if (!BookManager.getInstance().isBookDownloaded(bookId) && BookEngineActivity.getAvailableInternalMemorySize() < BookEngineActivity.MIN_MEMORY_SIZE) {
                //If book not downloaded and available memory size less than required, try to free some extra space
                BookManager.getInstance().deleteAllBooks();

                //In case if after deleting all books there is not enough free memory - show message
                if (BookEngineActivity.getAvailableInternalMemorySize() < BookEngineActivity.MIN_MEMORY_SIZE) {
                    showNotEnoughMemoryMessage();
                    return;
                }
            }

            //Launch book after everything is ready
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onLaunchBookStarted();

                    // The accelerometer flag is read on the GL thread at launch time, from the
                    // device's declared system features.
                    launchBookWithID(bookId, bookName, bookAssetsPath, bookAssetsVersion, splashPath, globalEffectsVolume, backgroundMusicVolume, narrationEnabled, getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER));
                }
            });

            // Set on the calling thread right after queuing, before the GL runnable runs. A second
            // loadBook in between therefore cannot queue a second launch.
            isBookLoaded = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Force the screen to stay on, rather than letting it dim and shut off
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getStringExtra gives null for a missing key, and the float and boolean extras below fall
        // back to their given defaults.
        this.bookId = getIntent().getStringExtra(PARAM_ID);
        this.bookName = getIntent().getStringExtra(PARAM_BOOK_NAME);
        this.bookAssetsPath = getIntent().getStringExtra(PARAM_ASSETS_PATH);
        this.bookAssetsVersion = getIntent().getStringExtra(PARAM_ASSETS_VERSION);
        this.splashPath = getIntent().getStringExtra(PARAM_SPLASH_PATH);
        this.globalEffectsVolume = getIntent().getFloatExtra(PARAM_GLOBAL_EFFECTS_VOLUME, 1.0f);
        this.backgroundMusicVolume = getIntent().getFloatExtra(PARAM_BACKGROUND_MUSIC_VOLUME, 1.0f);
        this.narrationEnabled = getIntent().getBooleanExtra(PARAM_NARRATION_ENABLED, true);

        // Make folder to store all books
        File bookFolder = new File(getFilesDir(), "books");
        boolean success = true;
        if (!bookFolder.exists()) {
            success = bookFolder.mkdir();
        }
        if (success) {
            Log.d("TAG", "Folder exists: " + bookFolder.getAbsolutePath());
        } else {
            Log.e("TAG", "Can't create folder");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBook();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stored before loadBook so its check sees the new value. Losing focus does not close the
        // book.
        this.hasFocus = hasFocus;
        loadBook();
    }

    @Override
    public void onClick(View v) {
        BookEngineActivity.close();
    }
}
