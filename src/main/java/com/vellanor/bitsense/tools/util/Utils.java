/*
 * Text check plus bitmap sharing: saveImage writes the bitmap to the app cache and returns a
 * FileProvider Uri, which shareImageUri hands to a chooser with read access granted.
 */
package com.vellanor.bitsense.tools.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Writes the bitmap as a PNG under the cache folder "images" and returns its content Uri, or
     * null when it could not be written.
     */
    public static Uri saveImage(Context context, Bitmap image) {
        // Every call writes the same file name, so a later save replaces the earlier image.
        File folder = new File(context.getCacheDir(), "images");
        try {
            folder.mkdirs();
            File file = new File(folder, "shared_image.png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 does not change the output.
                image.compress(Bitmap.CompressFormat.PNG, 90, stream);
            }
            // The authority is the package name plus ".fileprovider"; a FileProvider with that
            // authority must cover the cache images folder, or this throws
            // IllegalArgumentException and null is returned.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Offers the image to the apps that can receive one. A null Uri shares nothing.
     */
    public static void shareImageUri(Context context, Uri uri) {
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not read the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        context.startActivity(Intent.createChooser(intent, null));
    }
}
