/*
 * Robolectric shadows for `PdfRenderer` and its `Page`, registered through the test's `@Config`.
 * The constructor reads the whole file behind the descriptor, rejects anything not starting with
 * `%PDF-`, counts page objects and takes the size from the first matching MediaBox. `openPage`
 * builds a real `Page` by reflection and copies that size into the page's shadow, so every page
 * reports the same width and height. Rendering and closing do nothing, so a bitmap keeps whatever
 * the caller drew into it.
 */
package com.welmelio.mycity.remote;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands for the device's PDF engine (android.graphics.pdf.PdfRenderer, native code the test
 * runtime lacks): it reads the file, refuses what is not a PDF, counts its page objects and takes
 * the page size from its MediaBox; a page draws as a blank sheet of that size.
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {

    /**
     * The `(?!s)` lookahead skips the page-tree node: "/Type /Page" counts, "/Type/Pages" does
     * not.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    /**
     * Only a box that starts at "0 0" matches; for example "/MediaBox [0 0 300 400]" gives width
     * 300 and height 400.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*0\\s+0\\s+(\\d+)\\s+(\\d+)");

    @RealObject
    private PdfRenderer real;
    private int pageCount;
    /**
     * Width and height keep these defaults when no MediaBox matches.
     */
    private int width = 612;
    private int height = 792;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(input.getFileDescriptor())) {
            in.transferTo(bytes);
        }
        // ISO-8859-1 maps each byte to exactly one character, so binary content decodes without
        // error and the ASCII markers can still be matched.
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF document");
        }
        Matcher pages = PAGE.matcher(text);
        while (pages.find()) {
            pageCount++;
        }
        Matcher box = MEDIA_BOX.matcher(text);
        // Only the first match is used, and every page shares that size.
        if (box.find()) {
            width = Integer.parseInt(box.group(1));
            height = Integer.parseInt(box.group(2));
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Mirrors the platform, which rejects an index outside 0 to `pageCount` - 1.
        if (index < 0 || index >= pageCount) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // `Page`'s constructor is not public, so it is called by reflection; the page shadow turns
        // that constructor into a no-op.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ReflectionHelpers.ClassParameter.from(PdfRenderer.class, real),
                ReflectionHelpers.ClassParameter.from(int.class, index));
        // The size is set on the page's shadow, where its `getWidth` and `getHeight` read it.
        PageStandIn shadow = Shadow.extract(page);
        shadow.width = width;
        shadow.height = height;
        return page;
    }

    @Implementation
    protected void close() {
    }

    /** One page: its size; drawing leaves the bitmap as the caller prepared it. */
    @Implements(PdfRenderer.Page.class)
    public static class PageStandIn {
        /**
         * Package-private, so that `openPage` can set them after building the page.
         */
        int width;
        int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        /**
         * Leaves `destination` untouched, so a page shows whatever the viewer prepared, for
         * example a blank sheet.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
