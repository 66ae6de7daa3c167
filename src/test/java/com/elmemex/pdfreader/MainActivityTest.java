/*
 * Robolectric tests that drive MainActivity and the two viewer activities through their public
 * fields, menu items and activity results. Each test first writes real PDFs with PDFBox into
 * external storage, then grants or refuses all-files access through the app-op, and only then
 * calls setup(), because start-up reacts to that access state. Searching goes through the
 * toolbar's SearchView and then idles every looper, so the filter's background work and the result
 * it posts to the main thread both finish before rows are read. The viewer checks read the outline
 * lines logged under the "PdfActivity" tag.
 */
package com.elmemex.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import app.documents.DocumentFilter;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The directory the scan is expected to search; pdf() resolves every path under it.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() {
        // pdfFiles is static, so without clearing it, entries from an earlier test run in the same
        // class loader would show up as extra rows.
        MainActivity.pdfFiles.clear();
        // Tests that write no file still need the directory to exist before the scan.
        storage.mkdirs();
    }

    @Test
    public void startListsEachPdfOnceInTwoColumnsWithBanner() throws IOException {
        // Five files give three rows. notes.txt is skipped even though pdf() writes PDF content
        // into it, and C.PDF is skipped too, so matching goes by the case-sensitive ".pdf" name
        // ending. Both a.pdf files are kept, and docs/deep shows the walk goes into subfolders.
        pdf("a.pdf");
        pdf("docs/b.pdf");
        pdf("docs/deep/a.pdf");
        pdf("notes.txt");
        pdf("C.PDF");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Access is granted after building but before setup(), which is when onCreate runs and
        // checks it.
        allFilesAccess(true);
        MainActivity activity = controller.setup().get();

        assertTrue(activity.getSupportActionBar() != null);
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        List<String> names = rows(activity);
        // The names are sorted because row order follows the file listing, which the test does not
        // fix.
        Collections.sort(names);
        assertEquals(Arrays.asList("a.pdf", "a.pdf", "b.pdf"), names);
        // Delivering the settings result again must not add duplicates, so the count stays at
        // three.
        activity.onActivityResult(MainActivity.allFilesRequestCode, Activity.RESULT_CANCELED, null);
        assertEquals(3, rows(activity).size());
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        controller.destroy();
    }

    @Test
    public void storageAccessIsAskedForThenScans() throws IOException {
        pdf("a.pdf");
        allFilesAccess(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With access refused, start-up shows a toast and opens the all-files settings screen for
        // a result instead of scanning, so no adapter exists yet.
        assertEquals("Please Allow PDF Reader Permission.", ShadowToast.getTextOfLatestToast());
        IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals(MainActivity.allFilesRequestCode, settings.requestCode);
        assertNull(activity.adapter);
        // Searching before any adapter exists must not throw.
        search(activity, "a");

        allFilesAccess(true);
        // Access is switched on before the result arrives, and the result code is CANCELED, so the
        // scan must follow the access state rather than the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("a.pdf"), rows(activity));

        // Request code 1 with READ_EXTERNAL_STORAGE denied covers the runtime-permission path,
        // which shows its own toast.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchNarrowsByNameIgnoringCase() throws IOException {
        pdf("annual_report.pdf");
        pdf("budget.pdf");
        pdf("minutes.pdf");
        MainActivity activity = startWithAccess();

        // The filter's worker-thread step alone leaves the shown list as it is.
        ((DocumentFilter) activity.adapter.getFilter()).performFiltering("REP");
        assertEquals(3, activity.adapter.getItemCount());
        // The upper-case query "REP" still matches annual_report.pdf, so the comparison ignores
        // case; budget and minutes drop out.
        search(activity, "REP");
        assertEquals(Arrays.asList("annual_report.pdf"), rows(activity));
        // An empty query brings back all three files.
        search(activity, "");
        assertEquals(3, rows(activity).size());
    }

    @Test
    public void tapOpensThatFileOfTheShownListWithItsTitleAndBookmarks() throws IOException {
        pdf("annual_report.pdf");
        pdf("budget.pdf");
        MainActivity activity = startWithAccess();
        search(activity, "budget");
        // After narrowing, the only row is budget.pdf, so clicking child 0 checks that the click
        // indexes the shown list, not the full one.
        activity.recyclerView.getChildAt(0).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the click's intent, which loads the file and
        // logs its outline.
        ActivityController<PdfActivity> controller = Robolectric.buildActivity(PdfActivity.class, intent).setup();
        PdfActivity viewer = controller.get();
        assertEquals("budget.pdf", viewer.getTitle().toString());
        assertBookmarksLogged();

        List<InterstitialAd> destroyed = new ArrayList<>();
        // This subclass records destroy() instead of running it, so the test can see which ad is
        // released when the activity is destroyed.
        viewer.interstitialAd = new InterstitialAd(viewer, "YOUR_INTERSTITIAL_PLACEMENT_ID") {
            @Override
            public void destroy() {
                destroyed.add(this);
            }
        };
        controller.destroy();
        // Exactly one call is expected, on the ad the field held at destruction.
        assertEquals(Arrays.asList(viewer.interstitialAd), destroyed);
    }

    @Test
    public void floatingButtonPicksAnyPdfAndOpensItUnderItsName() throws IOException {
        MainActivity activity = startWithAccess();
        activity.findViewById(R.id.fab).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("application/pdf", pick.intent.getType());
        // The picker result comes back under request code 10.
        assertEquals(10, pick.requestCode);

        Uri uri = Uri.parse("content://com.example.documents/document/7");
        // The cursor gives the provider's display name, Manual.pdf, which must become the title
        // instead of picked.pdf, the name of the stored file.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"Manual.pdf"}});
        shadowOf(context.getContentResolver()).setCursor(uri, cursor);
        // For that uri, the content resolver returns a stream of a real two-page PDF.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new FileInputStream(pdf("picked.pdf")));
        // A picked document opens in BrowseActivity rather than PdfActivity.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), intent.getComponent().getClassName());
        BrowseActivity viewer = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
        assertEquals("Manual.pdf", viewer.getTitle().toString());
        assertBookmarksLogged();

        // An OK result with no data uri must end in the "No data found." toast.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("No data found.", ShadowToast.getTextOfLatestToast());
        // From here, startActivity throws ActivityNotFoundException when no activity resolves the
        // intent, so with no picker installed the next tap must end in the error toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fab).performClick();
        assertEquals(activity.getString(R.string.toast_pick_file_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTextThroughAChooser() {
        MainActivity activity = startWithAccess();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only part of the share text is fixed by the test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("PDF Viewer"));
    }

    @Test
    public void rateOpensTheStorePage() {
        MainActivity activity = startWithAccess();
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store page is addressed by this app's package id.
        assertEquals("market://details?id=com.elmemex.pdfreader", intent.getDataString());
    }

    @Test
    public void notifyLoadsANewInterstitialWhenNoneIsLoaded() {
        MainActivity activity = startWithAccess();
        InterstitialAd before = activity.interstitialAd;
        shadowOf(activity).clickMenuItem(R.id.notify);
        // The tap must replace the field with a new InterstitialAd object.
        assertNotSame(before, activity.interstitialAd);
    }

    @Test
    public void privacyOpensThePolicyPage() {
        MainActivity activity = startWithAccess();
        shadowOf(activity).clickMenuItem(R.id.privacy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the host prefix of the policy page is checked, so the page path can change.
        assertTrue(intent.getDataString().startsWith("https://www.privacypolicies.com/live/"));
    }

    private MainActivity startWithAccess() {
        // Access must be set before setup(), since onCreate reads it.
        allFilesAccess(true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void allFilesAccess(boolean allowed) {
        // Sets the manage_external_storage app-op for this package and uid; MODE_ERRORED refuses
        // access and MODE_ALLOWED grants it.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                context.getApplicationInfo().uid, context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Types the query into the toolbar's search view and lets the filter finish. */
    private void search(MainActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        // Filtering runs on a background looper, so every looper is idled. The main looper is
        // idled again because the result is posted back there after main may already have been
        // idled in the loop.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> rows(MainActivity activity) {
        // Pending adapter updates and layout run first, so the children match the current list.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, which covers every row for the few files these tests
        // write.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            names.add(((TextView) activity.recyclerView.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** A two-page PDF whose outline holds "Intro" (page 1) and, inside it, "Part" (page 2). */
    private File pdf(String path) throws IOException {
        File file = new File(storage, path);
        // Creates the folders needed by nested paths such as docs/deep/a.pdf.
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            PDPage first = new PDPage();
            PDPage second = new PDPage();
            document.addPage(first);
            document.addPage(second);
            PDDocumentOutline outline = new PDDocumentOutline();
            PDOutlineItem intro = new PDOutlineItem();
            intro.setTitle("Intro");
            intro.setDestination(first);
            PDOutlineItem part = new PDOutlineItem();
            part.setTitle("Part");
            part.setDestination(second);
            // Part is nested under Intro, giving the two-level outline that assertBookmarksLogged
            // expects.
            intro.addLast(part);
            outline.addLast(intro);
            document.getDocumentCatalog().setDocumentOutline(outline);
            document.save(file);
        }
        return file;
    }

    private void assertBookmarksLogged() {
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PdfActivity")) {
            logged.add(item.msg);
        }
        // One dash per outline level and zero-based pages: Intro, on the first page, logs p 0 and
        // Part, on the second, logs p 1. The logged list is the failure message.
        assertTrue(logged.toString(), logged.containsAll(Arrays.asList("- Intro, p 0", "-- Part, p 1")));
    }
}
