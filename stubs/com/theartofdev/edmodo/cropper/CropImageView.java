// Stand-in for the image cropper library's crop view types, under the names the code calls (the library is not served):
// b the crop result, c_2 the crop shape, j_2 how the output is sized.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    // The crop result: b the cropped image's address, c the error when cropping failed.
    public static class b {
        public final Uri b;
        public final Exception c;

        public b(Uri uri, Exception error) {
            this.b = uri;
            this.c = error;
        }
    }

    // The crop shape.
    public enum c_2 {
        RECTANGLE,
        OVAL
    }

    // How the output size is met: RESIZE_INSIDE scales the crop down to fit inside the asked size.
    public enum j_2 {
        NONE,
        RESIZE_INSIDE
    }
}
