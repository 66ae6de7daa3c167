// Stand-in for the PDF renderer's document (see README): only its outline entries.
package com.shockwave.pdfium;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    public static class Bookmark {
        /** Child bookmarks. */
        public final List<Bookmark> a = new ArrayList<>();
        /** Title. */
        public String b;
        /** Zero-based page index. */
        public long c;
    }
}
