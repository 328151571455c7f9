/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImage of the Android Image Cropper library,
 * which is not served. CropImage.activity() gives a builder of the crop screen's options;
 * start(Context, Fragment) starts CropImageActivity for a result to that fragment with
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE. That screen lets the user pick an image, scales it down to fit
 * the requested size and saves it as a JPEG in the cache directory; getActivityResult(data)
 * then gives the saved file's Uri. There is no crop window: the whole picked image is kept, so
 * the guidelines and the crop menu button's title and icon are taken but have nothing to show;
 * the activity title is used as the screen's title.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_TITLE = "com.theartofdev.edmodo.cropper.TITLE";
    static final String EXTRA_REQUESTED_WIDTH = "com.theartofdev.edmodo.cropper.REQUESTED_WIDTH";
    static final String EXTRA_REQUESTED_HEIGHT = "com.theartofdev.edmodo.cropper.REQUESTED_HEIGHT";
    static final String EXTRA_RESULT_URI = "com.theartofdev.edmodo.cropper.RESULT_URI";

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * The result of the crop screen in the data of its RESULT_OK, or null when there is no data
     * (the screen was cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI));
    }

    public static final class ActivityBuilder {

        private CharSequence activityTitle;
        private int requestedWidth;
        private int requestedHeight;

        private ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence activityTitle) {
            this.activityTitle = activityTitle;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(CharSequence title) {
            return this;
        }

        /**
         * The saved image is scaled down to fit inside this size, keeping its aspect ratio. A
         * smaller image is kept at its own size.
         */
        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            this.requestedWidth = reqWidth;
            this.requestedHeight = reqHeight;
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonIcon(int drawableResource) {
            return this;
        }

        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(EXTRA_TITLE, activityTitle);
            intent.putExtra(EXTRA_REQUESTED_WIDTH, requestedWidth);
            intent.putExtra(EXTRA_REQUESTED_HEIGHT, requestedHeight);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /**
         * The Uri of the saved JPEG file.
         */
        public Uri getUri() {
            return uri;
        }
    }
}
