/*
 * Displays one PDF from the scanned list, chosen by the index that ItemClickListener passes along
 * with the list. onCreate reads both extras and keeps the file's name for the title. It then sets
 * up the viewer with the file and this activity, and last loads an interstitial ad that shows
 * itself as soon as it is ready. The callbacks e and l log the bookmark tree and track the current
 * page.
 */
package com.elmemex.pdfreader;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.k.d;
import c.b.a.a.k.f;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfActivity extends AppCompatActivity implements f, d {

    public PDFView pdfView;
    public InterstitialAd interstitialAd;
    public String logTag = "PdfActivity";
    public String fileName;
    public Integer currentPage = 0;
    /**
     * Stays -1 until onCreate reads the extra, and it must index into documents.
     */
    public int position = -1;
    public ArrayList<File> documents = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);

        pdfView = findViewById(R.id.pdfView);
        position = getIntent().getIntExtra("position", -1);
        // Both extras must be present: with no list, or with the default position of -1, the
        // lookups below throw.
        documents = (ArrayList) getIntent().getSerializableExtra("documents");
        // Kept for the title that l sets on each page change.
        fileName = documents.get(position).getName();
        Log.d("Morgan", documents.get(position).toString());
        // Configure the viewer for the selected file and load it
        PDFView.b_2 configurator = pdfView.new b_2(new c.b.a.a.n.b_2(documents.get(position)), null);
        configurator.h = currentPage;
        configurator.c_4 = true;
        configurator.i = false;
        configurator.f = this;
        configurator.j = true;
        configurator.e = this;
        configurator.l = new c.b.a.a.m.a_2(this);
        configurator.a();
        // Loading starts only after the viewer is set up, and onAdLoaded shows the ad at once, so
        // it can appear over the document.
        loadInterstitialAd();
    }

    /**
     * Same depth-first walk as in BrowseActivity, with one more dash per level, so nested entries
     * log as "-", "--", "---".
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
        // Keeps only the latest page number and sets the same title each time.
        currentPage = page;
        setTitle(fileName);
    }

    /**
     * Called only once, from onCreate, so there is never an earlier ad to destroy first.
     */
    private void loadInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Shows the ad the moment it loads, with no user action needed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onDestroy() {
        // The ad is released with the activity, so it can neither keep it alive nor show over it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
