/*
 * Keeps picked images within a size limit. checkImageSizeLimit measures the file in whole
 * megabytes and calls resizeImage only when that exceeds 15. resizeImage scales the bitmap, writes
 * it as PNG to a new file and measures that file again. When the rewritten file is still too
 * large, or writing it failed, the user sees a toast and the caller gets null, so callers must
 * handle a null result.
 */
package com.welmelio.mycity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.welmelio.mycity.qa.R;
import com.ralvitia.commonlibrary.image.ImageData;
import com.ralvitia.commonlibrary.image.ImagePickerKt;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageResizeUtilsKt {
    public static final int IMAGE_SIZE_LIMIT = 15;
    private static final int TARGET_SIZE = 1440;

    public static final ImageData checkImageSizeLimit(Context context, ImageData imageData) {
        // The literal 15 matches IMAGE_SIZE_LIMIT. Because getFileSize truncates, a
        // 15,900,000-byte file reads as 15 and is returned unchanged.
        if (getFileSize(new File(imageData.getImagePath())) > 15) {
            return resizeImage(context, imageData);
        }
        return imageData;
    }

    public static final ImageData resizeImage(Context context, ImageData imageData) {
        ImageData resizedImageData = scaleAndResizeImage(context, imageData);
        if (resizedImageData != null) {
            // The limit is checked again on the rewritten file, because PNG output can still be
            // large after scaling.
            if (getFileSize(new File(resizedImageData.getImagePath())) <= 15) {
                return resizedImageData;
            } else {
                Toast.makeText(context, context.getString(R.string.srtype_info_photo_upload_restriction), Toast.LENGTH_SHORT).show();
                return null;
            }
        } else {
            Toast.makeText(context, context.getString(R.string.srtype_info_photo_upload_restriction), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    // Scales the bitmap down and writes it as PNG to a new image file; null when writing fails
    private static final ImageData scaleAndResizeImage(Context context, ImageData imageData) {
        Bitmap bitmap = ImagePickerKt.scaleBitmap(imageData.getBitmap(), TARGET_SIZE);
        // The path of the target file is read only after createImageFile has run. A null path
        // becomes the empty string, and opening a FileOutputStream on it throws, which ends in the
        // catch and returns null.
        ImagePickerKt.createImageFile(context);
        String path = ImagePickerKt.getCameraImagePath(context);
        try {
            if (path == null) {
                path = "";
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                // When the scaled bitmap is null nothing is written, yet an ImageData with a null
                // bitmap and this path is still returned.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            return new ImageData(bitmap, null, path);
        } catch (Exception e) {
            return null;
        }
    }

    // File size in whole megabytes
    public static final int getFileSize(File file) {
        // Divides by 1,000,000 (decimal megabytes) with truncation, so 15,999,999 bytes gives 15
        // and 16,000,000 gives 16.
        return (int) ((file.length() / ((long) 1000)) / ((long) 1000));
    }
}
