package com.ralvilia.resumebuilder.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class Utils {

    /**
     * Asks the media scanner to look at the path again, so a renamed or deleted file is added to
     * or dropped from the media index.
     */
    public static void refreshFiles(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
