/*
 * Lists PDFs found under external storage in a searchable two-column grid, and opens picked or
 * tapped files in a viewer. onCreate checks storage access. With access, a recursive scan fills
 * the static pdfFiles list and a new DocumentAdapter shows it; without access, the app asks for
 * the runtime permission or opens the all-files settings screen. onRequestPermissionsResult and
 * onActivityResult take the answers, check again and then scan. Search text goes to the adapter's
 * filter. The floating button opens a PDF picker whose pick starts BrowseActivity, and a banner
 * and an interstitial ad load alongside.
 */
package com.elmemex.pdfreader;

import android.Manifest;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentAdapter;
import app.documents.StoragePermissions;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, DocumentAdapter.OnDocumentClickListener {


    /**
     * Static, so it lives as long as the process. scanPdfFiles only adds to it, and its path check
     * stops repeated scans from adding the same file twice.
     */
    public static ArrayList<File> pdfFiles = new ArrayList<>();

    public RecyclerView recyclerView;
    /**
     * Replaced by a new adapter after each scan. It stays null until the first scan, which is why
     * the query callbacks check it.
     */
    public DocumentAdapter adapter;

    /**
     * Set in onCreate and reused by the rescans that follow a permission answer.
     */
    public File rootDir;
    public AdView bannerAd;
    /**
     * Request code for the all-files settings screen; onActivityResult handles it in its branch
     * for any code other than 10.
     */
    public static int allFilesRequestCode = 121;
    /**
     * Replaced on each loadInterstitialAd call; the notify menu item shows it only when it is
     * loaded and still valid.
     */
    public InterstitialAd interstitialAd;
    public String logTag = "morgan";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.lv_pdf);
        // Two columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // Root Directory
        rootDir = new File(Environment.getExternalStorageDirectory().toString());

        // Passing the read check is not enough here: scanning also needs all-files access. When
        // that is missing, the user is sent to settings and the scan waits for onActivityResult.
        if (StoragePermissions.hasStoragePermission(MainActivity.this)) {
            try {
                if (StoragePermissions.hasAllFilesAccess(MainActivity.this)) {
                    scanPdfFiles(rootDir);
                    // The adapter is given the static list itself, so its documents and the scan
                    // results are one list.
                    adapter = new DocumentAdapter(getApplicationContext(), pdfFiles, MainActivity.this);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "Please Allow " + getResources().getString(R.string.app_name) + " Permission.", Toast.LENGTH_SHORT).show();
                    StoragePermissions.requestAllFilesAccess(MainActivity.this);
                }
            } catch (Exception e) {
                // An exception from the access check still leads to a scan, so the grid is built
                // from whatever listFiles returns.
                e.printStackTrace();
                scanPdfFiles(rootDir);
                adapter = new DocumentAdapter(getApplicationContext(), pdfFiles, MainActivity.this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Without access, the same a.a.a.a.a_2.h0() test used in hasStoragePermission picks
            // the request. The runtime request uses code 1, which onRequestPermissionsResult
            // handles.
            if (a.a.a.a.a_2.h0()) {
                Toast.makeText(this, "Please Allow " + getResources().getString(R.string.app_name) + " Permission.", Toast.LENGTH_SHORT).show();
                StoragePermissions.requestAllFilesAccess(MainActivity.this);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

        // Loads an interstitial now so the notify menu item can show it later.
        loadInterstitialAd();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("application/pdf");
                try {
                    // Request code 10 marks the pick in onActivityResult. A device with no app for
                    // this type gets a toast instead of the exception.
                    startActivityForResult(i, 10);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,R.string.toast_pick_file_error,Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The banner is added to the layout's container before it loads, and onDestroy releases
        // it.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAd);
        bannerAd.loadAd();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick (code 10, other result) does nothing.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                // The picked URI goes to BrowseActivity as a string under "position"; the display
                // name is worked out next and added as "fileName".
                Intent intent = new Intent(getApplicationContext(), BrowseActivity.class);
                intent.putExtra("position", data.getData().toString());
                Uri uri = data.getData();
                String result = null;
                if (uri.getScheme() != null) {
                    // For content URIs the provider's display-name column gives the shown name.
                    // The cursor is closed in finally even if reading fails.
                    if (uri.getScheme().equals("content")) {
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                }
                            } finally {
                                cursor.close();
                            }


                        }
                    }
                }
                // With no scheme, no row or no name, the last path segment is used, so a path
                // ending in /docs/a.pdf gives "a.pdf".
                if (result == null) {
                    result = uri.getLastPathSegment();

                }
                intent.putExtra("fileName", result);
                startActivity(intent);

            } else {
                // Reached when the picker returns OK but with no URI.
                Toast.makeText(this, "No data found.", Toast.LENGTH_SHORT).show();
            }


        } else if (requestCode != 10) {
            // Every other return, such as code 121 from the settings screen, checks all-files
            // access again. It then either scans or asks once more.
            try {
                if (StoragePermissions.hasAllFilesAccess(MainActivity.this)) {
                    scanPdfFiles(rootDir);
                    adapter = new DocumentAdapter(getApplicationContext(), pdfFiles, MainActivity.this);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "Please Allow " + getResources().getString(R.string.app_name) + " Permission.", Toast.LENGTH_SHORT).show();
                    StoragePermissions.requestAllFilesAccess(MainActivity.this);
                }
            } catch (Exception e) {
                // As in onCreate, an exception from the check still leads to a scan.
                e.printStackTrace();
                scanPdfFiles(rootDir);
                adapter = new DocumentAdapter(getApplicationContext(), pdfFiles, MainActivity.this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            }
        }
        // super runs after both branches, so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Answer to the read permission request made in onCreate.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // When hasStoragePermission reports access on Android 10 or later, the
                        // all-files settings screen opens and its answer arrives in
                        // onActivityResult. In every other case the scan runs at once.
                        if (StoragePermissions.hasStoragePermission(MainActivity.this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Toast.makeText(this, "Please Allow " + getResources().getString(R.string.app_name) + " Permission.", Toast.LENGTH_SHORT).show();
                            StoragePermissions.requestAllFilesAccess(MainActivity.this);
                        } else {
                            scanPdfFiles(rootDir);
                            adapter = new DocumentAdapter(getApplicationContext(), pdfFiles, MainActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        scanPdfFiles(rootDir);
                        adapter = new DocumentAdapter(getApplicationContext(), pdfFiles, MainActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    // A denial only shows a toast and builds no adapter.
                    Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();
                }
                break;
            // Same handling as code 1, under the all-files request code.
            case 121:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (StoragePermissions.hasStoragePermission(MainActivity.this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Toast.makeText(this, "Please Allow " + getResources().getString(R.string.app_name) + " Permission.", Toast.LENGTH_SHORT).show();
                            StoragePermissions.requestAllFilesAccess(MainActivity.this);
                        } else {
                            scanPdfFiles(rootDir);
                            adapter = new DocumentAdapter(getApplicationContext(), pdfFiles, MainActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        scanPdfFiles(rootDir);
                        adapter = new DocumentAdapter(getApplicationContext(), pdfFiles, MainActivity.this);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Walks rootDir depth first and adds each file whose name ends in ".pdf" to pdfFiles, then
     * returns that same static list. The suffix test is case-sensitive, so "A.PDF" is skipped.
     * Folders for which listFiles gives null or nothing are passed over. Each found PDF is
     * compared with every stored entry, so the cost of each check grows with the list.
     */
    public ArrayList<File> scanPdfFiles(File rootDir) {
        final File[] files = rootDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // The recursive call's return value is ignored, since the call adds into the
                    // same static list.
                    scanPdfFiles(files[i]);

                } else {
                    if (files[i].getName().endsWith(".pdf")) {
                        Boolean exists = false;
                        for (int j = 0; j < pdfFiles.size(); j++) {
                            // Duplicates are judged by path, so two folders' "notes.pdf" are both
                            // kept, and a repeated scan adds neither again.
                            if (pdfFiles.get(j).equals(files[i])) {
                                exists = true;
                            }
                        }
                        if (!exists) {
                            pdfFiles.add(files[i]);
                        }
                    }
                }
            }
        }
        return pdfFiles;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search item's action view is the SearchView whose text comes to this activity.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lets the expanded search box take the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Looks up the platform's inner text field by resource name, then colors its text white
        // and its hint gray; this relies on that id resolving to a view.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        textView.setTextColor(Color.WHITE);
        textView.setHintTextColor(Color.GRAY);
        // Both typing and submitting then reach the adapter's filter through the two query
        // callbacks below.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share item sends a plain-text message with the store link through a chooser.
        if (id == R.id.share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "PDF Viewer");
            String shareMsg = "\nPDF Viewer\n\nhttps://play.google.com/store/apps/details?id=com.example.pdfreader\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
            startActivity(Intent.createChooser(intent, "Share with your friends."));
        } else if (id == R.id.rate_us) {
            try {
                // Tries the store app's market scheme first, and opens the web listing when no app
                // handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id="
                                + MainActivity.this.getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + MainActivity.this.getPackageName())));
            }
        } else if (id == R.id.notify) {
            // Shows the interstitial only when it is loaded and not invalidated. Otherwise this
            // tap only starts a fresh load, so a later tap can show it.
            if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
            } else {
                loadInterstitialAd();
            }
        } else if (id == R.id.privacy) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.privacypolicies.com/live/00000000-0000-0000-0000-000000000000"));
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://www.privacypolicies.com/live/00000000-0000-0000-0000-000000000000")));
            }
        }

        // Every item, handled or not, still goes to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Creates a new interstitial on each call and destroys the one before it. This listener only
     * logs, so here the ad is shown only from the notify menu item.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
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

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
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

        // The listener is attached through the load config, so each new ad gets its own listener.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onDestroy() {
        // Releases both ads before the base class tears down, skipping any that was never created.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The adapter is null until a scan builds it, so queries before then are ignored.
        if (adapter != null) {
            adapter.getFilter().filter(query);
        }
        // Returning false leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke. An empty box brings back the full list, since DocumentFilter
        // returns documents for an empty query.
        if (adapter != null) {
            adapter.getFilter().filter(newText);
        }
        return false;
    }

}
