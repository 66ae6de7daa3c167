/*
 * Displays a single PDF chosen through the system picker, opened from a URI rather than a File.
 * MainActivity passes the URI string in the "position" extra and a display name in "fileName". The
 * activity implements f and d. Its callback e logs the document's bookmark tree, and l records the
 * current page and sets the title to the file name.
 */
package com.elmemex.pdfreader;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.k.d;
import c.b.a.a.k.f;
import c.b.a.a.n.c_2;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;

import java.util.List;

public class BrowseActivity extends AppCompatActivity implements f, d {


    public PDFView pdfView;
    public String logTag = "PdfActivity";
    public String fileName, uriString;
    public Integer currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);

        pdfView = findViewById(R.id.pdfView);
        // The "position" extra holds the picked URI as a string, as set by MainActivity.
        uriString = getIntent().getStringExtra("position");
        fileName = getIntent().getStringExtra("fileName");



        Log.d("Casey", uriString);
        // Configure the viewer for the picked document and load it
        PDFView.b_2 configurator = pdfView.new b_2(new c_2(Uri.parse(uriString)), null);
        configurator.h = currentPage;
        configurator.c_4 = true;
        configurator.i = false;
        configurator.f = this;
        configurator.j = true;
        configurator.e = this;
        configurator.l = new c.b.a.a.m.a_2(this);
        configurator.a();
    }

    /**
     * Walks the bookmark tree depth first and recurses into each bookmark's a list when it is not
     * empty, adding one dash per level, so a top entry logs with "-" and its child with "--".
     */
    public void logBookmarks(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(logTag, String.format("%s %s, p %d", sep, b.b, b.c));

            if (!b.a.isEmpty()) {
                logBookmarks(b.a, sep + "-");
            }

        }
    }

    @Override
    public void e(int nbPages) {
        pdfView.getDocumentMeta();
        List<PdfDocument.Bookmark> bookmarks = pdfView.getTableOfContents();

        logBookmarks(bookmarks, "-");

    }

    @Override
    public void l(int page, int pageCount) {
        // Runs on each page change; the title is set to the same file name every time.
        currentPage = page;
        setTitle(fileName);
    }
}
