package app.core.ui.common;

import android.content.Context;

/**
 * A value that is known only against a context, such as a text resource.
 */
public interface ContextualValue {
    /**
     * Returns a plain Object, so each caller casts the result to the type it expects.
     */
    Object resolve(Context context);
}
