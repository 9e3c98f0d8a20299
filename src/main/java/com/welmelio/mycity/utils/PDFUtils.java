/*
 * Copies a bundled PDF asset into the app cache directory under the same file name, using
 * CopyAssetThreadImpl. The Handler is created on the calling thread, so this must be called from a
 * thread with a Looper, such as the main thread. On success nothing happens; on failure the stack
 * trace is logged and the exception message is shown in a toast.
 */
package com.welmelio.mycity.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import es.voghdev.pdfviewpager.library.asset.CopyAsset;
import es.voghdev.pdfviewpager.library.asset.CopyAssetThreadImpl;

import java.io.File;

public final class PDFUtils {
    public static final PDFUtils INSTANCE = new PDFUtils();

    private PDFUtils() {
    }

    public final void openPDFFromAssets(final Context context, String assetName) {
        CopyAsset copyAsset = new CopyAssetThreadImpl(context, new Handler(), new CopyAsset.Listener() {
            @Override
            public void success(String assetName, String destinationPath) {
                // Nothing to do once the asset has been copied
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, e.getMessage(), 1).show();
            }
        });
        // An existing file of the same name in the cache is the target of the copy.
        copyAsset.copy(assetName, new File(context.getCacheDir(), assetName).getAbsolutePath());
    }
}
