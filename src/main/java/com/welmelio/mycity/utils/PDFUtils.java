package com.welmelio.mycity.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import h.a.a.a.g.a;
import h.a.a.a.g.b;

import java.io.File;

public final class PDFUtils {
    public static final PDFUtils INSTANCE = new PDFUtils();

    private PDFUtils() {
    }

    public final void openPDFFromAssets(final Context context, String assetName) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        a copyAsset = new b(context, new Handler(), new a.a_2() {
            @Override
            public void success(String assetName, String destinationPath) {
                // Nothing to do once the asset has been copied
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(context, e.getMessage(), 1).show();
            }
        });
        copyAsset.a(assetName, new File(context.getCacheDir(), assetName).getAbsolutePath());
    }
}
