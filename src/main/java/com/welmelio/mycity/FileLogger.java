/*
 * Writes network response logs to files in the app's private files directory, acting as the
 * NetworkConfig response printer. print prepares the file, deleting an existing one unless
 * appending is asked for. writeFile then opens the file through openFileOutput and writes the
 * text. Write failures are logged, and any other failure in print is rethrown unchanged.
 */
package com.welmelio.mycity;

import android.content.Context;
import android.util.Log;

import com.ralvitia.networklib.network.NetworkConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class FileLogger implements NetworkConfig.ResponsePrinter {
    private final Context context;

    @Override
    public void print(String fileName, String log, boolean shouldAppend) {
        try {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fileName, "fileName");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(log, "log");
            File file = new File(this.context.getFilesDir(), fileName);
            boolean exists = file.exists();
            // exists stays true only when delete fails. So createNewFile runs for a missing file
            // or one just deleted, and a file that cannot be deleted is written as it is.
            if (exists && !shouldAppend) {
                exists = !file.delete();
            }
            if (!exists) {
                file.createNewFile();
            }

            this.writeFile(log, this.context, fileName);
        } catch (Throwable thrown) {
            // rethrow never returns, so this throw only satisfies the compiler; a checked
            // IOException from createNewFile leaves print unwrapped.
            throw rethrow(thrown);
        }
    }

    private final void writeFile(String data, Context context, String fileName) {
        try {
            // The writer is closed in finally even if write throws; an IOException from opening,
            // writing or closing is logged, not thrown.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(fileName, 32768));
            try {
                outputStreamWriter.write(data);
            } finally {
                outputStreamWriter.close();
            }
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e);
        }

    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public FileLogger(Context context) {
        super();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}
