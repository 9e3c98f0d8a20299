// Stand-in for es.voghdev.pdfviewpager's CopyAssetThreadImpl (library not served here): copies the
// asset on a worker thread and reports success or failure through the given Handler's thread.
package es.voghdev.pdfviewpager.library.asset;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyAssetThreadImpl implements CopyAsset {
    private final Context context;
    private final Handler handler;
    private final Listener listener;

    public CopyAssetThreadImpl(Context context, Handler handler, Listener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void copy(final String assetName, final String destinationPath) {
        new Thread(() -> {
            try {
                File destination = new File(destinationPath);
                File parent = destination.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = context.getAssets().open(assetName);
                     OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                handler.post(() -> listener.success(assetName, destinationPath));
            } catch (Exception e) {
                handler.post(() -> listener.failure(e));
            }
        }).start();
    }
}
