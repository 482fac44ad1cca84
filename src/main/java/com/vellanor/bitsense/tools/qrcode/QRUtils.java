/*
 * Builds the bitmap with ZXing: QRCodeWriter turns the text into a BitMatrix, whose bits are
 * copied into an ARGB pixel array and then into a new Bitmap.
 */
package com.vellanor.bitsense.tools.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QRUtils {

    /**
     * A black-on-white QR code of the text, size by size pixels, or null when it can't be encoded.
     */
    public static Bitmap encodeAsBitmap(String text, int size) {
        BitMatrix matrix;
        try {
            // Empty text or a bad size makes ZXing throw here; both are caught so the caller gets
            // null instead of a crash.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major layout: pixel (x, y) is at index y * width + x, e.g. x 3, y 2 in a 100-wide
        // matrix gives 203, the order setPixels reads with stride width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
