/*
 * Narrows an adapter's document list by a case-insensitive name match and hands the result back to
 * it. performFiltering builds the list from adapter.documents. publishResults then stores it as
 * adapter.filtered and refreshes every view.
 */
package app.documents;

import android.widget.Filter;

import java.io.File;
import java.util.ArrayList;

public class DocumentFilter extends Filter {
    public final DocumentAdapter adapter;

    public DocumentFilter(DocumentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String filterPattern = constraint.toString();
        ArrayList<File> filteredList;
        // An empty query returns the documents list itself rather than a copy, which brings back
        // the full grid.
        if (filterPattern.isEmpty()) {
            filteredList = adapter.documents;
        } else {
            filteredList = new ArrayList<>();
            for (File row : adapter.documents) {
                // Both sides are lowercased, so "Rep" matches "annual_report.pdf".
                if (row.getName().toLowerCase().contains(filterPattern.toLowerCase())) {
                    filteredList.add(row);
                }
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // This runs on the filter's worker thread, so only publishResults hands the list to the
        // adapter.
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        adapter.filtered = (ArrayList<File>) results.values;
        adapter.notifyDataSetChanged();
    }
}
