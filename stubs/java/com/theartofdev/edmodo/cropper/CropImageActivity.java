/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity of the Android Image Cropper
 * library, which is not served. A minimal screen with no layout: it asks the system at once for an
 * image to pick (ACTION_GET_CONTENT, image/*). The picked image is decoded, scaled down to fit the
 * requested size (keeping its aspect ratio), saved as a JPEG file in the cache directory and
 * returned with RESULT_OK, its file Uri in the data (read with CropImage.getActivityResult). A
 * cancelled pick, or a file that cannot be read, returns RESULT_CANCELED. Started by
 * CropImage.ActivityBuilder.start; needs the manifest entry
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
        setTitle(getIntent().getCharSequenceExtra(CropImage.EXTRA_TITLE));
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri saved = null;
        if (resultCode == RESULT_OK) {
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

    private Uri saveScaled(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();

        int requestedWidth = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        int requestedHeight = getIntent().getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        if (bitmap.getWidth() > requestedWidth || bitmap.getHeight() > requestedHeight) {
            float scale = Math.min((float) requestedWidth / bitmap.getWidth(),
                    (float) requestedHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }

        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return Uri.fromFile(file);
    }
}
