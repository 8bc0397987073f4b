package app.device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

import com.rcs.socialclub.tv.R;
import timber.log.Timber;

/**
 * Screen metrics read once from the context at construction. They are not updated afterwards.
 */
public class DeviceScreen {

	/**
	 * The display density of the device, in DPI.
	 */
	public int densityDpi;

	/**
	 * The reference width, in pixels.
	 */
	public final int referenceWidth;

	/**
	 * The screen size bucket: small, normal, large or xlarge.
	 */
	public final String screenSizeName;

	/**
	 * The filter pixel size, read from resources.
	 */
	public float pixelSize = 30.0f;

	/**
	 * The filter fractional width, read from resources.
	 */
	public float fractionalWidth = 0.02f;

	/**
	 * The highest video resolution the display shows in full: 2160, 1080 or 720 lines.
	 */
	public int maxResolution;

	public final Context context;

	/**
	 * Reads the screen metrics of the given context.
	 */
	public DeviceScreen(Context context) {
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			screenSizeName = "xlarge";
			Timber.tag("Device").d("Screen Size: X-Large");

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			screenSizeName = "large";

			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			screenSizeName = "normal";
			Timber.tag("Device").d("Screen Size: Normal");
			break;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			screenSizeName = "small";

			break;
		default:
			// Unknown size buckets, including UNDEFINED, are treated as "large".
			screenSizeName = "large";

		}

		densityDpi = context.getResources().getDisplayMetrics().densityDpi;

		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		// The measured size is not stored. Only the fixed 720 reference width is kept.
		manager.getDefaultDisplay().getSize(size);
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		int lines = Math.min(size.x, size.y);
		maxResolution = lines >= 2160 ? 2160 : lines >= 1080 ? 1080 : 720;

		referenceWidth = 720;
		TypedValue outValue = new TypedValue();
		// resolveRefs is true, so resource references resolve to their final value before being
		// read as floats. This overwrites the field defaults.
		context.getResources().getValue(R.dimen.filter_pixel_size, outValue, true);
		pixelSize = outValue.getFloat();
		context.getResources().getValue(R.dimen.filter_fractional_width, outValue, true);
		fractionalWidth = outValue.getFloat();

	}

	/**
	 * Maps density to one of three asset buckets. For example, 320 dpi on xlarge gives 480, 120
	 * dpi on a non-xlarge screen gives 114, and 160 dpi gives 240.
	 */
	public int getDpiBucket() {

		int dpi;
		if (densityDpi >= 480 || (densityDpi >= 320 && "xlarge".equals(screenSizeName))) {
			dpi = 480;
		} else if (densityDpi == 120 && !"xlarge".equals(screenSizeName)) {
			dpi = 114;
		} else {
			dpi = 240;
		}
		return dpi;

	}

	/**
	 * Reads the system resources rather than the constructor's context. This is true for large and
	 * xlarge.
	 */
	public boolean isLargeScreen() {
		return (Resources.getSystem().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public String getScreenSizeType() {
		return screenSizeName;
	}

	/**
	 * The device is a TV.
	 */
	public boolean isTv() {
		android.app.UiModeManager uiMode = (android.app.UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		return uiMode != null && uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}

	/**
	 * A large screen that is not a TV.
	 */
	public boolean isTablet() {
		return isLargeScreen() && !isTv();
	}

	/**
	 * The screen is in landscape.
	 */
	public boolean isHorizontal() {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The width content thumbnails are asked for in: the theme's, else half the reference width.
	 */
	public int getThumbnailWidth() {
		int themeWidth = app.content.config.ConfigurationManager.themeConfig != null
				? app.content.config.ConfigurationManager.themeConfig.getContentThumbWidth() : 0;
		return themeWidth > 0 ? themeWidth : referenceWidth / 2;
	}

}
