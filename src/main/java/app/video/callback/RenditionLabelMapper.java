/*
 * Turns a ContentInfo into a LabeledItem of title and format for the rendition choice list. A null
 * input gets the generic rendition label instead of a title. When no format is available, the
 * format is "square", the lowercased name of SQUARE.
 */
package app.video.callback;

import android.content.Context;

import app.content.model.ContentInfo;
import app.share.LabeledItem;

import com.rcs.socialclub.tv.R;

public final class RenditionLabelMapper implements h.a.j0.g_2 {
    public final Context context;

    public RenditionLabelMapper(Context context2) {
        this.context = context2;
    }

    @Override
    public final Object apply(Object obj) {
        Context context2 = this.context;
        ContentInfo contentInfo = (ContentInfo) obj;
        String str = (contentInfo != null) ? contentInfo.getTitle() : context2.getString(R.string.rendition);
        String j = (String) h.a.t.h(contentInfo).f(ContentInfo::getFormat).j(VideoFormat.SQUARE.name().toLowerCase());
        return new LabeledItem<>(str, j);
    }
}
