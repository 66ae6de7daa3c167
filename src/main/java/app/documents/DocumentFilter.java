package app.documents;

import android.widget.Filter;

import java.io.File;
import java.util.ArrayList;

/**
 * Matches file names against the full document list by substring, ignoring case.
 */
public class DocumentFilter extends Filter {
    public final DocumentAdapter adapter;

    public DocumentFilter(DocumentAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String filterPattern = constraint.toString();
        // An empty query restores the whole list, the same object as documents.
        if (filterPattern.isEmpty()) {
            adapter.filtered = adapter.documents;
        } else {
            ArrayList<File> filteredList = new ArrayList<>();
            for (File row : adapter.documents) {
                // Example: the query "Rep" matches "annual_report.pdf" because both sides are
                // lower-cased first.
                if (row.getName().toLowerCase().contains(filterPattern.toLowerCase())) {
                    filteredList.add(row);
                }
            }
            adapter.filtered = filteredList;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        filterResults.values = adapter.filtered;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Filter calls this on the UI thread. Every row is then redrawn.
        adapter.filtered = (ArrayList<File>) results.values;
        adapter.notifyDataSetChanged();
    }
}
