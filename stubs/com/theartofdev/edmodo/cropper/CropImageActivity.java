// Stand-in for the image cropper library's crop activity (not served): with no source image it asks the system for one, then
// crops it to the options' aspect ratio (centred), scales it to fit the asked size and saves it in the cache folder; the result
// goes back under CROP_IMAGE_EXTRA_RESULT (RESULT_OK, or 204 with the error).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import e.p.a.a.d_2;
import e.p.a.a.f_2;

public class CropImageActivity extends Activity {
    public static final int PICK_IMAGE_REQUEST = 200;
    public static final int CROP_ERROR_RESULT = 204;

    private f_2 options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = bundle != null ? (Uri) bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE") : null;
        options = bundle != null ? (f_2) bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS") : null;
        if (options == null) {
            options = new f_2();
        }
        if (savedInstanceState != null) {
            return;
        }
        if (source != null) {
            crop(source);
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // Only asks for a pick through ACTION_GET_CONTENT, whereas the library offers a
            // chooser of camera and gallery apps.
            startActivityForResult(pick, PICK_IMAGE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                crop(data.getData());
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void crop(Uri source) {
        Intent result = new Intent();
        try {
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("Failed to load image: " + source);
            }
            // The crop area is chosen without the user: the largest centred part with the options'
            // aspect ratio, whereas the library shows a crop view in which the user moves and
            // sizes the crop window.
            Bitmap cropped = resize(cropToAspect(bitmap));
            // Always writes a new file in the cache folder, whereas the library writes to the
            // output address the options give, when they give one.
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis()
                    + (options.J == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
            try (OutputStream out = new FileOutputStream(file)) {
                // Quality is fixed at 90 here, whereas the library uses the output quality set in
                // the options.
                cropped.compress(options.J, 90, out);
            }
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new d_2(Uri.fromFile(file), null));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new d_2(null, e));
            setResult(CROP_ERROR_RESULT, result);
        }
        finish();
    }

    // The largest centred part of the image that has the options' aspect ratio.
    private Bitmap cropToAspect(Bitmap bitmap) {
        if (!options.o) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = (int) ((long) width * options.q / options.p);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * options.p / options.q);
        }
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
    }

    // Scales the crop down to fit inside the asked size, keeping its aspect ratio.
    private Bitmap resize(Bitmap bitmap) {
        if (options.N != CropImageView.j_2.RESIZE_INSIDE || options.L <= 0 || options.M <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) options.L / bitmap.getWidth(), (float) options.M / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
