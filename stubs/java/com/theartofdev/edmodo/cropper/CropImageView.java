/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageView of the Android Image Cropper library,
 * which is not served. Only its Guidelines setting is named by the app (through the CropImage
 * builder); the stand-in crop screen draws no crop window, so no guidelines are shown.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    /**
     * When the crop window shows its guidelines.
     */
    public enum Guidelines {
        ON
    }
}
