/*
 * Applies typefaces to TextViews. overrideFonts sets the system light sans-serif family on each
 * non-null view. get loads named font files from the fonts folder of the app's assets and caches
 * them by name, so each file is read once, and setCustomFont applies such a cached font.
 */
package com.vellanor.bitsense.tools.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Hashtable;

public class FontManager {
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    private FontManager() {}

    public static void overrideFonts(final TextView...views) {
        Typeface regularTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

        if (views == null) {
            return;
        }

        for (TextView view : views) {
            if (view == null) {
                continue;
            }
            try {
                view.setTypeface(regularTypeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Typeface get(Context context, String name) {
        // Locking the cache makes the check-and-load atomic, so two threads cannot both load the
        // same font.
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Typeface t = Typeface.createFromAsset(context.getAssets(),
                        String.format("fonts/%s", name));
                cache.put(name, t);
            }

            return cache.get(name);
        }
    }

    public static boolean setCustomFont(Context context, TextView textView, String font) {
        textView.setTypeface(get(context, font));
        return true;
    }
}
