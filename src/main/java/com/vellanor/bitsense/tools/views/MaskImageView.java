/*
 * Offers two independent effects for a picture. setGaussBlur only builds Glide request options
 * around a private Blur transformation; the caller applies them to its own load. The mask is drawn
 * in onDraw after the image, so it covers whatever the image shows. setMaskColor and showMask only
 * store state and invalidate, so the next draw picks it up.
 */
package com.vellanor.bitsense.tools.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * An ImageView for backgrounds: setGaussBlur() gives Glide options that blur the loaded picture,
 * and showMask() lays a colour (setMaskColor) over it.
 */
public class MaskImageView extends AppCompatImageView {

    /**
     * Resolved ARGB colour, 0 (fully transparent) until setMaskColor runs, so showMask alone
     * leaves the image unchanged.
     */
    private int maskColor;
    /**
     * Set by showMask; nothing in this class clears it.
     */
    private boolean maskShown;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RequestOptions setGaussBlur() {
        return RequestOptions.bitmapTransform(new Blur());
    }

    public void setMaskColor(@ColorRes int colorRes) {
        maskColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void showMask() {
        maskShown = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskShown) {
            // Fills the whole canvas, blended over the image: a semi-transparent colour tints it
            // and an opaque one hides it.
            canvas.drawColor(maskColor);
        }
    }

    /**
     * Blurs by shrinking the picture eight times and stretching it back with filtering.
     */
    private static class Blur extends BitmapTransformation {
        /**
         * Fixed bytes fed into Glide's disk-cache key, so blurred results are stored apart from
         * other transformations of the same source.
         */
        private static final byte[] ID = "com.vellanor.bitsense.tools.views.MaskImageView.Blur".getBytes();

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Integer division by eight with a floor of one pixel: a 1000×600 picture shrinks to
            // 125×75, and a 5×5 one to 1×1.
            int width = Math.max(1, toTransform.getWidth() / 8);
            int height = Math.max(1, toTransform.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            // Scaled back to the source size with filtering, so the lost detail reads as blur;
            // outWidth and outHeight are not used.
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // All Blur instances count as equal, so Glide's memory cache can match a request to an
            // earlier result.
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            // The same hash for every instance, consistent with equals.
            return Blur.class.hashCode();
        }
    }
}
