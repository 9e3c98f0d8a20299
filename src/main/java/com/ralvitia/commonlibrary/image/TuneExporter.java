/*
 * Copies raw audio resources into a Tunes folder under the app's private files directory and
 * returns the names of the copies that succeeded. The copies are named tune1.mp3, tune2.mp3 and so
 * on, by their position in the input list. Each resource is streamed in 1024-byte chunks, and I/O
 * failures are printed and skipped rather than thrown.
 */
package com.ralvitia.commonlibrary.image;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

public final class TuneExporter {
    public final List<String> copyTunesToFiles(Context context, List<Integer> newnotification) {
        ArrayList<String> toReturnPaths = new ArrayList<>();
        int cnt = 0;
        for (Number intValue : newnotification) {
            int tuneRawId = intValue.intValue();
            // The counter grows even for failed copies, so the names in the result can have gaps,
            // such as tune1.mp3 and tune3.mp3 when the second copy fails.
            cnt++;
            File dir = new File(context.getFilesDir().toString() + "/Tunes");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // An unknown resource ID is not caught here, so it ends the whole call with the
            // exception from openRawResource.
            InputStream iS = context.getResources().openRawResource(tuneRawId);
            String tuneName = "tune" + cnt + ".mp3";
            String tuneAbsolutePath = context.getFilesDir().toString() + "/Tunes/" + tuneName;
            OutputStream myOutput = null;
            boolean copied = true;
            try {
                // An existing file with the same name is overwritten; if the file cannot be
                // opened, the input is still read to the end but nothing is written.
                myOutput = new FileOutputStream(tuneAbsolutePath);
            } catch (FileNotFoundException e) {
                copied = false;
                e.printStackTrace();
            }
            byte[] buffer = new byte[1024];
            Ref.IntRef length = new Ref.IntRef();
            try {
                while (true) {
                    int readCount = iS.read(buffer);
                    length.element = readCount;
                    // read returns -1 at the end of the stream; a write failure marks the copy as
                    // failed but keeps the loop going.
                    if (readCount <= 0) {
                        break;
                    } else if (myOutput != null) {
                        try {
                            myOutput.write(buffer, 0, length.element);
                        } catch (IOException e) {
                            copied = false;
                            e.printStackTrace();
                        }
                    }
                }
                // A name is added only when the file was opened and reading and writing finished
                // without an IOException.
                if (copied) {
                    toReturnPaths.add(tuneName);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (myOutput != null) {
                try {
                    myOutput.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (myOutput != null) {
                try {
                    myOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                iS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return toReturnPaths;
    }
}
