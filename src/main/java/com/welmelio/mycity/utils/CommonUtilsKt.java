/*
 * Stateless helpers that read an asset file into a UTF-8 string, inflate a layout without
 * attaching it, look up drawables by resource name in the app's own package, and check for
 * fingerprint hardware. The two getDrawableFromString overloads rely on getResourceId and treat
 * any id that is not positive as not found.
 */
package com.welmelio.mycity.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.core.content.res.ResourcesCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.InputStream;

import kotlin.text.Charsets;

// Common Utility Functions
public final class CommonUtilsKt {

    /**
     * Reads file from assets and return data in json format
     */

    public static final String getJsonFromAssets(@NotNull AssetManager assets, @NotNull String fileName) {
        // Stays null if opening or reading the asset throws, so callers must handle a null result.
        String json = null;
        try {
            InputStream is = assets.open(fileName);
            // The buffer is sized from available() and filled with a single read call before the
            // bytes are decoded.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, Charsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }


    public static final View inflate(@NotNull ViewGroup parent, @LayoutRes int layoutRes) {
        // Passing false for attachToRoot means the parent only supplies layout params, and the
        // caller must add the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return view;
    }

    /**
     * Render Drawable from String
     */
    @Nullable
    public static final Drawable getDrawableFromString(@NotNull Context context, String drawableString, boolean isMipMap) {
        Drawable drawable = null;
        // Chooses the resource folder to search. For example, "ic_home" with isMipMap true is
        // looked up as mipmap/ic_home in this app's package.
        String drawableType = isMipMap ? "mipmap" : "drawable";
        String packageName = context.getPackageName();
        int resId = getResourceId(context, drawableString, drawableType, packageName);
        // getIdentifier returns 0 for an unknown name and getResourceId returns -1 on an
        // exception, so both cases give a null drawable.
        if (resId > 0) {
            drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        }
        return drawable;
    }

    /**
     * Same lookup as the overload above, always in the drawable folder.
     */
    @Nullable
    public static final Drawable getDrawableFromString(@NotNull Context context, String drawableString) {
        Drawable drawable = null;
        String packageName = context.getPackageName();
        int resId = getResourceId(context, drawableString, "drawable", packageName);
        if (resId > 0) {
            drawable = ResourcesCompat.getDrawable(context.getResources(), resId, null);
        }
        return drawable;
    }

    /**
     * Returns the resource id, 0 when no resource matches, or -1 if the lookup throws.
     */
    public static final int getResourceId(@NotNull Context context, String variableName, @NotNull String resourcename, @NotNull String packageName) {
        int identifier;
        try {
            identifier = context.getResources().getIdentifier(variableName, resourcename, packageName);
        } catch (Exception exception) {
            exception.printStackTrace();
            identifier = -1;
        }

        return identifier;
    }

    /**
     * Checks whether the device has fingerprint hardware.
     */
    public static final boolean checkFingerPrintHardware(@NotNull Context context) {
        // Stays false below API 23, or when no fingerprint service is returned.
        boolean isFingerPrintSupported = false;
        // fingerprint api is only supported in versions 6.0 and above.
        // check if Fingerprint api supported or not based on Build Version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //if the manager is NULL, the device doesn't support the Fingerprint APIs
            //and the value stays false
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null) {
                isFingerPrintSupported = fingerprintManager.isHardwareDetected();
            }
        }
        return isFingerPrintSupported;
    }

}
