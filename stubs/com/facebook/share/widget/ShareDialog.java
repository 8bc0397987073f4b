// Stand-in for the Facebook SDK's share dialog (sharing is a service that is not rebuilt): it records each content it is
// asked to show, with the mode, in the order shown.
package com.facebook.share.widget;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialog {
    public enum Mode {
        AUTOMATIC
    }

    public static final class Shown {
        public final Object content;
        public final Mode mode;

        Shown(Object content, Mode mode) {
            this.content = content;
            this.mode = mode;
        }
    }

    private static final List<Shown> shown = new ArrayList<>();

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    // Link content can always be shared (through the web dialog when no app is there).
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void show(Object content, Mode mode) {
        // Shows nothing, unlike the SDK; the content is only recorded.
        shown.add(new Shown(content, mode));
    }

    public static List<Shown> getShown() {
        return Collections.unmodifiableList(shown);
    }
}
