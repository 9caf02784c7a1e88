/*
 * Replaces PdfRenderer under Robolectric. The constructor reads the whole file, rejects anything
 * not starting with the PDF header, and records one width and height for each page dictionary in
 * which the regex finds a MediaBox. getPageCount returns that list's size. openPage builds a real
 * Page object whose shadow takes its size from the list by index. Rendering and closing do
 * nothing, so page bitmaps stay as they were.
 */
package com.rf.magazine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-only: Robolectric has no PdfRenderer (the platform's pdfium is not in the host), so this
 * shadow reads the pages and their MediaBox sizes from the PDF itself and renders nothing onto the
 * page bitmaps.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * Matches /Type /Page followed, before any '>', by a four-number MediaBox. \b keeps /Pages
     * nodes out. A MediaBox written before /Type, inherited from a parent, or past a '>' is not
     * matched, and that page is not counted.
     */
    private static final Pattern MEDIA_BOX = Pattern.compile("/Type\\s*/Page\\b[^>]*?/MediaBox\\s*\\[\\s*(\\S+)\\s+(\\S+)\\s+(\\S+)\\s+(\\S+)\\s*\\]");

    @RealObject
    private PdfRenderer realRenderer;
    /**
     * One {width, height} per matched page, in file order, so list index equals openPage's index.
     */
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The descriptor is read to its end in 8 KB chunks.
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        }
        // ISO-8859-1 maps each byte to exactly one char, so binary stream data cannot break the
        // decoding or the regex scan.
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF document");
        }
        Matcher page = MEDIA_BOX.matcher(text);
        while (page.find()) {
            // Width is x2 minus x1 and height is y2 minus y1, cut to int: [0 0 595.3 841.9] gives
            // 595 by 841.
            pageSizes.add(new int[]{
                    (int) (Double.parseDouble(page.group(3)) - Double.parseDouble(page.group(1))),
                    (int) (Double.parseDouble(page.group(4)) - Double.parseDouble(page.group(2)))});
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Calls Page's constructor, passing the renderer as the inner class's outer instance;
        // Robolectric routes this to ShadowPage's __constructor__, which looks up the size.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // An index past the pages found makes pageSizes.get throw IndexOutOfBoundsException.
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /**
         * Draws nothing; the destination bitmap keeps its previous pixels.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
