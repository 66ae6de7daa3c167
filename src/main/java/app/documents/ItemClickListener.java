/*
 * Opens the tapped document in PdfActivity, passing the adapter's current filtered list and the
 * tapped index so the viewer can pick the file.
 */
package app.documents;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elmemex.pdfreader.MainActivity;
import com.elmemex.pdfreader.PdfActivity;

import java.io.File;
import java.util.ArrayList;

public class ItemClickListener implements View.OnClickListener {

    public final DocumentAdapter adapter;
    public final int position;

    public ItemClickListener(DocumentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ArrayList<File> files = (ArrayList<File>) adapter.filtered;
        // Requires the adapter's listener to be a MainActivity; any other listener makes this cast
        // throw.
        Activity activity = (MainActivity) adapter.listener;
        Intent intent = new Intent(activity.getApplicationContext(), PdfActivity.class);
        intent.putExtra("position", position);
        // The list goes as a Serializable extra and position indexes into it, so both must come
        // from the same filtered list.
        intent.putExtra("documents", files);
        activity.startActivity(intent);
    }
}
