// Stand-in for the PDF viewer (see README): its renderer is native code for devices only. It loads
// the document with PDFBox and reports its page count and outline; it draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import c.b.a.a.k.d;
import c.b.a.a.k.f;
import c.b.a.a.n.DocumentSource;

import com.shockwave.pdfium.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private PDDocument document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns PDFBox's document information here, whereas the library returns its own
     * PdfDocument.Meta.
     */
    public PDDocumentInformation getDocumentMeta() {
        return document.getDocumentInformation();
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return bookmarks(document.getDocumentCatalog().getDocumentOutline());
    }

    private List<PdfDocument.Bookmark> bookmarks(PDOutlineNode node) {
        List<PdfDocument.Bookmark> list = new ArrayList<>();
        if (node == null) {
            return list;
        }
        for (PDOutlineItem item : node.children()) {
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark();
            bookmark.b = item.getTitle();
            try {
                PDPage page = item.findDestinationPage(document);
                bookmark.c = page == null ? -1 : document.getPages().indexOf(page);
            } catch (IOException e) {
                bookmark.c = -1;
            }
            bookmark.a.addAll(bookmarks(item));
            list.add(bookmark);
        }
        return list;
    }

    /** Configures and loads a document. */
    public class b_2 {
        public final DocumentSource source;
        /** The page to open at. */
        public int h;
        public boolean c_4, i, j;
        public d e;
        public f f;
        public c.b.a.a.m.a_2 l;

        public b_2(DocumentSource source, Object unused) {
            this.source = source;
        }

        /** Loads the document, then tells e its page count and f the page shown. */
        public void a() {
            // Runs on the calling thread, so both listeners have been called when it returns; the
            // library decodes in a background task instead.
            try {
                document = source.load(getContext());
            } catch (IOException e) {
                Log.e("PDFView", "load failed", e);
                return;
            }
            int pages = document.getNumberOfPages();
            e.e(pages);
            f.l(h, pages);
        }
    }
}
