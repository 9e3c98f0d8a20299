/*
 * Holds a bitmap, an intent and an image path, any of which may be null. Equality, hashing and the
 * string form are all derived from these three fields, so two holders with equal parts compare
 * equal and hash alike.
 */
package com.ralvitia.commonlibrary.image;

import android.content.Intent;
import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImageData {
    private final Bitmap bitmap;
    private final Intent intent;
    private String imagePath;

    public ImageData(Bitmap bitmap, Intent intent, String imagePath) {
        this.bitmap = bitmap;
        this.intent = intent;
        this.imagePath = imagePath;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final Intent getIntent() {
        return this.intent;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    // Default-argument constructor: bit 4 of the mask selects an empty image path.
    public ImageData(Bitmap bitmap, Intent intent, String imagePath, int mask, DefaultConstructorMarker marker) {
        this(bitmap, intent, (mask & 4) != 0 ? "" : imagePath);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once; otherwise the other object must be an ImageData
        // whose three fields each compare equal null-safely, with two nulls counting as equal.
        if (this != obj) {
            if (obj instanceof ImageData) {
                ImageData imageData = (ImageData) obj;
                if (Intrinsics.areEqual(this.bitmap, imageData.bitmap) && Intrinsics.areEqual(this.intent, imageData.intent) && Intrinsics.areEqual((Object) this.imagePath, (Object) imageData.imagePath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (bitmapHash * 31 + intentHash) * 31 + pathHash, using 0 for a
        // null field; for example, all nulls give 0 and a lone path with hash 5 gives 5, which
        // keeps it consistent with equals.
        Bitmap bitmap = this.bitmap;
        int pathHash = 0;
        int bitmapPart = (bitmap != null ? bitmap.hashCode() : 0) * 31;
        Intent intent = this.intent;
        int intentPart = (bitmapPart + (intent != null ? intent.hashCode() : 0)) * 31;
        String str = this.imagePath;
        if (str != null) {
            pathHash = str.hashCode();
        }
        return intentPart + pathHash;
    }

    @Override
    public String toString() {
        return "ImageData(bitmap=" + this.bitmap + ", intent=" + this.intent + ", imagePath=" + this.imagePath + ")";
    }
}
