/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity of the Android Image Cropper
 * library, which is not served. A minimal screen with no layout: it asks the system at once for an
 * image to pick (ACTION_GET_CONTENT, image/*). The picked image is decoded, scaled down to fit the
 * requested size (keeping its aspect ratio; with no requested size it keeps its own size), saved
 * as a JPEG file in the cache directory and returned with RESULT_OK, its file Uri in the data
 * (read with CropImage.getActivityResult). A cancelled pick, or a file that is not an image,
 * returns RESULT_CANCELED. Started by CropImage.ActivityBuilder.start; needs the manifest entry
 * <activity android:name="com.theartofdev.edmodo.cropper.CropImageActivity"/>.
 */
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

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // A screen recreated while the picker is open is already waiting for its result.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        Uri saved = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                saved = saveScaled(data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (saved != null) {
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, saved));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Returns the Uri of the saved file, or null when the picked file is not an image.
     */
    private Uri saveScaled(Uri source) throws IOException {
        Bitmap bitmap;
        InputStream in = getContentResolver().openInputStream(source);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        if (bitmap == null) {
            return null;
        }

        int requestedWidth = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        int requestedHeight = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        if (requestedWidth > 0 && requestedHeight > 0
                && (bitmap.getWidth() > requestedWidth || bitmap.getHeight() > requestedHeight)) {
            float scale = Math.min((float) requestedWidth / bitmap.getWidth(),
                    (float) requestedHeight / bitmap.getHeight());
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
