package com.mikepenz.iconics.k;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Base interface defines the minimal requirements for loading and working with fonts.
 * <p>
 * A font is described by
 * - Associated {@link Typeface}
 * - Associated Font Resource Id
 */
public interface b {
    String a();

    /** Gets the typeface for rendering.*/
    Typeface b();

    /** Returns the font resource ID.*/
    int c();

    /** Default implementations for the interface. */
    final class a {

        /** Loads the font resource as a {@link Typeface}, falling back to {@link Typeface#DEFAULT}. */
        public static Typeface a(b td) {
            Typeface typeface;
            try {
                // Any failure while resolving the font is caught, including a missing resource, so
                // callers always get a typeface.
                typeface = ResourcesCompat.getFont(com.mikepenz.iconics.a.a(), td.c());
            } catch (Throwable t) {
                typeface = null;
            }
            // getFont can also return null. Both a null result and a caught failure fall back to
            // the platform default typeface.
            return typeface != null ? typeface : Typeface.DEFAULT;
        }
    }
}
