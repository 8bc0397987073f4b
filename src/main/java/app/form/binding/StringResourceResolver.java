/*
 * Resolver backed by Android string resources. A name with no resource id throws ResolveException
 * so PlistLoader tries the next resolver, while a found id whose getString call fails is logged
 * and still counts as resolved.
 */
package app.form.binding;

import android.content.Context;

import app.share.DimensionUtils;

import com.dd.plist.NSObject;

import timber.log.Timber;

public class StringResourceResolver implements PlistLoader.Resolver {

    private final Context context;

    public StringResourceResolver(Context context) {
        this.context = context;
    }

    @Override
    public NSObject resolve(String key) throws ResolveException {
        int resourceId = DimensionUtils.getStringResId(context, key);
        if (resourceId == 0) {
            throw new ResolveException("couldn't resolve string '" + key + "'");
        }
        String resolved = "";
        try {
            resolved = context.getString(resourceId);
        } catch (Exception e) {
            Timber.e(e);
        }
        return NSObject.fromJavaObject(resolved);
    }
}
